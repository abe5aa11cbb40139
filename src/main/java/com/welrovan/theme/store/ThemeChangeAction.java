package com.welrovan.theme.store;

/**
 * Broadcast action sent when the theme catalogue or the installed themes change, so the store's
 * lists and the sidebar's suggestions reload.
 */
public final class ThemeChangeAction {
    /**
     * Receivers register for it with LocalBroadcastManager, so it must be sent through that.
     */
    public static final String ACTION = "com.welrovan.theme.store.ACTION_THEME_CHANGE";

    private ThemeChangeAction() {
    }
}
