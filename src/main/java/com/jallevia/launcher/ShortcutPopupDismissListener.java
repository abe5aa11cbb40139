/*
 * Finishes a remove gesture when its popup closes, acting only if the one-element flag is still
 * true. The item is first unpinned as a deep shortcut when its intent text carries the
 * deep-shortcut marker and its key is not among the shortcuts pending installation, then the
 * dropped item is removed. If removal reports failure, the anchor view is made visible again so
 * the item does not stay hidden.
 */
package com.jallevia.launcher;

import android.util.MutableInt;
import android.view.View;
import android.widget.PopupWindow;

import com.jallevia.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.jallevia.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

final class ShortcutPopupDismissListener implements PopupWindow.OnDismissListener {
    final RemoveItemPopupHandler outer;
    /**
     * One-element array so a click handler can flip the flag after construction; true means
     * removal proceeds.
     */
    final boolean[] ensureRemove;
    final View view;
    final View anchorView;
    final DropTarget.DragObject dragObject;

    ShortcutPopupDismissListener(RemoveItemPopupHandler outer, boolean[] ensureRemove, View view, View anchorView, DropTarget.DragObject dragObject) {
        this.outer = outer;
        this.ensureRemove = ensureRemove;
        this.view = view;
        this.anchorView = anchorView;
        this.dragObject = dragObject;
    }

    @Override
    public final void onDismiss() {
        if (ensureRemove[0]) {
            if (outer.info instanceof ShortcutInfo && outer.info.getIntent() != null &&
                    outer.info.getIntent().toString().contains("com.model.x.launcher.DEEP_SHORTCUT")) {

                // Unpin the deep shortcut unless it is still waiting to be installed
                Map<ShortcutKey, MutableInt> pending = new HashMap<>();
                ShortcutKey key = ShortcutKey.fromItemInfo(outer.info);
                MutableInt count = pending.get(key);
                if (count == null || --count.value == 0) {
                    HashSet allVerifiedKeys = InstallShortcutReceiver.getPendingShortcuts(view.getContext());
                    // Shortcuts still queued for installation keep their pin.
                    if (!allVerifiedKeys.contains(key)) {
                        DeepShortcutManager.getInstance(view.getContext()).unpinShortcut(key);
                    }
                }
            }
            // A false result restores the hidden anchor view.
            if (!RemoveItemPopupHandler.removeDroppedItem(outer, anchorView, dragObject, outer.info)) {
                anchorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
