/*
 * Creates the binding for a single-clock layout whose top-level views are passed in as an array of
 * roots. With no id table, mapBindings fills four slots from the tagged views, and the constructor
 * casts them into the dial, hour, minute and second fields. Each root is tagged with this binding,
 * and the dirty-flag logic only records whether a rebind is pending.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class ClockWidgetIosBindingImpl extends ClockWidgetIosBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // The four images are found through their binding tags rather than by id, so no id table
        // is needed.
        sViewsWithIds = null;
    }

    public ClockWidgetIosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Four slots, one per image view, drawn from every view in roots.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private ClockWidgetIosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root serves as the binding's root view, and slots 0 to 3 map to dial, hour,
        // minute and second in that order.
        super(bindingComponent, roots[0]
            , (android.widget.ImageView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate each image.
        this.clockDial.setTag(null);
        this.clockHour.setTag(null);
        this.clockMinute.setTag(null);
        this.clockSecond.setTag(null);
        // Every top-level view gets this binding under the data-binding tag key, so a lookup from
        // any root returns the same object.
        for(View _v : roots) {
            _v.setTag(R.id.dataBinding, this);
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the only flag and schedules a rebind. hasPendingBindings reports true until
        // executeBindings resets it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Nothing is bound, so executing only clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
