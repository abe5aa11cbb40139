/*
 * Declares the views of a screen that nests four sub-layouts, each exposed as its own binding
 * object next to the root ConstraintLayout. The protected constructor stores each child binding
 * and links it to this binding.
 */
package com.jallevia.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrimeSubSectionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout llMainContent;

  @NonNull
  public final ActivityPrimeSubSectionAllBinding primeSubAll;

  @NonNull
  public final ActivityPrimeSubSectionRemoveadBinding primeSubRemoveAd;

  @NonNull
  public final ActivityPrimeSubSectionUnlockFeatureBinding primeSubUnlockFeature;

  @NonNull
  public final ActivityPrimeSubSectionUnlockThemeBinding primeSubUnlockTheme;

  protected ActivityPrimeSubSectionBinding(Object _bindingComponent, View _root,
      ConstraintLayout llMainContent,
      ActivityPrimeSubSectionAllBinding primeSubAll,
      ActivityPrimeSubSectionRemoveadBinding primeSubRemoveAd,
      ActivityPrimeSubSectionUnlockFeatureBinding primeSubUnlockFeature,
      ActivityPrimeSubSectionUnlockThemeBinding primeSubUnlockTheme) {
    // 4 is passed as the number of local fields the base class tracks, equal to the number of
    // nested bindings.
    super(_bindingComponent, _root, 4);
    this.llMainContent = llMainContent;
    this.primeSubAll = primeSubAll;
    // setContainedBinding records this binding as the child's container, so rebind requests from
    // the child are handed up to this binding.
    setContainedBinding(this.primeSubAll);
    this.primeSubRemoveAd = primeSubRemoveAd;
    setContainedBinding(this.primeSubRemoveAd);
    this.primeSubUnlockFeature = primeSubUnlockFeature;
    setContainedBinding(this.primeSubUnlockFeature);
    this.primeSubUnlockTheme = primeSubUnlockTheme;
    setContainedBinding(this.primeSubUnlockTheme);
  }

}
