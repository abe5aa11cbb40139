/*
 * Builds the binding for a layout whose root is a CardView, mapping six views into one array and
 * casting five of them into the superclass fields. Slot 0 is the root, and slots 1 to 5 come from
 * view ids through sViewsWithIds, so only the root needs its tag cleared. The binding cycle tracks
 * one dirty flag under this object's lock and has nothing to write to the views.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jallevia.launcher.R;

public final class ActivityPrimeSubSectionRemoveadBindingV21Impl extends ActivityPrimeSubSectionRemoveadBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView2, 1);
    // Here mediaView is found by id and lands in slot 2, which the constructor passes as the first
    // view argument.
    sViewsWithIds.put(R.id.mediaView, 2);
    sViewsWithIds.put(R.id.mediaView_iv, 3);
    sViewsWithIds.put(R.id.show_prime_remove_ad, 4);
    sViewsWithIds.put(R.id.prime_sub_remove_ad, 5);
  }

  // views
  @NonNull
  private final CardView mboundView0;

  private long mDirtyFlags = -1;

  public ActivityPrimeSubSectionRemoveadBindingV21Impl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityPrimeSubSectionRemoveadBindingV21Impl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, (androidx.cardview.widget.CardView) bindings[2], (android.view.View) bindings[3], (android.widget.TextView) bindings[5], (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[1]);
    // views
    mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    mboundView0.setTag(null);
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
        // Clearing the flag is the whole rebind. After it, hasPendingBindings returns false until
        // invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
}
