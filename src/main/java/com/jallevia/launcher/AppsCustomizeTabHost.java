package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.reveal.widget.RevealBackgroundView;

/** The full-screen panel over the workspace that holds the apps / widgets pages. */
public class AppsCustomizeTabHost extends FrameLayout {
    private final EditModePagedView mContent;
    /** The backdrop that the "SlideUp" and "Circle" transitions reveal behind the pages. */
    private final RevealBackgroundView mRevealView;

    public AppsCustomizeTabHost(Context context) {
        super(context);
        // Black at alpha 200 of 255, about 78%, dims the workspace behind the pages.
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        mRevealView = new RevealBackgroundView(context);
        // Starts hidden, and is added first so it lies under the pages.
        mRevealView.setVisibility(INVISIBLE);
        addView(mRevealView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContent = new EditModePagedView(context);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditModePagedView getContent() {
        return mContent;
    }

    public RevealBackgroundView getRevealView() {
        return mRevealView;
    }

    /** Rebuilds the pages for the current apps (their sections follow the names). */
    public void updateSectionKey() {
        mContent.setApps(new java.util.ArrayList<AppInfo>(mContent.getApps()));
    }

    void onLauncherTransitionStart(boolean animated, boolean toWorkspace) {
        // Shown when a transition to the panel starts and hidden only when a transition to the
        // workspace ends, so it stays visible while fading either way.
        if (!toWorkspace) {
            setVisibility(VISIBLE);
        }
    }

    void onLauncherTransitionStep(float t) {
        setAlpha(t);
    }

    void onLauncherTransitionEnd(boolean animated, boolean toWorkspace) {
        // Alpha returns to full at the end, so a hidden panel is opaque when it is next shown.
        setAlpha(1f);
        if (toWorkspace) {
            setVisibility(GONE);
        }
    }

}
