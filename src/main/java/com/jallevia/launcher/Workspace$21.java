/*
 * Broadcast receiver that completes the deferred KK widget adds started in Workspace$19 and
 * Workspace$20. It handles four actions: frame, free style, clock and search widget creation. Each
 * action places the stored mPendingAddKKWidgetInfo on the current page and then clears it, so one
 * stored info serves at most one completion. Frame, free style and search answers must carry an id
 * equal to the provider's current next item id; the clock answer has no id check. When the
 * intent's drop flag is set, placement uses the workspace's mTargetCell; otherwise null is passed.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jallevia.async.EventTracker;
import com.jallevia.widget.freestyle.util.WidgetPrefs;
import com.jallevia.widget.rahmen.RahmenWidgetExtras;
import com.jallevia.widget.search.SearchWidgetExtras;

final class Workspace$21 extends BroadcastReceiver {
    final Workspace workspace;

    Workspace$21(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, RahmenWidgetExtras.ACTION_CREATE_WIDGET)) {
                int widgetId = intent.getIntExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, RahmenWidgetExtras.DEFAULT_WIDGET_ID);
                boolean isDrop = intent.getBooleanExtra(RahmenWidgetExtras.EXTRA_IS_DROP_WIDGET, false);
                // A stale or foreign id, or no pending info, returns early and leaves
                // mPendingAddKKWidgetInfo untouched.
                if (widgetId != (int)LauncherAppState.getLauncherProvider().getNextNewItemId() || this.workspace.mPendingAddKKWidgetInfo == null) return;
                // The target cell is read from mLauncher.mWorkspace, not from this receiver's
                // workspace field.
                int[] targetCell = isDrop ? this.workspace.mLauncher.mWorkspace.mTargetCell : null;
                // onWidgetAdded runs only on a successful placement, but the pending info is
                // cleared and the event is logged either way.
                if (Workspace.placeKKWidgetOnCurrentPage(this.workspace, this.workspace.mPendingAddKKWidgetInfo.info, this.workspace.mPendingAddKKWidgetInfo, targetCell)) {
                    RahmenWidgetExtras.onWidgetAdded(this.workspace.mLauncher, widgetId);
                }
                this.workspace.mPendingAddKKWidgetInfo = null;
                EventTracker.onEventWithType(this.workspace.mLauncher, "Widget", "Add frame widget");
                return;
            }
            if (TextUtils.equals(action, "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                int widgetId = intent.getIntExtra("appWidgetId", -1);
                boolean isDrop = intent.getBooleanExtra(WidgetPrefs.EXTRA_IS_DROP_WIDGET, false);
                if (widgetId != (int)LauncherAppState.getLauncherProvider().getNextNewItemId() || this.workspace.mPendingAddKKWidgetInfo == null) return;
                int[] targetCell = isDrop ? this.workspace.mLauncher.mWorkspace.mTargetCell : null;
                // For free style and clock widgets the placement result is ignored.
                Workspace.placeKKWidgetOnCurrentPage(this.workspace, this.workspace.mPendingAddKKWidgetInfo.info, this.workspace.mPendingAddKKWidgetInfo, targetCell);
                this.workspace.mPendingAddKKWidgetInfo = null;
                EventTracker.onEventWithType(this.workspace.mLauncher, "Widget", "Add free style widget");
                return;
            }
            if (TextUtils.equals(action, "action_clock_view_update")) {
                boolean isDrop = intent.getBooleanExtra("extra_is_drop_widget", false);
                // There is no id comparison here, so any clock update broadcast that arrives while
                // an info is pending places it.
                if (this.workspace.mPendingAddKKWidgetInfo == null) return;
                int[] targetCell = isDrop ? this.workspace.mLauncher.mWorkspace.mTargetCell : null;
                Workspace.placeKKWidgetOnCurrentPage(this.workspace, this.workspace.mPendingAddKKWidgetInfo.info, this.workspace.mPendingAddKKWidgetInfo, targetCell);
                this.workspace.mPendingAddKKWidgetInfo = null;
                EventTracker.onEventWithType(this.workspace.mLauncher, "Widget", "Add kk clock widget");
                return;
            }
            if (!TextUtils.equals(action, "action_create_search_widget_view")) return;
            int widgetId = intent.getIntExtra("appWidgetId", -1);
            boolean isDrop = intent.getBooleanExtra(SearchWidgetExtras.EXTRA_IS_DROP_WIDGET, false);
            // Unlike the other branches, the id is checked before the pending info, and no event
            // is logged after placement.
            if (widgetId != (int)LauncherAppState.getLauncherProvider().getNextNewItemId()) return;
            int[] targetCell = isDrop ? this.workspace.mLauncher.mWorkspace.mTargetCell : null;
            if (this.workspace.mPendingAddKKWidgetInfo == null) return;
            Workspace.placeKKWidgetOnCurrentPage(this.workspace, this.workspace.mPendingAddKKWidgetInfo.info, this.workspace.mPendingAddKKWidgetInfo, targetCell);
            this.workspace.mPendingAddKKWidgetInfo = null;
            return;
        }
    }
}
