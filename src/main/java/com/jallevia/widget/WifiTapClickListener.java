/*
 * Click listener that forwards a Wi-Fi icon tap to the shared Wi-Fi observer's tap method; the
 * widget's observer callback updates the icon image afterwards.
 */
package com.jallevia.widget;

import android.view.View;

import com.jallevia.launcher.util.WifiObserved;

final class WifiTapClickListener implements View.OnClickListener {
    final SwitchWidget owner;

    WifiTapClickListener(SwitchWidget widget) {
        this.owner = widget;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WifiObserved.getWifiObserved(this.owner.context).tap();
    }
}
