package com.jallevia.widget.search;

/**
 * The extra of the broadcast that asks the workspace to place a search widget: whether it was
 * dropped on a cell (it is placed there) or picked from the widget list.
 */
public final class SearchWidgetExtras {
    /**
     * Key of the extra that tells a drop on a cell apart from a pick from the widget list.
     */
    public static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";

    /**
     * Holds only a constant, so it is never instantiated.
     */
    private SearchWidgetExtras() {
    }
}
