package com.jallevia.launcher.theme.store.beans;

/**
 * One theme of the store server's catalogue as the lottery draws it.
 */
public class ThemeDataBeans {
    /**
     * Plain fields with no checks; each string stays null until whatever fills the bean sets it.
     */
    public String mThemePackageName;
    public String mThemeName;
    /** Folder the theme's files are kept in once downloaded. */
    public String mImgFilePath;
    /** Preview image. */
    public String mImgUrl;
    /** Catalogue tag: 1 new, 2 hot. */
    public int mNewHotType;
    /** The theme archive. */
    public String mImgZipUrl;
    public boolean mIsNewStyleTheme;
    /** Index among the themes offered. */
    public int mPosition;
}
