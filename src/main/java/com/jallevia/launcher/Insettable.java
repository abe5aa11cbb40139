package com.jallevia.launcher;

import android.graphics.Rect;

/** A view that keeps clear of the system bars: it is told their sizes. */
public interface Insettable {
    void setInsets(Rect insets);
}
