package com.welrovan.theme.store;

import android.view.View;

/**
 * Passes a tap on the download button to its listener with the button's state: 0 asks for the
 * download, 2 for applying; taps while downloading (1) are passed too and ignored there.
 */
final class DownLoadClickListener implements View.OnClickListener {
    final DownLoadButton button;

    DownLoadClickListener(DownLoadButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        // A button without a listener ignores taps.
        if (button.listener != null) {
            // The state is read at tap time, so it reflects the current download progress.
            button.listener.onProgress(button.getState());
        }
    }
}
