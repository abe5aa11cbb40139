/*
 * Creates the concrete binding for the four-clock layout from an inflated root view. A static
 * table maps each clock view's resource id to a slot index, and mapBindings fills an array of 25
 * slots from the view tree. The private constructor casts those slots into the base class's
 * fields. The layout binds no expressions, so the dirty-flag methods only track whether a rebind
 * was requested, and executeBindings just clears the flag.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallevia.launcher.R;

public final class ClockWidgetIos4x4BindingImpl extends ClockWidgetIos4x4Binding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps view id to slot index. Slot 0 is left for the root, and each clock takes six
        // consecutive slots: container, dial, hour, minute, second, text. Clock 2, for example,
        // uses slots 7 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ios_clock_container_1, 1);
        sViewsWithIds.put(R.id.clock_dial_1, 2);
        sViewsWithIds.put(R.id.clock_hour_1, 3);
        sViewsWithIds.put(R.id.clock_minute_1, 4);
        sViewsWithIds.put(R.id.clock_second_1, 5);
        sViewsWithIds.put(R.id.ios_clock_tv_1, 6);
        sViewsWithIds.put(R.id.ios_clock_container_2, 7);
        sViewsWithIds.put(R.id.clock_dial_2, 8);
        sViewsWithIds.put(R.id.clock_hour_2, 9);
        sViewsWithIds.put(R.id.clock_minute_2, 10);
        sViewsWithIds.put(R.id.clock_second_2, 11);
        sViewsWithIds.put(R.id.ios_clock_tv_2, 12);
        sViewsWithIds.put(R.id.ios_clock_container_3, 13);
        sViewsWithIds.put(R.id.clock_dial_3, 14);
        sViewsWithIds.put(R.id.clock_hour_3, 15);
        sViewsWithIds.put(R.id.clock_minute_3, 16);
        sViewsWithIds.put(R.id.clock_second_3, 17);
        sViewsWithIds.put(R.id.ios_clock_tv_3, 18);
        sViewsWithIds.put(R.id.ios_clock_container_4, 19);
        sViewsWithIds.put(R.id.clock_dial_4, 20);
        sViewsWithIds.put(R.id.clock_hour_4, 21);
        sViewsWithIds.put(R.id.clock_minute_4, 22);
        sViewsWithIds.put(R.id.clock_second_4, 23);
        sViewsWithIds.put(R.id.ios_clock_tv_4, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ClockWidgetIos4x4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 25 slots are the root at index 0 plus the 24 ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are read in the base constructor's grouped order, not in index order. clockDial1 is
     * bindings[2] because slot 1 belongs to container 1, and clockHour1 is bindings[3].
     */
    private ClockWidgetIos4x4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            );
        // The root ConstraintLayout always lands in slot 0. Its tag is cleared here so that a
        // layout binding tag does not remain on the view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are written under the object lock because a rebind may be requested and run on
        // different threads.
        synchronized(this) {
                // Only flag 0 exists, since the layout has no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending; after executeBindings clears the
            // flags, this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so running the bindings only consumes the
            // pending flag.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
