/*
 * Runnable that completes dropping a pending KK widget onto the workspace. Only item type 5 is
 * accepted; any other type throws IllegalStateException before any work. The id on
 * pendingInfo.info picks the path. Some ids store the pending info on the workspace and open a
 * setup screen or send a broadcast, which Workspace$21 completes when the matching broadcast
 * arrives. The remaining ids add the widget at once at the workspace's mTargetCell with the item's
 * spans.
 */
package com.jallevia.launcher;

import android.content.Intent;

import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.jallevia.widget.rahmen.SelectRahmenActivity;
import com.jallevia.widget.search.SearchWidgetExtras;

final class Workspace$19 implements Runnable {
    final Workspace workspace;
    final PendingAddKKWidgetInfo pendingInfo;
    final ItemInfo item;
    final long container;
    final long screenId;

    Workspace$19(Workspace workspace, PendingAddKKWidgetInfo pendingAddKKWidgetInfo, ItemInfo itemInfo, long container, long screenId) {
        this.workspace = workspace;
        this.pendingInfo = pendingAddKKWidgetInfo;
        this.item = itemInfo;
        this.container = container;
        this.screenId = screenId;
    }

    @Override
    public final void run() {
        // Case 5 falls out of the switch with no action, and default throws, so only item type 5
        // reaches the code below.
        switch (this.pendingInfo.itemType) {
            default: {
                throw new IllegalStateException("Unknown item type: " + this.pendingInfo.itemType);
            }
            case 5: 
        }
        // Span array in x, y order, e.g. a 4x2 widget gives {4, 2}.
        int[] itemXY = new int[]{this.item.spanX, this.item.spanY};
        if (this.pendingInfo.info.appWidgetId == 8087) {
            // Setup-screen ids store the pending info on the workspace and pass
            // getNextNewItemId as the requested id. No item is added here.
            this.workspace.mPendingAddKKWidgetInfo = this.pendingInfo;
            Launcher launcher = this.workspace.mLauncher;
            SelectRahmenActivity.start(launcher, (int)LauncherAppState.getLauncherProvider().getNextNewItemId(), true, false);
        } else if (this.pendingInfo.info.appWidgetId == 8091) {
            this.workspace.mPendingAddKKWidgetInfo = this.pendingInfo;
            FreeStyleSelectStyleActivity.start(this.workspace.mLauncher, (int)LauncherAppState.getLauncherProvider().getNextNewItemId(), true, false);
        } else if (this.pendingInfo.info.appWidgetId == 8090) {
            this.workspace.mPendingAddKKWidgetInfo = this.pendingInfo;
            // The clock screen gets the fixed request value 101 instead of the next item id;
            // Workspace$21 accepts the clock answer without an id check.
            ClockSettingActivity.start(this.workspace.mLauncher, 101, true, false);
        } else if (this.pendingInfo.info.appWidgetId == 8092) {
            // This id sends its update broadcast before the widget is added, and unlike the setup
            // ids it does not set mPendingAddKKWidgetInfo.
            this.workspace.mLauncher.sendBroadcast(new Intent("com.model.x.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
            this.workspace.mLauncher.addKKWidgetFromDrop(this.pendingInfo, this.container, this.screenId, this.workspace.mTargetCell, itemXY);
        } else if (this.pendingInfo.info.appWidgetId == 8081) {
            // The search broadcast is sent only when the edit-mode panel exists; otherwise nothing
            // is stored or added.
            if (this.workspace.mLauncher.mEditModePagedView != null) {
                this.workspace.mPendingAddKKWidgetInfo = this.pendingInfo;
                Intent intent = new Intent("action_create_search_widget_view");
                // Workspace$21 compares this id with getNextNewItemId again before placing, so the
                // provider's next id must not change in between or the widget is not placed.
                intent.putExtra("appWidgetId", (int)LauncherAppState.getLauncherProvider().getNextNewItemId());
                intent.putExtra(SearchWidgetExtras.EXTRA_IS_DROP_WIDGET, true);
                this.workspace.mLauncher.sendBroadcast(intent);
            }
        } else {
            // Every other id is added directly at mTargetCell with the item's spans.
            this.workspace.mLauncher.addKKWidgetFromDrop(this.pendingInfo, this.container, this.screenId, this.workspace.mTargetCell, itemXY);
        }
    }
}
