/*
 * Matches only the one ShortcutInfo it holds, by reference identity, so an equal but distinct
 * object does not match; the view is ignored.
 */
package com.jallevia.launcher;

import android.view.View;

final class FolderItemMatchOperator implements ItemOperator {
    final Folder folder;
    final ShortcutInfo item;

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        return info == item;
    }

    FolderItemMatchOperator(Folder folder1, ShortcutInfo shortcutinfo) {
        folder = folder1;
        item = shortcutinfo;
    }
}
