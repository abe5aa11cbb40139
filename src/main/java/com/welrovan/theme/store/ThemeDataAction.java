package com.welrovan.theme.store;

/**
 * Broadcast action sent when a theme's stored data (download, favorite, like count) changes.
 */
public final class ThemeDataAction {
    /**
     * Heard together with ThemeChangeAction; both make the lists reload.
     */
    public static final String ACTION = "com.welrovan.theme.store.ACTION_THEME_DATA";

    private ThemeDataAction() {
    }
}
