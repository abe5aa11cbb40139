package com.jallevia.launcher.dialog;

/**
 * Colour scheme of a dialog made by {@link MaterialDialog.Builder}.
 */
public enum Theme {
    /**
     * DARK uses a dark grey body and fixed light text colours.
     */
    LIGHT, DARK
}
