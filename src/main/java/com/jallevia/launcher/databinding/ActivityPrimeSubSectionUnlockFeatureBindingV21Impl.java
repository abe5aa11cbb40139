/*
 * Builds typed references to the views of a layout whose root is a CardView; the layout has no
 * data variables or expressions. The public constructor has mapBindings fill an 11-slot array
 * using the id table, and the private constructor casts each slot and passes the views to the base
 * class. It then untags the root, links the binding to it and marks the binding dirty.
 * hasPendingBindings, invalidateAll and executeBindings share one dirty flag under the instance
 * lock.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jallevia.launcher.R;

public final class ActivityPrimeSubSectionUnlockFeatureBindingV21Impl extends ActivityPrimeSubSectionUnlockFeatureBinding  {

    /**
     * Null tells mapBindings that no other layouts are included, so the id table alone places the
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // maps view ids to their slot in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run 1 to 10; slot 0 is not here because mapBindings puts the tagged root there, so
        // the size 11 passed below must stay one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView2, 1);
        sViewsWithIds.put(R.id.mediaView, 2);
        sViewsWithIds.put(R.id.mediaView_iv, 3);
        sViewsWithIds.put(R.id.all_item_container, 4);
        sViewsWithIds.put(R.id.show_prime_remove_ad, 5);
        sViewsWithIds.put(R.id.show_prime_theme, 6);
        sViewsWithIds.put(R.id.show_prime_icon_pack, 7);
        sViewsWithIds.put(R.id.show_prime_gesture, 8);
        sViewsWithIds.put(R.id.show_prime_unread_counter, 9);
        sViewsWithIds.put(R.id.prime_sub_unlock_feature, 10);
    }
    // views
    private final androidx.cardview.widget.CardView rootCard;

    public ActivityPrimeSubSectionUnlockFeatureBindingV21Impl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPrimeSubSectionUnlockFeatureBindingV21Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the second
        // argument is slot 2 (mediaView) and the fourth is slot 10 (prime_sub_unlock_feature), so
        // both lists must change together.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the marker tag mapBindings used to find the root, so the view keeps no stray tag.
        this.rootCard.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Runs after every view is stored, so the rebind it requests sees a complete binding; it
        // also replaces the all-ones initial flag with 1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads true from construction or any invalidateAll until executeBindings clears the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; it asks the base class to rebind, which leads to
        // executeBindings.
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to evaluate, a rebind only marks the binding clean and writes no view.
            mDirtyFlags = 0;
        }
    }
}
