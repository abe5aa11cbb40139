package com.ixlevia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's on/off switch, as layouts inflate it.
 */
public class Switch extends android.widget.Switch {
    /**
     * Adds nothing, so layouts can use the library's tag for the framework switch.
     */
    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
