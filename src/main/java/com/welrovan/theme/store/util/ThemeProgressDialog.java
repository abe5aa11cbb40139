package com.welrovan.theme.store.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Progress dialog drawn from the store's own layout instead of the platform's.
 */
public class ThemeProgressDialog extends ProgressDialog {
    private final int layoutId;

    public ThemeProgressDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so this layout replaces the one ProgressDialog set up there.
        setContentView(layoutId);
    }
}
