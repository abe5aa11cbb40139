/*
 * Holds direct references to ten views of one layout, set once by a subclass through the protected
 * constructor. The fields are public and final, so callers read the views straight from them, and
 * this class does nothing beyond storing them.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrimeSubSectionUnlockFeatureBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout allItemContainer;

  @NonNull
  public final CardView mediaView;

  @NonNull
  public final View mediaViewIv;

  @NonNull
  public final TextView primeSubUnlockFeature;

  @NonNull
  public final LinearLayout showPrimeGesture;

  @NonNull
  public final LinearLayout showPrimeIconPack;

  @NonNull
  public final LinearLayout showPrimeRemoveAd;

  @NonNull
  public final LinearLayout showPrimeTheme;

  @NonNull
  public final LinearLayout showPrimeUnreadCounter;

  @NonNull
  public final TextView textView2;

  /**
   * Arguments are stored in the order given, with no null check, so a view the subclass could not
   * find reaches its field as null.
   */
  protected ActivityPrimeSubSectionUnlockFeatureBinding(Object _bindingComponent, View _root,
      ConstraintLayout allItemContainer, CardView mediaView, View mediaViewIv,
      TextView primeSubUnlockFeature, LinearLayout showPrimeGesture,
      LinearLayout showPrimeIconPack, LinearLayout showPrimeRemoveAd,
      LinearLayout showPrimeTheme, LinearLayout showPrimeUnreadCounter, TextView textView2) {
    // 0 tells the base class there are no local fields to observe for changes.
    super(_bindingComponent, _root, 0);
    this.allItemContainer = allItemContainer;
    this.mediaView = mediaView;
    this.mediaViewIv = mediaViewIv;
    this.primeSubUnlockFeature = primeSubUnlockFeature;
    this.showPrimeGesture = showPrimeGesture;
    this.showPrimeIconPack = showPrimeIconPack;
    this.showPrimeRemoveAd = showPrimeRemoveAd;
    this.showPrimeTheme = showPrimeTheme;
    this.showPrimeUnreadCounter = showPrimeUnreadCounter;
    this.textView2 = textView2;
  }
}
