/*
 * Builds the concrete binding for a layout whose root is a CardView by collecting its views into
 * one array and casting them into the superclass fields. mapBindings puts the root in slot 0, the
 * tagged mediaView in slot 1 and the views listed by id in slots 2 to 12. The layout has no
 * variables, so the binding cycle only sets, tests and clears one dirty flag, always under this
 * object's lock.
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

public final class ActivityPrimeSubSectionAllBindingV21Impl extends ActivityPrimeSubSectionAllBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // For example, R.id.mediaView_iv maps to slot 2, which the constructor casts to View and
    // stores as mediaViewIv.
    sViewsWithIds.put(R.id.mediaView_iv, 2);
    sViewsWithIds.put(R.id.textView2, 3);
    sViewsWithIds.put(R.id.all_item_container, 4);
    sViewsWithIds.put(R.id.show_prime_remove_ad, 5);
    sViewsWithIds.put(R.id.show_prime_theme, 6);
    sViewsWithIds.put(R.id.show_prime_icon_pack, 7);
    sViewsWithIds.put(R.id.show_prime_gesture, 8);
    sViewsWithIds.put(R.id.show_prime_unread_counter, 9);
    sViewsWithIds.put(R.id.show_prime_more_feature, 10);
    sViewsWithIds.put(R.id.show_prime_gesture_1, 11);
    sViewsWithIds.put(R.id.prime_sub_all, 12);
  }

  // views
  @NonNull
  private final CardView mboundView0;

  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x1. Any
   * nonzero value counts as pending.
   */
  private long mDirtyFlags = -1;

  public ActivityPrimeSubSectionAllBindingV21Impl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivityPrimeSubSectionAllBindingV21Impl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4], (androidx.cardview.widget.CardView) bindings[1], (android.view.View) bindings[2], (android.widget.TextView) bindings[12], (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[11], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[10], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[9], (android.widget.TextView) bindings[3]);
    // views
    mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    // Clears the tags of the two views found by tag rather than by id: the root and mediaView.
    mboundView0.setTag(null);
    mediaView.setTag(null);
    setRootTag(root);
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
        // No expressions are bound, so clearing the flag is the whole rebind.
        mDirtyFlags = 0;
    }
  }
}
