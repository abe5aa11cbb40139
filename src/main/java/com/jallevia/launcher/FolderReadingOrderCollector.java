/*
 * Appends each visited view to mItemsInReadingOrder and returns false for every item, so no item
 * counts as a match.
 */
package com.jallevia.launcher;

import android.view.View;

final class FolderReadingOrderCollector implements ItemOperator {
    final Folder folder;

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        folder.mItemsInReadingOrder.add(view);
        return false;
    }

    FolderReadingOrderCollector(Folder folder1) {
        folder = folder1;
    }
}
