package com.jallevia.launcher.data;

import android.text.TextUtils;

/**
 * One font the user can pick: a system family (by name), a font file, or a font inside another
 * app's assets (package, its APK path and the path within its assets).
 */
public class SelfFontBean {
    /**
     * Joins the six fields. A field that contains it would split into more than six, and the
     * stored value would then read back as null.
     */
    private static final String SEPARATOR = "\u001f";

    /** The text shown in the font list. */
    public String mShowStr;
    public String mFontName;
    /** "normal", "bold", "italic" or "bold_italic". */
    public String mStyle;
    public String mPackageName;
    public String mPackagePath;
    public String mFontPath;

    public SelfFontBean() {
    }

    public SelfFontBean(String showStr, String fontName, String style, String packageName, String packagePath,
                        String fontPath) {
        mShowStr = showStr;
        mFontName = fontName;
        mStyle = style;
        mPackageName = packageName;
        mPackagePath = packagePath;
        mFontPath = fontPath;
    }

    /** The font as one string, as the chosen font is stored in the settings. */
    public String toPrefString() {
        // null fields are stored as "", so they come back as "" and not null.
        return TextUtils.join(SEPARATOR, new String[]{n(mShowStr), n(mFontName), n(mStyle), n(mPackageName),
                n(mPackagePath), n(mFontPath)});
    }

    /** The font stored by {@link #toPrefString()}, or null for an empty or foreign value. */
    public static SelfFontBean fromPrefString(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // The -1 keeps trailing empty fields: a system font ending in three empty fields still
        // splits into 6 and not 3.
        String[] f = value.split(SEPARATOR, -1);
        if (f.length != 6) {
            return null;
        }
        return new SelfFontBean(f[0], f[1], f[2], f[3], f[4], f[5]);
    }

    private static String n(String s) {
        return s == null ? "" : s;
    }
}
