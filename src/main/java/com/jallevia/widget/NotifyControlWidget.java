package com.jallevia.widget;

import android.content.Context;

import com.jallevia.switchwidget.SwitchWidgetView;

/**
 * The 4x1 control row of the home screen: the quick switches, under its own switch-widget id, so
 * its choice of switches is kept apart from the other switch widgets.
 */
public class NotifyControlWidget extends SwitchWidgetView {

    /** The switch-widget id the row keeps its switches under. */
    static final int WIDGET_ID = 8104;

    public NotifyControlWidget(Context context) {
        // The fixed id makes every instance of the row share one choice of switches.
        super(context, WIDGET_ID);
    }
}
