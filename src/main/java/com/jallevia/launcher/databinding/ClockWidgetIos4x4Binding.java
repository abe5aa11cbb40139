/*
 * Holds typed references to the views of a layout with four clocks. Each clock has a dial, hour,
 * minute and second image, plus a frame container and a text view. A concrete subclass finds these
 * views in the inflated layout and passes them to the protected constructor, which stores them in
 * final fields. Callers then read the public fields directly instead of looking views up by id.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ClockWidgetIos4x4Binding extends ViewDataBinding {

    /**
     * Dial images for clocks 1 to 4; the number suffix is the same across every field group, so
     * clockDial1, clockHour1, clockMinute1, clockSecond1, iosClockContainer1 and iosClockTv1
     * belong to one clock.
     */
    @NonNull
    public final ImageView clockDial1;

    @NonNull
    public final ImageView clockDial2;

    @NonNull
    public final ImageView clockDial3;

    @NonNull
    public final ImageView clockDial4;

    @NonNull
    public final ImageView clockHour1;

    @NonNull
    public final ImageView clockHour2;

    @NonNull
    public final ImageView clockHour3;

    @NonNull
    public final ImageView clockHour4;

    @NonNull
    public final ImageView clockMinute1;

    @NonNull
    public final ImageView clockMinute2;

    @NonNull
    public final ImageView clockMinute3;

    @NonNull
    public final ImageView clockMinute4;

    @NonNull
    public final ImageView clockSecond1;

    @NonNull
    public final ImageView clockSecond2;

    @NonNull
    public final ImageView clockSecond3;

    @NonNull
    public final ImageView clockSecond4;

    /**
     * Containers that each hold one clock's images, as laid out by the subclass's id table.
     */
    @NonNull
    public final FrameLayout iosClockContainer1;

    @NonNull
    public final FrameLayout iosClockContainer2;

    @NonNull
    public final FrameLayout iosClockContainer3;

    @NonNull
    public final FrameLayout iosClockContainer4;

    /**
     * One text view per clock.
     */
    @NonNull
    public final TextView iosClockTv1;

    @NonNull
    public final TextView iosClockTv2;

    @NonNull
    public final TextView iosClockTv3;

    @NonNull
    public final TextView iosClockTv4;

    /**
     * Parameters come grouped by view kind (dials, hours, minutes, seconds, containers, texts),
     * not clock by clock, so a subclass must pass arguments in exactly this order.
     */
    protected ClockWidgetIos4x4Binding(Object _bindingComponent, View _root,
            ImageView clockDial1, ImageView clockDial2, ImageView clockDial3,
            ImageView clockDial4, ImageView clockHour1, ImageView clockHour2,
            ImageView clockHour3, ImageView clockHour4, ImageView clockMinute1,
            ImageView clockMinute2, ImageView clockMinute3, ImageView clockMinute4,
            ImageView clockSecond1, ImageView clockSecond2, ImageView clockSecond3,
            ImageView clockSecond4, FrameLayout iosClockContainer1, FrameLayout iosClockContainer2,
            FrameLayout iosClockContainer3, FrameLayout iosClockContainer4, TextView iosClockTv1,
            TextView iosClockTv2, TextView iosClockTv3, TextView iosClockTv4) {
        // The 0 tells ViewDataBinding that this layout observes no data fields.
        super(_bindingComponent, _root, 0);
        this.clockDial1 = clockDial1;
        this.clockDial2 = clockDial2;
        this.clockDial3 = clockDial3;
        this.clockDial4 = clockDial4;
        this.clockHour1 = clockHour1;
        this.clockHour2 = clockHour2;
        this.clockHour3 = clockHour3;
        this.clockHour4 = clockHour4;
        this.clockMinute1 = clockMinute1;
        this.clockMinute2 = clockMinute2;
        this.clockMinute3 = clockMinute3;
        this.clockMinute4 = clockMinute4;
        this.clockSecond1 = clockSecond1;
        this.clockSecond2 = clockSecond2;
        this.clockSecond3 = clockSecond3;
        this.clockSecond4 = clockSecond4;
        this.iosClockContainer1 = iosClockContainer1;
        this.iosClockContainer2 = iosClockContainer2;
        this.iosClockContainer3 = iosClockContainer3;
        this.iosClockContainer4 = iosClockContainer4;
        this.iosClockTv1 = iosClockTv1;
        this.iosClockTv2 = iosClockTv2;
        this.iosClockTv3 = iosClockTv3;
        this.iosClockTv4 = iosClockTv4;
    }
}
