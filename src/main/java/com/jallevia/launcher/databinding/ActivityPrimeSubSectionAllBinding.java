/*
 * Holds direct references to the views of one layout so callers can reach them without looking
 * them up by id. A concrete subclass finds the views and hands them to the protected constructor,
 * which stores each one in a public final field. Nothing in this class reads or changes the fields
 * afterwards.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrimeSubSectionAllBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout allItemContainer;

  @NonNull
  public final CardView mediaView;

  @NonNull
  public final View mediaViewIv;

  @NonNull
  public final TextView primeSubAll;

  @NonNull
  public final LinearLayout showPrimeGesture;

  @NonNull
  public final LinearLayout showPrimeGesture1;

  @NonNull
  public final LinearLayout showPrimeIconPack;

  @NonNull
  public final LinearLayout showPrimeMoreFeature;

  @NonNull
  public final LinearLayout showPrimeRemoveAd;

  @NonNull
  public final LinearLayout showPrimeTheme;

  @NonNull
  public final LinearLayout showPrimeUnreadCounter;

  @NonNull
  public final TextView textView2;

  /**
   * Arguments are stored exactly as passed, with no null check. A view the subclass could not find
   * therefore reaches its field as null.
   */
  protected ActivityPrimeSubSectionAllBinding(Object _bindingComponent, View _root,
      ConstraintLayout allItemContainer, CardView mediaView, View mediaViewIv,
      TextView primeSubAll, LinearLayout showPrimeGesture, LinearLayout showPrimeGesture1,
      LinearLayout showPrimeIconPack, LinearLayout showPrimeMoreFeature,
      LinearLayout showPrimeRemoveAd, LinearLayout showPrimeTheme,
      LinearLayout showPrimeUnreadCounter, TextView textView2) {
    // 0 is the number of local fields the base class tracks, so no field of this binding is
    // observed for changes.
    super(_bindingComponent, _root, 0);
    this.allItemContainer = allItemContainer;
    this.mediaView = mediaView;
    this.mediaViewIv = mediaViewIv;
    this.primeSubAll = primeSubAll;
    this.showPrimeGesture = showPrimeGesture;
    this.showPrimeGesture1 = showPrimeGesture1;
    this.showPrimeIconPack = showPrimeIconPack;
    this.showPrimeMoreFeature = showPrimeMoreFeature;
    this.showPrimeRemoveAd = showPrimeRemoveAd;
    this.showPrimeTheme = showPrimeTheme;
    this.showPrimeUnreadCounter = showPrimeUnreadCounter;
    this.textView2 = textView2;
  }
}
