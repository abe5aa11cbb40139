/*
 * Binds one label string to its view: a click passes the label to the layout's current
 * onLabelClickListener, if one is set, and records a usage event in either case.
 */
package com.tortadex.views;

import android.view.View;

import com.tortadex.stats.UsageUploader;

final class LabelClickListener implements View.OnClickListener {
    final AutoLineBreakLayout owner;
    final String label;

    LabelClickListener(AutoLineBreakLayout autoLineBreakLayout, String str) {
        this.owner = autoLineBreakLayout;
        this.label = str;
    }

    public final void onClick(View view) {
        // The listener is read when the click happens, so one set after this object was created is
        // still used.
        if (this.owner.onLabelClickListener != null) {
            this.owner.onLabelClickListener.onLabelClick(this.label);
        }
        UsageUploader.onEvent(this.owner.getContext(), "label_area_click");
    }
}
