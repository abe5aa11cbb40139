/*
 * Maps a CardView-rooted layout to typed view references without any data variables. mapBindings
 * fills ten slots, the root and mediaView by their tags and the rest by the id table. The private
 * constructor casts the slots into the base class, clears both tags, links the binding to the root
 * and marks it dirty. One dirty flag, guarded by the instance lock, connects hasPendingBindings,
 * invalidateAll and executeBindings.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jallevia.launcher.R;

public final class ActivityPrimeSubSectionUnlockThemeBindingV21Impl extends ActivityPrimeSubSectionUnlockThemeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // maps view ids to their slot in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 are left out because they are filled by tag (root card and mediaView); the
        // array size 10 must exceed the highest slot, 9.
        sViewsWithIds.put(R.id.mediaView_iv, 2);
        sViewsWithIds.put(R.id.textView2, 3);
        sViewsWithIds.put(R.id.all_item_container, 4);
        sViewsWithIds.put(R.id.show_prime_remove_ad, 5);
        sViewsWithIds.put(R.id.show_prime_theme, 6);
        sViewsWithIds.put(R.id.show_prime_icon_pack, 7);
        sViewsWithIds.put(R.id.show_prime_gesture, 8);
        sViewsWithIds.put(R.id.prime_sub_unlock_theme, 9);
    }
    // views
    private final androidx.cardview.widget.CardView rootCard;

    public ActivityPrimeSubSectionUnlockThemeBindingV21Impl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPrimeSubSectionUnlockThemeBindingV21Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must match the base constructor: the third argument reads slot 2 (mediaView_iv)
        // and the last reads slot 3 (textView2).
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the root's marker tag after mapBindings has used it.
        this.rootCard.setTag(null);
        // mediaView came from slot 1 by tag, so its tag is cleared as well; super has already set
        // this field.
        this.mediaView.setTag(null);
        setRootTag(root);
        // Runs after all views are stored; the constructor thus ends with the flag at 1 and a
        // rebind requested.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout binds no variables; the lock matches the
                // one used by the readers.
                mDirtyFlags = 0x1L;
        }
        // Outside the lock, it asks the base class to rebind, which results in executeBindings.
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
