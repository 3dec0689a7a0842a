// Stand-in for the Fragmentation library's DefaultVerticalAnimator: marks vertical (bottom-up)
// transitions. Holds no animation resources, so fragments switch without animating.
package me.yokeyword.fragmentation.anim;

public class DefaultVerticalAnimator extends FragmentAnimator {
    public DefaultVerticalAnimator() {
        super(0, 0, 0, 0);
    }
}
