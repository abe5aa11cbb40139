/*
 * Handles a pick in the choose-apps list by opening the chosen app and removing the dialog. In
 * set-default mode it first replaces the clicked icon's shortcut with one for the chosen app,
 * keeping the old position and id.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.dialog.ChooseAppsLayout;
import com.jallevia.launcher.util.AppUtil;

import java.util.ArrayList;

final class ChooseAppsItemClickListener implements AdapterView.OnItemClickListener {
final  Launcher launcher;
final ArrayList  subList;
final ChooseAppsLayout  dialog;
final View  clickedView;

    ChooseAppsItemClickListener(
Launcher launcher,ArrayList  subList,ChooseAppsLayout dialog,View  clickedView) {
    this.launcher = launcher;
    this.subList = subList;
    this.dialog = dialog;
    this.clickedView = clickedView;
    }

@Override
public final void  onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
// position indexes subList, so the adapter must show that same list in the same order.
AppInfo appInfo = (AppInfo)this.subList.get(position);
        if (this.dialog.isSetDefault()) {
// clickedView must be a BubbleTextView tagged with a ShortcutInfo, or these casts throw.
ShortcutInfo shortcutInfo = (ShortcutInfo) this.clickedView.getTag();
ShortcutInfo shortcutInfo2 = appInfo.makeShortcut();
            shortcutInfo2.cellX = shortcutInfo.cellX;
            shortcutInfo2.cellY = shortcutInfo.cellY;
            shortcutInfo2.screenId = shortcutInfo.screenId;
            // Taking over the id and container lets the new shortcut stand in for the old record
            // instead of adding another.
            shortcutInfo2.id = shortcutInfo.id;
            shortcutInfo2.container =  shortcutInfo.container;
BubbleTextView bubbleTextView = (BubbleTextView)this.clickedView;
            // Clears the cached icon entry for the chosen component under the current user before
            // the view is redrawn from the cache.
            this.launcher.mIconCache.remove(shortcutInfo2.intent.getComponent(),
                    UserHandleCompat.myUserHandle());
            bubbleTextView.applyFromShortcutInfo(shortcutInfo2, this.launcher.mIconCache);
            LauncherModel.updateItemInDatabase(this.launcher, shortcutInfo2);
        }
        // The app is opened whether or not the icon was replaced.
        AppUtil.openPackage(LauncherApplication.getContext(), appInfo.componentName.getPackageName());
    this.launcher.mDragLayer.removeView(this.dialog);
    }
}
