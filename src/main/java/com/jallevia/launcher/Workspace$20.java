/*
 * Runnable that finishes a drop of a pending item onto the workspace, dispatching on item type.
 * Type 1 is handled as a shortcut and type 4 as an app widget; any type other than 1, 4 or 5
 * throws IllegalStateException. For type 5 it builds a PendingAddKKWidgetInfo with the dropped
 * item's spans. By the widget's id it then opens a picker, places the widget on the current page,
 * or stores the pending info and starts a setup screen or broadcast that Workspace$21 completes.
 * Events are logged through EventTracker for the three picker ids and for two of the
 * direct-placement ids.
 */
package com.jallevia.launcher;

import android.content.Intent;

import com.jallevia.async.EventTracker;
import com.jallevia.launcher.util.GestureActionUtil;
import com.jallevia.launcher.widget.PendingAddWidgetInfo;
import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.jallevia.widget.rahmen.SelectRahmenActivity;
import com.jallevia.widget.search.SearchWidgetExtras;

final class Workspace$20 implements Runnable {
    final Workspace workspace;
    final PendingAddItemInfo pendingInfo;
    final ItemInfo item;
    final long container;
    final long screenId;

    Workspace$20(Workspace workspace, PendingAddItemInfo pendingAddItemInfo, ItemInfo itemInfo, long container, long screenId) {
        this.workspace = workspace;
        this.pendingInfo = pendingAddItemInfo;
        this.item = itemInfo;
        this.container = container;
        this.screenId = screenId;
    }

    @Override
    public final void run() {
        switch (this.pendingInfo.itemType) {
            case 1: {
                // Shortcuts go to mTargetCell by component name; no spans are passed.
                this.workspace.mLauncher.processShortcutFromDrop(this.pendingInfo.componentName, this.container, this.screenId, this.workspace.mTargetCell);
                return;
            }
            case 4: {
                // The dropped item's spans, not the pending info's, are handed on as {spanX,
                // spanY}.
                int[] itemXY = new int[]{this.item.spanX, this.item.spanY};
                // Type 4 requires pendingInfo to be a PendingAddWidgetInfo; otherwise this cast
                // throws ClassCastException, which is not caught here.
                this.workspace.mLauncher.addAppWidgetFromDrop((PendingAddWidgetInfo)this.pendingInfo, this.container, this.screenId, this.workspace.mTargetCell, itemXY);
                return;
            }
            case 5: {
                // The new info wraps the same widgetInfo and copies spans and minimum spans from
                // item, so later placement uses the size the item had at drop time.
                PendingAddKKWidgetInfo pendingAddKKWidgetInfo = new PendingAddKKWidgetInfo(((PendingAddWidgetInfo)this.pendingInfo).widgetInfo);
                pendingAddKKWidgetInfo.itemType = 5;
                pendingAddKKWidgetInfo.spanX = this.item.spanX;
                pendingAddKKWidgetInfo.spanY = this.item.spanY;
                pendingAddKKWidgetInfo.minSpanX = this.item.minSpanX;
                pendingAddKKWidgetInfo.minSpanY = this.item.minSpanY;
                // Any exception below is printed and run returns, so a failed KK placement does
                // not reach the caller.
                try {
                    LauncherAppWidgetInfo launcherAppWidgetInfo = ((PendingAddWidgetInfo)this.pendingInfo).widgetInfo;
                    // The negative ids open pickers instead of placing a widget; the
                    // pendingAddKKWidgetInfo built above is not used on these paths.
                    if (launcherAppWidgetInfo.appWidgetId == -1000) {
                        this.workspace.mLauncher.pickWidgetInLowSdk();
                        EventTracker.onEventWithType(this.workspace.mLauncher, "EditModePageView", "Widget_SystemWidget");
                        return;
                    }
                    if (launcherAppWidgetInfo.appWidgetId == -1001) {
                        this.workspace.mLauncher.pickActionInLowSdk();
                        EventTracker.onEventWithType(this.workspace.mLauncher, "EditModePageView", "Widget_SystemAction");
                        return;
                    }
                    if (launcherAppWidgetInfo.appWidgetId == -1002) {
                        // Passes the launcher's own workspace to GestureActionUtil.showKKAction.
                        GestureActionUtil.showKKAction(this.workspace.mLauncher, this.workspace.mLauncher.mWorkspace);
                        EventTracker.onEventWithType(this.workspace.mLauncher, "EditModePageView", "Widget_KKShortcut");
                        return;
                    }
                    // Setup-screen ids (8087, 8091, 8090, 8081) first store the pending info on
                    // the workspace, where the receiver in Workspace$21 reads it. The screen opens
                    // only when findRoomOnCurrentPage returns true for the spans.
                    if (launcherAppWidgetInfo.appWidgetId == 8087) {
                        this.workspace.mPendingAddKKWidgetInfo = pendingAddKKWidgetInfo;
                        // If findRoomOnCurrentPage returns false, no screen opens, but the pending
                        // info stays set on the workspace until a later path clears or replaces
                        // it.
                        if (Workspace.findRoomOnCurrentPage(this.workspace, this.item.spanX, this.item.spanY, this.item.minSpanX, this.item.minSpanY)) {
                            Launcher launcher = this.workspace.mLauncher;
                            SelectRahmenActivity.start(launcher, (int)LauncherAppState.getLauncherProvider().getNextNewItemId(), true, true);
                        }
                        return;
                    }
                    if (launcherAppWidgetInfo.appWidgetId == 8089) {
                        // Ids added directly through placeKKWidgetOnCurrentPage log their event only when that
                        // call returns true.
                        if (!Workspace.placeKKWidgetOnCurrentPage(this.workspace, launcherAppWidgetInfo, pendingAddKKWidgetInfo, this.workspace.mTargetCell)) return;
                        EventTracker.onEventWithType(this.workspace.mLauncher, "EditModePageView", "Widget_KKSwitchWidget");
                        return;
                    }
                    if (launcherAppWidgetInfo.appWidgetId == 8091) {
                        this.workspace.mPendingAddKKWidgetInfo = pendingAddKKWidgetInfo;
                        if (Workspace.findRoomOnCurrentPage(this.workspace, this.item.spanX, this.item.spanY, this.item.minSpanX, this.item.minSpanY)) {
                            FreeStyleSelectStyleActivity.start(this.workspace.mLauncher, (int)LauncherAppState.getLauncherProvider().getNextNewItemId(), true, true);
                        }
                        return;
                    }
                    if (launcherAppWidgetInfo.appWidgetId == 8090) {
                        this.workspace.mPendingAddKKWidgetInfo = pendingAddKKWidgetInfo;
                        if (Workspace.findRoomOnCurrentPage(this.workspace, this.item.spanX, this.item.spanY, this.item.minSpanX, this.item.minSpanY)) {
                            // As in Workspace$19, the clock screen gets the fixed value 101, while
                            // the other setup screens get the next item id.
                            ClockSettingActivity.start(this.workspace.mLauncher, 101, true, true);
                        }
                        return;
                    }
                    if (launcherAppWidgetInfo.appWidgetId == 8092) {
                        // Here the update broadcast is sent only after a successful placement,
                        // whereas Workspace$19 sends it before adding.
                        if (!Workspace.placeKKWidgetOnCurrentPage(this.workspace, launcherAppWidgetInfo, pendingAddKKWidgetInfo, this.workspace.mTargetCell)) return;
                        this.workspace.mLauncher.sendBroadcast(new Intent("com.model.x.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                        EventTracker.onEventWithType(this.workspace.mLauncher, "EditModePageView", "Widget_KKBoost");
                        return;
                    }
                    if (launcherAppWidgetInfo.appWidgetId == 8081) {
                        this.workspace.mPendingAddKKWidgetInfo = pendingAddKKWidgetInfo;
                        if (Workspace.findRoomOnCurrentPage(this.workspace, this.item.spanX, this.item.spanY, this.item.minSpanX, this.item.minSpanY)) {
                            // Uses the same action string that Workspace$21 listens for to
                            // complete the search widget.
                            Intent intent = new Intent("action_create_search_widget_view");
                            intent.putExtra("appWidgetId", (int)LauncherAppState.getLauncherProvider().getNextNewItemId());
                            intent.putExtra(SearchWidgetExtras.EXTRA_IS_DROP_WIDGET, true);
                            this.workspace.mLauncher.sendBroadcast(intent);
                        }
                        return;
                    }
                    // Any other id is placed directly; the result is ignored and no event is
                    // logged.
                    Workspace.placeKKWidgetOnCurrentPage(this.workspace, launcherAppWidgetInfo, pendingAddKKWidgetInfo, this.workspace.mTargetCell);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        // Reached only for item types other than 1, 4 and 5, because each of those cases returns.
        throw new IllegalStateException("Unknown item type: " + this.pendingInfo.itemType);
    }
}
