package com.jallevia.launcher;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * Removes an item with a chance to undo: the icon hides at once and a bar with "revoke" shows
 * for five seconds; when the bar closes without revoke, the item is removed.
 */
final class RemoveItemPopupHandler {
    final Workspace workspace;
    final ItemInfo info;

    RemoveItemPopupHandler(Workspace workspace, ItemInfo info) {
        this.workspace = workspace;
        this.info = info;
    }

    /** Hides {@code anchorView} and shows the undo bar. */
    void show(View anchorView, DropTarget.DragObject dragObject) {
        Launcher launcher = workspace.mLauncher;
        anchorView.setVisibility(View.GONE);
        // A one-element array, so the revoke listener and the dismiss listener, which get the same
        // array, share one flag.
        boolean[] ensureRemove = {true};
        View layout = LayoutInflater.from(launcher).inflate(R.layout.remove_toast, workspace, false);
        // 80% of the screen width: a 1080px-wide screen gives an 864px bar.
        int width = (int) (launcher.getResources().getDisplayMetrics().widthPixels * 0.8f);
        PopupWindow window = new PopupWindow(layout, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background is set so the window can close on a touch outside it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        TextView revoke = layout.findViewById(R.id.tv_revoke);
        revoke.setOnClickListener(new ShortcutPopupClickListener(this, ensureRemove, anchorView, window));
        window.setOnDismissListener(new ShortcutPopupDismissListener(this, ensureRemove, layout, anchorView, dragObject));
        // With Gravity.BOTTOM, 220 is the offset in pixels up from the bottom edge.
        window.showAtLocation(workspace, Gravity.BOTTOM, 0, 220);
        // After 5000 ms the bar closes, and its dismiss listener then decides about the removal.
        new Handler().postDelayed(new DismissPopupRunnable(this, window), 5000);
    }

    /**
     * Takes {@code anchorView} off its page and deletes {@code info}. A private folder that still
     * holds apps is kept (false).
     */
    static boolean removeDroppedItem(RemoveItemPopupHandler handler, View anchorView, DropTarget.DragObject dragObject, ItemInfo info) {
        // A private folder is removed only when its saved apps list is empty, missing or
        // unreadable.
        if (info instanceof FolderInfo && info.itemType == -4) {
            String json = SettingData.getPrivateFolderAppsJson(handler.workspace.mLauncher);
            if (!TextUtils.isEmpty(json)) {
                try {
                    // The type token lets Gson build an ArrayList<App> rather than a list of maps.
                    ArrayList<App> apps = new Gson().fromJson(json, new AppListTypeToken(handler).getType());
                    if (apps != null && !apps.isEmpty()) {
                        return false;
                    }
                } catch (RuntimeException e) {
                    // unreadable data counts as an empty private folder
                }
            }
        }
        // The view may already be off its page; the drop target and the data are then still
        // removed.
        CellLayout cellLayout = handler.workspace.getParentCellLayoutForView(anchorView);
        if (cellLayout != null) {
            cellLayout.removeView(anchorView);
        }
        // A view that takes drops has to leave the drag controller as well, so that drops stop
        // going to it.
        if (anchorView instanceof DropTarget) {
            handler.workspace.mDragController.removeDropTarget((DropTarget) anchorView);
        }
        LauncherUtils.removeItem(handler.workspace.mLauncher, dragObject, info);
        return true;
    }
}
