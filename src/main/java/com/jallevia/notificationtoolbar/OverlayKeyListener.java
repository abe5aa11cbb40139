/*
 * Key listener for OverlayService that consumes no key: onKey returns false for every event, so
 * each key goes on to other handling.
 */
package com.jallevia.notificationtoolbar;

import android.view.KeyEvent;
import android.view.View;

final class OverlayKeyListener implements View.OnKeyListener {

    final OverlayService service;

    OverlayKeyListener(OverlayService service){
        this.service = service;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
