package com.jallevia.launcher;

import android.content.Context;

/**
 * A tip shown with the given text and a "Go" button that closes it, for apps cloned by a
 * parallel-space app.
 */
public class ParallelSpaceTipsDialog extends SetDefaultLauncherDialog {
    /**
     * The title becomes the dialog's message; with no listener set, Go just dismisses it.
     */
    public ParallelSpaceTipsDialog(Context context, String title) {
        super(context, title);
    }
}
