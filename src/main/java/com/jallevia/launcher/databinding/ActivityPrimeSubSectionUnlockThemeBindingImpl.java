/*
 * Builds typed references to the views of a layout whose root is a CardView, with no data
 * variables. mapBindings fills a 10-slot array, placing tagged views by tag and the rest by the id
 * table. The private constructor casts each slot, passes them to the base class, then clears the
 * tags, links the binding to the root and marks it dirty. The dirty flag is the only state, shared
 * by hasPendingBindings, invalidateAll and executeBindings under the instance lock.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jallevia.launcher.R;

public final class ActivityPrimeSubSectionUnlockThemeBindingImpl extends ActivityPrimeSubSectionUnlockThemeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // maps view ids to their slot in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Starts at 2 because slot 0 is the root card and slot 1 is mediaView, both found by tag;
        // size 10 covers slots 0 to 9.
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

    public ActivityPrimeSubSectionUnlockThemeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPrimeSubSectionUnlockThemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor, not the slots: mediaView reads slot 1, mediaViewIv
        // slot 2 and primeSubUnlockTheme slot 9.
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
        // Removes the tag that let mapBindings place the root in slot 0.
        this.rootCard.setTag(null);
        // mediaView was also placed by tag, in slot 1, so its tag is cleared too; the base field
        // is already set because super ran first.
        this.mediaView.setTag(null);
        setRootTag(root);
        // Last step, so the rebind it requests sees every view stored; it also turns the all-ones
        // initial flag into 1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports work pending from construction or any invalidateAll until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is needed because no variables exist; it is written under the same
                // lock as the other flag users.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so a rebind just clears the flag and never touches a
            // view.
            mDirtyFlags = 0;
        }
    }
}
