/*
 * Finishes a reveal transition into an AppsCustomizeTabHost. It reports the transition end to both
 * views and sets the tab container background alpha. Based on the drawer background style setting,
 * it chooses whether the reveal view and the page backgrounds are shown. It then drops hardware
 * layers, hides the search drop target bar if there is one and clears the launcher's state
 * animation last.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.reveal.widget.RevealBackgroundView;
import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$84 extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final AppsCustomizeTabHost toView;
    final Drawable tabContainerBg;
    final RevealBackgroundView revealView;
    final View page;
    final View content;
    final AppsCustomizePagedView pagedViewContent;
    
    Launcher$84(final Launcher launcher, final View fromView, final AppsCustomizeTabHost toView, final Drawable tabContainerBg, final RevealBackgroundView revealView, final View page, final View content, final AppsCustomizePagedView pagedViewContent) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.tabContainerBg = tabContainerBg;
        this.revealView = revealView;
        this.page = page;
        this.content = content;
        this.pagedViewContent = pagedViewContent;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
        // A null background is skipped; otherwise alpha becomes 0 when the two package-name
        // literals compare equal and 255, fully opaque, in every other case.
        if (this.tabContainerBg != null) {
            if (TextUtils.equals("com.welrovan.gsl", "com.model.x.launcher")) {
                this.tabContainerBg.setAlpha(0);
            }
            else {
                this.tabContainerBg.setAlpha(255);
            }
        }
        // The setting is read once and drives both the reveal view choice and the page background
        // choice below.
        final String drawerBgColorStyle = SettingData.getDrawerBgColorStyle(launcher);
        if (drawerBgColorStyle.equals("Blur wallpaper")) {
            // Reveal view visibility changes only when Launcher.isCircle is set: visible for the
            // blur style and invisible for any other style; without isCircle it keeps its current
            // visibility.
            if (Launcher.isCircle) {
                this.revealView.setVisibility(View.VISIBLE);
            }
        }
        else if (Launcher.isCircle) {
            this.revealView.setVisibility(View.INVISIBLE);
        }
        // LAYER_TYPE_NONE releases hardware layers used during the
        // animation.
        this.revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        // page and content are skipped when null, but revealView is used above without a check, so
        // it must be non-null.
        if (this.page != null) {
            this.page.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.content != null) {
            this.content.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.content != null) {
            this.content.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // Page backgrounds are hidden for the blur style and shown for every other style.
        if (drawerBgColorStyle.equals("Blur wallpaper")) {
            this.pagedViewContent.setPageBackgroundsVisible(false);
        }
        else {
            this.pagedViewContent.setPageBackgroundsVisible(true);
        }
        if (launcher.mSearchDropTargetBar != null) {
            launcher.mSearchDropTargetBar.hideSearchBar();
        }
        Launcher.clearStateAnimation(launcher);
    }
}
