// Stand-in for the Fragmentation library's DefaultHorizontalAnimator: marks horizontal (side)
// transitions. Holds no animation resources, so fragments switch without animating.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
