package com.jallevia.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/** The widget host of the messenger widget that settings lets the user pick for the sidebar. */
public class WhatsAppWidgetHost extends AppWidgetHost {

    public WhatsAppWidgetHost(Context context, int hostId) {
        super(context, hostId);
    }

    /**
     * stopListening is in finally so the host stops taking widget updates even when deleting the
     * host throws.
     */
    @Override
    public void deleteHost() {
        try {
            super.deleteHost();
        } finally {
            stopListening();
        }
    }
}
