/*
 * Builds typed references to a 29-view clock layout whose root is a ConstraintLayout, with no data
 * variables. mapBindings fills 29 slots, the root by tag into slot 0 and the other views through
 * the id table. The private constructor casts the slots into the base class in field order, then
 * clears the root tag, links the binding and marks it dirty. The dirty flag is the only state,
 * shared under the instance lock by hasPendingBindings, invalidateAll and executeBindings.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jallevia.launcher.R;

public final class ClockWidgetIos4x2BindingImpl extends ClockWidgetIos4x2Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // maps view ids to their slot in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each clock k from 1 to 4 takes seven consecutive slots: container at 7k−6, then dial,
        // hour, minute, second, text and offset text up to 7k; for k=3 that gives container 15,
        // dial 16 and so on through offset text at 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ios_clock_container_1, 1);
        sViewsWithIds.put(R.id.clock_dial_1, 2);
        sViewsWithIds.put(R.id.clock_hour_1, 3);
        sViewsWithIds.put(R.id.clock_minute_1, 4);
        sViewsWithIds.put(R.id.clock_second_1, 5);
        sViewsWithIds.put(R.id.ios_clock_tv_1, 6);
        sViewsWithIds.put(R.id.ios_clock_offset_tv_1, 7);
        sViewsWithIds.put(R.id.ios_clock_container_2, 8);
        sViewsWithIds.put(R.id.clock_dial_2, 9);
        sViewsWithIds.put(R.id.clock_hour_2, 10);
        sViewsWithIds.put(R.id.clock_minute_2, 11);
        sViewsWithIds.put(R.id.clock_second_2, 12);
        sViewsWithIds.put(R.id.ios_clock_tv_2, 13);
        sViewsWithIds.put(R.id.ios_clock_offset_tv_2, 14);
        sViewsWithIds.put(R.id.ios_clock_container_3, 15);
        sViewsWithIds.put(R.id.clock_dial_3, 16);
        sViewsWithIds.put(R.id.clock_hour_3, 17);
        sViewsWithIds.put(R.id.clock_minute_3, 18);
        sViewsWithIds.put(R.id.clock_second_3, 19);
        sViewsWithIds.put(R.id.ios_clock_tv_3, 20);
        sViewsWithIds.put(R.id.ios_clock_offset_tv_3, 21);
        sViewsWithIds.put(R.id.ios_clock_container_4, 22);
        sViewsWithIds.put(R.id.clock_dial_4, 23);
        sViewsWithIds.put(R.id.clock_hour_4, 24);
        sViewsWithIds.put(R.id.clock_minute_4, 25);
        sViewsWithIds.put(R.id.clock_second_4, 26);
        sViewsWithIds.put(R.id.ios_clock_tv_4, 27);
        sViewsWithIds.put(R.id.ios_clock_offset_tv_4, 28);
    }

    public ClockWidgetIos4x2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 29 slots cover the root at 0 and the four blocks ending at 28; adding a view means
        // raising this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ClockWidgetIos4x2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments jump by 7 because they follow field order: the four dials read slots 2, 9, 16
        // and 23, the four hours 3, 10, 17 and 24, and the root reads slot 0 near the end.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[27]
            );
        // Clears the marker tag mapBindings used to place the root in slot 0; the base field is
        // set by this point.
        this.iosClockParent.setTag(null);
        // Links this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Last, so the rebind it requests sees all 29 views; the flag goes from all ones to 1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work from construction or any invalidateAll until executeBindings
            // clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is bound; it uses the same lock as the flag's
                // readers.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; the base class rebinds, which ends in
        // executeBindings.
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No variables or expressions, so a rebind only marks the binding clean and writes
            // none of the clock views.
            mDirtyFlags = 0;
        }
    }
}
