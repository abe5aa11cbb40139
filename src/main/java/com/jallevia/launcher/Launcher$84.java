package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.reveal.widget.RevealBackgroundView;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * End listener for the transition into the apps view. It restores the tab background and reveal
 * view and resets layer types.
 */
final class Launcher$84 extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final AppsCustomizeTabHost toView;
    final Drawable tabContainerBg;
    final RevealBackgroundView revealView;
    final View page;
    final View content;
    final AppsCustomizePagedView pagedViewContent;
    
    Launcher$84(final Launcher launcher, final View val$fromView, final AppsCustomizeTabHost val$toView, final Drawable val$tabContainerBg, final RevealBackgroundView val$revealView, final View val$page, final View val$content, final AppsCustomizePagedView val$pagedViewContent) {
        this.launcher = launcher;
        this.fromView = val$fromView;
        this.toView = val$toView;
        this.tabContainerBg = val$tabContainerBg;
        this.revealView = val$revealView;
        this.page = val$page;
        this.content = val$content;
        this.pagedViewContent = val$pagedViewContent;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
        if (this.tabContainerBg != null) {
            // Both literals are fixed and differ, so the alpha is always set to 255.
            if (TextUtils.equals("com.welrovan.gsl", "com.model.x.launcher")) {
                this.tabContainerBg.setAlpha(0);
            }
            else {
                this.tabContainerBg.setAlpha(255);
            }
        }
        final String drawerBgColorStyle = SettingData.getDrawerBgColorStyle(launcher);
        // Reveal visibility changes only when isCircle is set. With blur-wallpaper style it is
        // shown, otherwise it is made invisible.
        if (drawerBgColorStyle.equals("Blur wallpaper")) {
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
        if (this.page != null) {
            this.page.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.content != null) {
            this.content.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.content != null) {
            this.content.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // Page backgrounds are hidden for the blur-wallpaper style and shown for every other
        // style.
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
