/*
 * Runs when the center's show animation ends. It marks the center as expanded and hides one
 * toolbar view, chosen by ToolbarHolder.enabled.
 */
package com.jallevia.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowAnimatorListener extends AnimatorListenerAdapter {
    final NotificationCenterView view;

    ShowAnimatorListener(NotificationCenterView view) {
        this.view = view;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.isExpanded = true;
        // The toolbar is hidden with GONE, and HideAnimatorListener makes it VISIBLE again. A null
        // instance throws, and the exception is ignored.
        if (ToolbarHolder.enabled) {
            try {
                OverlayService.instance.toolbarView.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        } else {
            try {
                ToolbarHolder.instance.view.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }
}
