/*
 * Holds the views of a layout with four repeated clock groups plus a parent ConstraintLayout, as
 * public final fields callers read directly. Each group has a dial, hour, minute and second image,
 * a container and two text views, so there are 29 views in total. A subclass locates them and
 * passes them to the protected constructor, which stores each unchanged. No data variables are
 * observed.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ClockWidgetIos4x2Binding extends ViewDataBinding {
    /**
     * Dial images of clocks 1 to 4; the number suffix names the clock group in every field set
     * below.
     */
    public final ImageView clockDial1;
    public final ImageView clockDial2;
    public final ImageView clockDial3;
    public final ImageView clockDial4;
    /**
     * Hour images, one per clock group.
     */
    public final ImageView clockHour1;
    public final ImageView clockHour2;
    public final ImageView clockHour3;
    public final ImageView clockHour4;
    /**
     * Minute images, one per clock group.
     */
    public final ImageView clockMinute1;
    public final ImageView clockMinute2;
    public final ImageView clockMinute3;
    public final ImageView clockMinute4;
    /**
     * Second images, one per clock group.
     */
    public final ImageView clockSecond1;
    public final ImageView clockSecond2;
    public final ImageView clockSecond3;
    public final ImageView clockSecond4;
    /**
     * One container per clock group.
     */
    public final ConstraintLayout iosClockContainer1;
    public final ConstraintLayout iosClockContainer2;
    public final ConstraintLayout iosClockContainer3;
    public final ConstraintLayout iosClockContainer4;
    /**
     * Text views named offset, one per clock group.
     */
    public final TextView iosClockOffsetTv1;
    public final TextView iosClockOffsetTv2;
    public final TextView iosClockOffsetTv3;
    public final TextView iosClockOffsetTv4;
    /**
     * The layout root; the implementation reads it from slot 0.
     */
    public final ConstraintLayout iosClockParent;
    /**
     * The other text view in each clock group.
     */
    public final TextView iosClockTv1;
    public final TextView iosClockTv2;
    public final TextView iosClockTv3;
    public final TextView iosClockTv4;
    /**
     * Parameters follow alphabetical field order, not clock order: all four dials come first, then
     * all hours, and so on. With 16 ImageViews in a row, a misordered argument still compiles but
     * binds the wrong image.
     */
    protected ClockWidgetIos4x2Binding(Object _bindingComponent, View _root,
        ImageView clockDial1, ImageView clockDial2, ImageView clockDial3, ImageView clockDial4,
        ImageView clockHour1, ImageView clockHour2, ImageView clockHour3, ImageView clockHour4,
        ImageView clockMinute1, ImageView clockMinute2, ImageView clockMinute3,
        ImageView clockMinute4, ImageView clockSecond1, ImageView clockSecond2,
        ImageView clockSecond3, ImageView clockSecond4, ConstraintLayout iosClockContainer1,
        ConstraintLayout iosClockContainer2, ConstraintLayout iosClockContainer3,
        ConstraintLayout iosClockContainer4, TextView iosClockOffsetTv1,
        TextView iosClockOffsetTv2, TextView iosClockOffsetTv3, TextView iosClockOffsetTv4,
        ConstraintLayout iosClockParent, TextView iosClockTv1, TextView iosClockTv2,
        TextView iosClockTv3, TextView iosClockTv4) {
        // The 0 tells ViewDataBinding there are no observable local fields.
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
        this.iosClockOffsetTv1 = iosClockOffsetTv1;
        this.iosClockOffsetTv2 = iosClockOffsetTv2;
        this.iosClockOffsetTv3 = iosClockOffsetTv3;
        this.iosClockOffsetTv4 = iosClockOffsetTv4;
        this.iosClockParent = iosClockParent;
        this.iosClockTv1 = iosClockTv1;
        this.iosClockTv2 = iosClockTv2;
        this.iosClockTv3 = iosClockTv3;
        this.iosClockTv4 = iosClockTv4;
    }
}
