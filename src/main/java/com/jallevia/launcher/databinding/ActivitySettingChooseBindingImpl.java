/*
 * Builds typed references to a layout whose root is a ConstraintLayout, with no data variables.
 * mapBindings fills a 10-slot array, the root by tag into slot 0 and the rest through the id
 * table. The private constructor casts the slots into the base class, whose root field stands in
 * for a separate root field here. It then clears the root tag, links the binding and marks it
 * dirty; one dirty flag shared by three methods under the instance lock tracks pending work.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jallevia.launcher.R;

public final class ActivitySettingChooseBindingImpl extends ActivitySettingChooseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // maps view ids to their slot in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 are listed; slot 0 is the tagged root, so size 10 covers every slot.
        sViewsWithIds.put(R.id.frameLayout, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.manager_desktop, 4);
        sViewsWithIds.put(R.id.select_batch, 5);
        sViewsWithIds.put(R.id.select_create_folder, 6);
        sViewsWithIds.put(R.id.icon_theme, 7);
        sViewsWithIds.put(R.id.app_lock, 8);
        sViewsWithIds.put(R.id.setting_choose_launcher, 9);
    }

    public ActivitySettingChooseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySettingChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matches the base constructor, not slots: appLock reads slot 8 first and
        // settingChooseTotal reads slot 0, the root.
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's marker tag through the base field, after super has assigned it.
        this.settingChooseTotal.setTag(null);
        setRootTag(root);
        // Final step, so the rebind sees every view; the flag ends at 1, replacing its all-ones
        // initial value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction or invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices with no variables; set under the lock the other flag users
                // share.
                mDirtyFlags = 0x1L;
        }
        // Released lock first; the base class then rebinds, which calls executeBindings.
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so a rebind just clears the flag.
            mDirtyFlags = 0;
        }
    }
}
