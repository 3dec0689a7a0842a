// Stand-in for the Fragmentation library's internal transaction helper: the activity-level
// fragment stack kept on the AndroidX FragmentManager. The root (loadRootFragment) is added
// without a back stack entry; every start() adds the new fragment over the hidden top under a
// back stack entry named after the new fragment's id, so pop/popTo map onto popBackStack.
package me.yokeyword.fragmentation;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

final class FragmentStack {
    private static final String TAG = "Fragmentation";

    private FragmentStack() {
    }

    /** The stacked SupportFragments of the activity, bottom (root) first. */
    static List<SupportFragment> stacked(FragmentManager fm) {
        List<SupportFragment> list = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.isAdded() && !f.isRemoving()) {
                list.add((SupportFragment) f);
            }
        }
        return list;
    }

    static SupportFragment top(FragmentManager fm) {
        List<SupportFragment> list = stacked(fm);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The topmost stacked fragment of exactly this class, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        if (cls == null) return null;
        List<SupportFragment> list = stacked(fm);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == cls) return (T) list.get(i);
        }
        return null;
    }

    /** Finds the SupportFragment with this id anywhere in the activity, child managers included. */
    static SupportFragment findById(FragmentManager fm, String id) {
        if (id == null) return null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && id.equals(((SupportFragment) f).fragmentationId)) {
                return (SupportFragment) f;
            }
            if (f.isAdded()) {
                SupportFragment child = findById(f.getChildFragmentManager(), id);
                if (child != null) return child;
            }
        }
        return null;
    }

    static void loadRoot(SupportActivity activity, int containerId, SupportFragment root) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (root == null || fm.isDestroyed()) return;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, root, root.getClass().getName());
        commit(fm, ft);
    }

    static void start(SupportActivity activity, SupportFragment to) {
        if (activity == null || to == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isDestroyed()) return;
        SupportFragment from = top(fm);
        int containerId = from != null ? from.getId() : activity.containerId;
        if (containerId == 0) {
            throw new IllegalStateException("No fragment container: call loadRootFragment() first");
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, to, to.getClass().getName());
        if (from != null) ft.hide(from);
        ft.addToBackStack(to.fragmentationId);
        commit(fm, ft);
    }

    /** Pops the top stacked fragment; the root is never popped. */
    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) return;
        leaving(fm);
        popBackStack(fm, null, 0);
    }

    static void popTo(FragmentManager fm, Class<?> cls, boolean includeTarget) {
        SupportFragment target = null;
        List<SupportFragment> list = stacked(fm);
        for (int i = list.size() - 1; i >= 0 && target == null; i--) {
            if (list.get(i).getClass() == cls) target = list.get(i);
        }
        if (target == null) {
            Log.e(TAG, "popTo: no " + (cls == null ? null : cls.getName()) + " in the stack");
            return;
        }
        if (target != top(fm) || includeTarget) leaving(fm);
        if (hasEntry(fm, target.fragmentationId)) {
            popBackStack(fm, target.fragmentationId, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
            return;
        }
        // The target is the root: pop everything above it, and the root itself if asked to.
        if (fm.getBackStackEntryCount() > 0) {
            popBackStack(fm, fm.getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (includeTarget && !fm.isDestroyed()) {
            commit(fm, fm.beginTransaction().remove(target));
        }
    }

    /** The top is about to be popped: it stops being visible before the one below shows. */
    private static void leaving(FragmentManager fm) {
        SupportFragment top = top(fm);
        if (top != null) top.dispatchSupportVisible(false);
    }

    private static boolean hasEntry(FragmentManager fm, String name) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name != null && name.equals(fm.getBackStackEntryAt(i).getName())) return true;
        }
        return false;
    }

    private static void popBackStack(FragmentManager fm, String name, int flags) {
        if (fm.isDestroyed()) return;
        if (!fm.isStateSaved()) {
            try {
                fm.popBackStackImmediate(name, flags);
                return;
            } catch (IllegalStateException busy) {
                // Called from inside a running transaction: queue it instead.
            }
        }
        try {
            fm.popBackStack(name, flags);
        } catch (IllegalStateException e) {
            Log.w(TAG, "pop after onSaveInstanceState ignored", e);
        }
    }

    /** Commits and, where the manager is not already busy, runs the transaction at once. */
    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException busy) {
            // Inside a running transaction or lifecycle dispatch: it runs right after.
        }
    }
}
