package com.reveal.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The plain backdrop shown behind a view while it is revealed: it fills its bounds with a light,
 * almost opaque colour until the revealed view is fully drawn.
 */
public class RevealBackgroundView extends View {
    public RevealBackgroundView(Context context) {
        // Created from code, without XML attributes.
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0xF2 (242/255) is white at about 95% opacity.
        setBackgroundColor(Color.argb(0xF2, 0xFF, 0xFF, 0xFF));
    }
}
