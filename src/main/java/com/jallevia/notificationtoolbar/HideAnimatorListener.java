/*
 * Runs when the notification center's hide animation ends. It makes the center view invisible and
 * shows the toolbar again, preferring the overlay service's toolbar view.
 */
package com.jallevia.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAnimatorListener extends AnimatorListenerAdapter {
    final NotificationCenterView view;

    HideAnimatorListener(NotificationCenterView view) {
        this.view = view;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.setVisibility(View.INVISIBLE);
        // Only one toolbar is restored: the holder's view is used only when no overlay service
        // instance exists. A failure from either view is swallowed, so the center still stays
        // hidden.
        if (OverlayService.instance != null) {
            try {
                OverlayService.instance.toolbarView.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        } else if (ToolbarHolder.instance != null) {
            try {
                ToolbarHolder.instance.view.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }
    }
}
