/*
 * Holds the dial, hour, minute and second image views of a single clock, which a subclass supplies
 * through the protected constructor.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ClockWidgetIosBinding extends ViewDataBinding {

    @NonNull
    public final ImageView clockDial;

    @NonNull
    public final ImageView clockHour;

    @NonNull
    public final ImageView clockMinute;

    @NonNull
    public final ImageView clockSecond;

    protected ClockWidgetIosBinding(Object _bindingComponent, View _root,
            ImageView clockDial, ImageView clockHour, ImageView clockMinute, ImageView clockSecond) {
        // The 0 means this binding observes no data fields.
        super(_bindingComponent, _root, 0);
        this.clockDial = clockDial;
        this.clockHour = clockHour;
        this.clockMinute = clockMinute;
        this.clockSecond = clockSecond;
    }

}
