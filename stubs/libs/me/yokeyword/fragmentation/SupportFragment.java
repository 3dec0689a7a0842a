// Stand-in for the Fragmentation library's SupportFragment: an AndroidX Fragment that starts and
// pops fragments on its activity's stack (see FragmentStack), reports when it becomes the visible
// top (onSupportVisible/onSupportInvisible), receives back presses (onBackPressedSupport) and
// passes results between startForResult() and setFragmentResult() (delivered to the starter's
// onFragmentResult() when the started fragment is popped).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.UUID;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {
    public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
    public static final int RESULT_OK = Activity.RESULT_OK;

    private static final String KEY_STATE = "fragmentation_state";

    /** The hosting activity, set in onAttach. */
    public SupportActivity _mActivity;

    /** Identifies this fragment across recreation; names its back stack entry. */
    String fragmentationId = UUID.randomUUID().toString();
    private int requestCode = -1;
    private String starterId;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;
    private SupportFragment starter;

    private boolean supportVisible;
    private boolean resumed;
    private FragmentAnimator fragmentAnimator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof SupportActivity) _mActivity = (SupportActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(KEY_STATE);
        if (state != null) {
            fragmentationId = state.getString("id", fragmentationId);
            requestCode = state.getInt("requestCode", -1);
            starterId = state.getString("starter");
            resultCode = state.getInt("resultCode", RESULT_CANCELED);
            resultData = state.getBundle("resultData");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle state = new Bundle();
        state.putString("id", fragmentationId);
        state.putInt("requestCode", requestCode);
        state.putString("starter", starterId);
        state.putInt("resultCode", resultCode);
        state.putBundle("resultData", resultData);
        outState.putBundle(KEY_STATE, state);
    }

    // ---- stack operations (all on the activity-level stack) ----

    public void start(SupportFragment toFragment) {
        FragmentStack.start(_mActivity, toFragment);
    }

    /** Starts toFragment; when it is popped, this fragment's onFragmentResult gets its result. */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        if (toFragment == null) return;
        toFragment.requestCode = requestCode;
        toFragment.starterId = fragmentationId;
        toFragment.starter = this;
        FragmentStack.start(_mActivity, toFragment);
    }

    public void pop() {
        if (_mActivity != null) _mActivity.pop();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if (_mActivity != null) _mActivity.popTo(targetFragmentClass, includeTargetFragment);
    }

    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return _mActivity == null ? null : _mActivity.findFragment(fragmentClass);
    }

    public SupportFragment getTopFragment() {
        return _mActivity == null ? null : _mActivity.getTopFragment();
    }

    /** Sets the result handed to the starter's onFragmentResult when this fragment is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onDestroy() {
        // Popped (not just destroyed with the activity): hand the result back to the starter.
        if (isRemoving() && requestCode >= 0) {
            SupportFragment target = starter;
            if (target == null && getActivity() != null) {
                target = FragmentStack.findById(getActivity().getSupportFragmentManager(), starterId);
            }
            int code = requestCode;
            requestCode = -1;
            if (target != null && target.isAdded() && !target.isRemoving()) {
                target.onFragmentResult(code, resultCode, resultData);
            }
        }
        starter = null;
        super.onDestroy();
    }

    // ---- back press ----

    /** Return true to consume the back press; false lets the stack pop (or the activity finish). */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Asks the visible child SupportFragments (topmost first), then this one. */
    boolean dispatchBackPressed() {
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            for (int i = children.size() - 1; i >= 0; i--) {
                Fragment child = children.get(i);
                if (child instanceof SupportFragment && child.isResumed() && !child.isHidden()
                        && ((SupportFragment) child).dispatchBackPressed()) {
                    return true;
                }
            }
        }
        return onBackPressedSupport();
    }

    // ---- visibility ----

    /** Called when this fragment becomes the one the user sees (started, uncovered, resumed). */
    public void onSupportVisible() {
    }

    /** Called when this fragment stops being the one the user sees. */
    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (canBeVisible()) dispatchSupportVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchSupportVisible(false);
        } else if (resumed && canBeVisible()) {
            dispatchSupportVisible(true);
        }
    }

    private boolean canBeVisible() {
        if (isHidden()) return false;
        Fragment parent = getParentFragment();
        if (parent == null) return true;
        if (parent instanceof SupportFragment) return ((SupportFragment) parent).supportVisible;
        return !parent.isHidden() && parent.isResumed();
    }

    void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) return;
        supportVisible = visible;
        if (visible) onSupportVisible(); else onSupportInvisible();
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                SupportFragment c = (SupportFragment) child;
                if (!visible) {
                    c.dispatchSupportVisible(false);
                } else if (c.resumed && !c.isHidden()) {
                    c.dispatchSupportVisible(true);
                }
            }
        }
    }

    // ---- animators and keyboard ----

    public FragmentAnimator onCreateFragmentAnimator() {
        return _mActivity != null ? _mActivity.getFragmentAnimator() : null;
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : getView() != null ? getView() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public void showSoftInput(View view) {
        if (view == null || getActivity() == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
