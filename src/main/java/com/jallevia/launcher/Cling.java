package com.jallevia.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A first-run hint shown over the home screen, with a dark scrim behind it. */
public class Cling extends FrameLayout {
    private View mScrim;

    public Cling(Context context) {
        super(context);
    }

    /** Takes the hint and its scrim off the screen. */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // The scrim is a sibling in the same parent, so it is removed on its own, before the
            // hint.
            if (mScrim != null) parent.removeView(mScrim);
            parent.removeView(this);
        }
    }

    /** Puts the scrim right behind this hint, over everything else. */
    public void bringScrimToFront() {
        if (mScrim == null) {
            mScrim = new View(getContext());
            // ARGB: black at alpha 0x99, about 60%, so what lies below stays faintly visible.
            mScrim.setBackgroundColor(0x99000000);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // The scrim is made once and added only when unattached, so repeated calls never add
            // it twice.
            if (mScrim.getParent() == null) {
                parent.addView(mScrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            mScrim.bringToFront();
        }
    }
}
