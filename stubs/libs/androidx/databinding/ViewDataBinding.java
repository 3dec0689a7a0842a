// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served): the
// base of a layout's binding, holding its root view. No binding classes are generated here, so
// there are no variables to bind.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Binds nothing: a plain binding has no variables. */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public void executePendingBindings() {
    }

    public boolean hasPendingBindings() {
        return false;
    }

    public void invalidateAll() {
    }

    public void unbind() {
        DataBindingUtil.forget(root);
    }
}
