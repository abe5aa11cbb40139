/*
 * Builds the binding for a layout whose root is a CardView by gathering eleven views into one
 * array and casting ten of them into the superclass fields. Slot 0 is the root, and slots 1 to 10
 * come from view ids listed in sViewsWithIds, so only the root has a tag to clear. The layout has
 * no variables, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * one dirty flag under this object's lock.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jallevia.launcher.R;

public final class ActivityPrimeSubSectionUnlockFeatureBindingImpl extends ActivityPrimeSubSectionUnlockFeatureBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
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
    // For example, R.id.prime_sub_unlock_feature maps to slot 10, the highest slot, which the
    // constructor casts to TextView and stores as primeSubUnlockFeature.
    sViewsWithIds.put(R.id.prime_sub_unlock_feature, 10);
  }

  // views
  @NonNull
  private final CardView mboundView0;

  private long mDirtyFlags = -1;

  public ActivityPrimeSubSectionUnlockFeatureBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array length, one past slot 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityPrimeSubSectionUnlockFeatureBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4], (androidx.cardview.widget.CardView) bindings[2], (android.view.View) bindings[3], (android.widget.TextView) bindings[10], (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[9], (android.widget.TextView) bindings[1]);
    // views
    mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and requests a rebind, so the binding reports pending work from
    // creation until its first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
