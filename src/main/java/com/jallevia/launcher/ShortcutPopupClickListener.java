/*
 * Handles a tap inside the remove popup that cancels the removal: it clears the flag, shows the
 * anchor view again and closes the popup.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class ShortcutPopupClickListener implements View.OnClickListener {
    final RemoveItemPopupHandler outer;
    final boolean[] ensureRemove;
    final View anchorView;
    final PopupWindow window;

    ShortcutPopupClickListener(RemoveItemPopupHandler outer, boolean[] ensureRemove, View anchorView, PopupWindow window) {
        this.outer = outer;
        this.ensureRemove = ensureRemove;
        this.anchorView = anchorView;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        // Cleared before dismissing so that a dismiss listener reading the same array skips
        // removing the item.
        ensureRemove[0] = false;
        anchorView.setVisibility(View.VISIBLE);
        window.dismiss();
    }
}
