/*
 * Holds the views of one layout as public final fields that callers read directly. A subclass
 * locates the views and hands them to the protected constructor, which stores each one unchanged.
 * No data variables are observed.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrimeSubSectionUnlockThemeBinding extends ViewDataBinding {
    public final ConstraintLayout allItemContainer;
    public final CardView mediaView;
    public final View mediaViewIv;
    public final TextView primeSubUnlockTheme;
    public final LinearLayout showPrimeGesture;
    public final LinearLayout showPrimeIconPack;
    public final LinearLayout showPrimeRemoveAd;
    public final LinearLayout showPrimeTheme;
    public final TextView textView2;
    /**
     * Parameters follow the fields' alphabetical order; a subclass must pass views in this order,
     * since swapping two LinearLayouts still compiles but points fields at the wrong views.
     */
    protected ActivityPrimeSubSectionUnlockThemeBinding(Object _bindingComponent, View _root,
        ConstraintLayout allItemContainer, CardView mediaView,
        View mediaViewIv, TextView primeSubUnlockTheme, LinearLayout showPrimeGesture,
        LinearLayout showPrimeIconPack, LinearLayout showPrimeRemoveAd,
        LinearLayout showPrimeTheme, TextView textView2) {
        // The 0 tells ViewDataBinding there are no observable local fields to watch.
        super(_bindingComponent, _root, 0);
        this.allItemContainer = allItemContainer;
        this.mediaView = mediaView;
        this.mediaViewIv = mediaViewIv;
        this.primeSubUnlockTheme = primeSubUnlockTheme;
        this.showPrimeGesture = showPrimeGesture;
        this.showPrimeIconPack = showPrimeIconPack;
        this.showPrimeRemoveAd = showPrimeRemoveAd;
        this.showPrimeTheme = showPrimeTheme;
        this.textView2 = textView2;
    }
}
