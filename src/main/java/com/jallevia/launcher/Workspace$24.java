/*
 * Item filter that matches launcher items whose component belongs to one of the given package
 * names. It records each matched component in the componentNames set passed in at construction.
 */
package com.jallevia.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class Workspace$24 implements LauncherModel.ItemInfoFilter {
    final Workspace workspace;
    final HashSet val$packageNames;
    final HashSet val$componentNames;

    Workspace$24(Workspace workspace, HashSet packageNames, HashSet componentNames) {
        this.workspace = workspace;
        this.val$packageNames = packageNames;
        this.val$componentNames = componentNames;
    }

    @Override
    public final boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName componentName) {
        // componentName must be non-null, because getPackageName is called on it directly.
        if (this.val$packageNames.contains(componentName.getPackageName())) {
            this.val$componentNames.add(componentName);
            return true;
        }
        return false;
    }
}
