/*
 * Holds one dirty bit under the object's lock: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.tortadex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the picture-motion screen's layout, which binds no expressions: rebinding only clears
 * the dirty flag.
 */
public class PicMotionActivityBinding extends ViewDataBinding {
    /**
     * Starts with all bits set; the constructor's invalidateAll lowers it to 1 at once.
     */
    private long mDirtyFlags = -1;

    public PicMotionActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: the layout observes no variables.
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
