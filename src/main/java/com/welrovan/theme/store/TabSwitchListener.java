/*
 * Switches the hosting ThemeTabActivity to tab 1 when clicked; if the adapter's activity is of any
 * other type, the click does nothing.
 */
package com.welrovan.theme.store;

import android.view.View;

final class TabSwitchListener implements View.OnClickListener {
    final ThemePreviewAdapter adapter;

    TabSwitchListener(ThemePreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick (View v) {
        if (adapter.activity instanceof ThemeTabActivity) {
            ((ThemeTabActivity) this.adapter.activity).switchTab(1);
        }
    }
}
