package com.jallevia.launcher.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One icon slot of the icon pack picker: shows an icon of the theme package and remembers which
 * one, by its drawable name and resource id, for the pick to hand back.
 */
public class IconItemLayout extends ImageView {
    /** The icon's drawable name in the theme package (its resource id as text). */
    String mIcon;
    /** The icon's resource id in the theme package, 0 when the name is not one. */
    int mThemeResource;

    public IconItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A name that is not a decimal integer, or a null name, leaves mThemeResource at 0. The name
     * itself is kept either way.
     */
    void setIcon(String drawableName) {
        mIcon = drawableName;
        try {
            mThemeResource = Integer.parseInt(drawableName);
        } catch (NumberFormatException e) {
            mThemeResource = 0;
        }
    }
}
