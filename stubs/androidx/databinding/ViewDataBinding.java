package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

/** Stand-in for the data-binding runtime, which no registry serves. */
public abstract class ViewDataBinding {
    protected LifecycleOwner lifecycleOwner;

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        executeBindings();
    }

    protected void executeBindings() {
    }
}
