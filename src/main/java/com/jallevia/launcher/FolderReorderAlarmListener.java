/*
 * On the reorder alarm, shifts items from the empty slot toward the target: a paged view works by
 * rank and then records the target as the new empty rank, otherwise Folder.realTimeReorder works
 * by cell.
 */
package com.jallevia.launcher;

final class FolderReorderAlarmListener implements OnAlarmListener {
    final Folder folder;

    @Override
    public final void onAlarm$3626bca0() {
        if (folder.mFolderPagedView != null) {
            folder.mFolderPagedView.realTimeReorder(folder.mEmptyCellRank, folder.mTargetRank);
            folder.mEmptyCellRank = folder.mTargetRank;
            return;
        } else {
            Folder.realTimeReorder(folder, folder.mEmptyCell, folder.mTargetCell);
            return;
        }
    }

    FolderReorderAlarmListener(Folder folder1) {
        folder = folder1;
    }
}
