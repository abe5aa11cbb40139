/*
 * Gives a touched view press feedback: a down event plays one animation and up or cancel plays
 * another, both loaded from the launcher's resources.
 */
package com.jallevia.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class FolderIconTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // setFillAfter keeps the last frame.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A fresh Animation is loaded on each event rather than reused.
            Animation anim = AnimationUtils.loadAnimation(launcher, R.anim.menu_customize_icon_down);
            anim.setFillAfter(true);
            view.startAnimation(anim);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Animation anim = AnimationUtils.loadAnimation(launcher, R.anim.menu_customize_icon_up);
            anim.setFillAfter(true);
            view.startAnimation(anim);
        }
        // Returning false leaves the touch unconsumed, so the view's own click and long-press
        // handling still run.
        return false;
    }

    FolderIconTouchListener(Launcher launcher1) {
        launcher = launcher1;
    }
}
