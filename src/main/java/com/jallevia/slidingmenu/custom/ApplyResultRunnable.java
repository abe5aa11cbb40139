/*
 * Runs on the UI thread after a suggestions load, posted one second late by
 * LoadSuggestionsTask.onPostExecute. It hands the widget's filled lists to its adapters, picks
 * from the load's entry count whether the second grid and arrow are used, and sets loaded so
 * scheduleLoad stops queuing reloads.
 */
package com.jallevia.slidingmenu.custom;

import android.view.View;

import com.jallevia.launcher.Utilities;

final class ApplyResultRunnable implements Runnable {
    final SuggestionsWidget.LoadSuggestionsTask task;
    final Integer result;
    final SuggestionsWidget widget;

    ApplyResultRunnable(SuggestionsWidget.LoadSuggestionsTask task, Integer result, SuggestionsWidget physics) {
        this.task = task;
        this.result = result;
        this.widget = physics;
    }

    @Override
    public final void run() {
        // Null or up to 8 means every entry fit in recentItems. For example, 6 fills one grid and
        // hides the arrow, while 11 also fills the second grid.
        if ((result == null || result <= 8)) {
            widget.oneRowAdapter.setItems(widget.recentItems);
            widget.moreIcon.setVisibility(View.GONE);
            if (Utilities.IS_IOS_LAUNCHER) {
                widget.suggestionIcon.setVisibility(View.GONE);
                widget.widgetText.setVisibility(View.GONE);
            }
            widget.loaded = true;
            return;
        }
        widget.oneRowAdapter.setItems(widget.recentItems);
        widget.allRowsAdapter.setItems(widget.moreItems);
        if (Utilities.IS_IOS_LAUNCHER) {
            widget.moreIcon.setVisibility(View.VISIBLE);
            widget.suggestionIcon.setVisibility(View.INVISIBLE);
            widget.widgetText.setVisibility(View.INVISIBLE);
        }
        widget.loaded = true;
    }
}
