// Stand-in for the Fragmentation library's SupportActivity: an AppCompatActivity hosting a stack
// of SupportFragments in one container (see FragmentStack). Back presses go to the top fragment's
// onBackPressedSupport() first, then pop the stack, and finish the activity at the root.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private static final String KEY_CONTAINER = "fragmentation_container_id";

    /** The container of the root fragment; started fragments go into the same one. */
    int containerId;
    private FragmentAnimator fragmentAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) containerId = savedInstanceState.getInt(KEY_CONTAINER);
        // Added after the FragmentManager's own callback, so it is asked first.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                SupportFragment top = getTopFragment();
                if (top != null && top.dispatchBackPressed()) return;
                onBackPressedSupport();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER, containerId);
    }

    /** Called when no fragment consumed the back press: pops the top, or finishes at the root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        this.containerId = containerId;
        FragmentStack.loadRoot(this, containerId, toFragment);
    }

    public void start(SupportFragment toFragment) {
        FragmentStack.start(this, toFragment);
    }

    public void pop() {
        FragmentStack.pop(getSupportFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getSupportFragmentManager(), fragmentClass);
    }

    public SupportFragment getTopFragment() {
        return FragmentStack.top(getSupportFragmentManager());
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = onCreateFragmentAnimator();
        return fragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }
}
