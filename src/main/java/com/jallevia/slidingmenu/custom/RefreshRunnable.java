/*
 * Clears the widget's loaded flag and starts a new LoadSuggestionsTask.
 * SuggestionsWidget.scheduleLoad posts it five seconds late.
 */
package com.jallevia.slidingmenu.custom;

final class RefreshRunnable implements Runnable {
    final SuggestionsWidget widget;

    RefreshRunnable(SuggestionsWidget suggestionWidget) {
        widget = suggestionWidget;
    }

    @Override
    public final void run() {
        widget.loaded = false;
        new SuggestionsWidget.LoadSuggestionsTask(widget).execute();
    }
}
