package com.jallevia.launcher;

/** Tells which dragged items the remove actions treat as a folder of the pages or dock. */
final class DeleteDropTarget {

    private DeleteDropTarget() {
    }

    /** True when the dragged item is a folder on a page or in the dock (not inside the App Library). */
    static boolean isWorkspaceFolder(DropTarget.DragObject d) {
        // A null drag object or a non-folder item gives false.
        if (d == null || !(d.dragInfo instanceof FolderInfo)) {
            return false;
        }
        long container = ((FolderInfo) d.dragInfo).container;
        // Folders with any other container value give false.
        return container == LauncherSettings.Favorites.CONTAINER_DESKTOP || container == LauncherSettings.Favorites.CONTAINER_HOTSEAT;
    }
}
