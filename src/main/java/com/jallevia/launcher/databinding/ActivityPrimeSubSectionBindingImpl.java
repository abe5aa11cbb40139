/*
 * Builds the binding for a screen whose root ConstraintLayout holds a LinearLayout that includes
 * four sub-layouts, and keeps all of them in step. mapBindings fills six slots: slot 0 is the
 * root, slot 1 the LinearLayout, and slots 2 to 5 the nested bindings it inflates from the include
 * table. invalidateAll marks this binding and then each child, hasPendingBindings checks this
 * binding before each child, and executeBindings clears its own flag before running each child's
 * pending bindings.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jallevia.launcher.R;

public final class ActivityPrimeSubSectionBindingImpl extends ActivityPrimeSubSectionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized 6 to match the binding array. Only entry 1 is filled, because every include sits
    // inside the view in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // included layouts inside view 1, bound at indices 2..5
    sIncludes.layouts[1] = new String[] {"activity_prime_sub_section_all", "activity_prime_sub_section_removead", "activity_prime_sub_section_unlock_feature", "activity_prime_sub_section_unlock_theme"};
    // Slots follow the order of the layout names: activity_prime_sub_section_all goes to slot 2
    // and becomes primeSubAll, and activity_prime_sub_section_unlock_theme goes to slot 5.
    sIncludes.indexes[1] = new int[] {2, 3, 4, 5};
    sIncludes.layoutIds[1] = new int[] {com.jallevia.launcher.R.layout.activity_prime_sub_section_all, com.jallevia.launcher.R.layout.activity_prime_sub_section_removead, com.jallevia.launcher.R.layout.activity_prime_sub_section_unlock_feature, com.jallevia.launcher.R.layout.activity_prime_sub_section_unlock_theme};
    // No view is found by id alone; every slot is filled either by a tag or by an include.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mboundView1;

  private long mDirtyFlags = -1;

  public ActivityPrimeSubSectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityPrimeSubSectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (com.jallevia.launcher.databinding.ActivityPrimeSubSectionAllBinding) bindings[2], (com.jallevia.launcher.databinding.ActivityPrimeSubSectionRemoveadBinding) bindings[3], (com.jallevia.launcher.databinding.ActivityPrimeSubSectionUnlockFeatureBinding) bindings[4], (com.jallevia.launcher.databinding.ActivityPrimeSubSectionUnlockThemeBinding) bindings[5]);
    // views
    llMainContent.setTag(null);
    mboundView1 = (android.widget.LinearLayout) bindings[1];
    mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is bit 4. Any nonzero value makes hasPendingBindings return true.
        mDirtyFlags = 0x10L;
    }
    primeSubAll.invalidateAll();
    primeSubRemoveAd.invalidateAll();
    primeSubUnlockFeature.invalidateAll();
    primeSubUnlockTheme.invalidateAll();
    // The children are marked before the rebind is requested, so the single scheduled pass sees
    // this binding and all four children as dirty.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (primeSubAll.hasPendingBindings()) {
        return true;
    }
    if (primeSubRemoveAd.hasPendingBindings()) {
        return true;
    }
    if (primeSubUnlockFeature.hasPendingBindings()) {
        return true;
    }
    if (primeSubUnlockTheme.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(primeSubAll);
    executeBindingsOn(primeSubRemoveAd);
    executeBindingsOn(primeSubUnlockFeature);
    executeBindingsOn(primeSubUnlockTheme);
  }
}
