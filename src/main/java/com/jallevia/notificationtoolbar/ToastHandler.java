package com.jallevia.notificationtoolbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Steps of a clean toast: 1 shows it once it is in the window, 2 starts hiding it after the hold
 * time, 3 takes it out of the window when the exit animation has ended.
 */
final class ToastHandler extends Handler {
    final CleanToastView view;

    ToastHandler(CleanToastView view) {
        // Bound to the main looper, so every step runs on the UI thread whichever thread sends it.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.show();
                break;
            case 2:
                view.hide();
                break;
            case 3:
                CleanToastView.removeFromWindow(view);
                break;
            // Any other what value is ignored.
            default:
                break;
        }
    }
}
