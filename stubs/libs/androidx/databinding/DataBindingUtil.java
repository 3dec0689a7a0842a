// Stand-in for androidx.databinding's DataBindingUtil (databinding-runtime is not served):
// inflates or sets the layout as usual and returns a plain ViewDataBinding wrapping its root.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public final class DataBindingUtil {
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) parent.addView(view);
        return bind(view);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1));
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        if (root == null) return null;
        synchronized (BINDINGS) {
            ViewDataBinding binding = BINDINGS.get(root);
            if (binding == null) {
                binding = new PlainBinding(root);
                BINDINGS.put(root, binding);
            }
            return (T) binding;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        synchronized (BINDINGS) {
            return (T) BINDINGS.get(view);
        }
    }

    static void forget(View root) {
        synchronized (BINDINGS) {
            BINDINGS.remove(root);
        }
    }

    private static final class PlainBinding extends ViewDataBinding {
        PlainBinding(View root) {
            super(root);
        }
    }
}
