/*
 * Holds direct references to five views of one layout. A subclass sets them once through the
 * protected constructor, and this class never changes them.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrimeSubSectionRemoveadBinding extends ViewDataBinding {
  @NonNull
  public final CardView mediaView;

  @NonNull
  public final View mediaViewIv;

  @NonNull
  public final TextView primeSubRemoveAd;

  @NonNull
  public final LinearLayout showPrimeRemoveAd;

  @NonNull
  public final TextView textView2;

  /**
   * Values are stored as passed, with no null check.
   */
  protected ActivityPrimeSubSectionRemoveadBinding(Object _bindingComponent, View _root,
      CardView mediaView, View mediaViewIv, TextView primeSubRemoveAd,
      LinearLayout showPrimeRemoveAd, TextView textView2) {
    // 0 tells the base class there are no local fields to observe.
    super(_bindingComponent, _root, 0);
    this.mediaView = mediaView;
    this.mediaViewIv = mediaViewIv;
    this.primeSubRemoveAd = primeSubRemoveAd;
    this.showPrimeRemoveAd = showPrimeRemoveAd;
    this.textView2 = textView2;
  }
}
