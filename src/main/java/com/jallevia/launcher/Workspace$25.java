/*
 * Item filter that collects items whose component is in componentNames for removal. Items inside a
 * FolderInfo are grouped per folder in folderAppsToRemove; other items are looked up in children
 * and appended to childrenToRemove. Returning true marks the item as matched.
 */
package com.jallevia.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class Workspace$25 implements LauncherModel.ItemInfoFilter {
    final Workspace workspace;
    final HashSet val$componentNames;
    final HashMap val$folderAppsToRemove;
    final ArrayList val$childrenToRemove;
    final HashMap val$children;

    Workspace$25(Workspace workspace, HashSet componentNames, HashMap folderAppsToRemove, ArrayList childrenToRemove, HashMap children) {
        this.workspace = workspace;
        this.val$componentNames = componentNames;
        this.val$folderAppsToRemove = folderAppsToRemove;
        this.val$childrenToRemove = childrenToRemove;
        this.val$children = children;
    }

    @Override
    public final boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName componentName) {
        ArrayList arrayList;
        Object child;
        if (parent instanceof FolderInfo) {
            if (!this.val$componentNames.contains(componentName)) return false;
            FolderInfo folderInfo = (FolderInfo)parent;
            ArrayList folderList;
            // A folder's list is created on its first match, so each folder maps to one list that
            // gathers all of its matched shortcuts.
            if (this.val$folderAppsToRemove.containsKey(folderInfo)) {
                folderList = (ArrayList)this.val$folderAppsToRemove.get(folderInfo);
            } else {
                folderList = new ArrayList();
                this.val$folderAppsToRemove.put(folderInfo, folderList);
            }
            arrayList = folderList;
            // Folder contents are cast to ShortcutInfo; any other item type inside a folder would
            // throw ClassCastException.
            child = (ShortcutInfo)info;
        } else {
            if (!this.val$componentNames.contains(componentName)) return false;
            arrayList = this.val$childrenToRemove;
            // If info is not a key in children, get returns null and null is added to the list.
            child = this.val$children.get(info);
        }
        arrayList.add(child);
        return true;
    }
}
