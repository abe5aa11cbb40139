/*
 * Click handler for a dialog button that removes the anchored view and its item. It detaches the
 * view from its CellLayout and unregisters it as a drop target. It updates the dock when the view
 * sat in the hotseat, removes the item through LauncherUtils, then dismisses the dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.widget.HotseatCellLayout;

final class Workspace$26$2 implements View.OnClickListener {
    final Workspace$26 outer;
    final View val$anchorView;
    final DropTarget.DragObject val$dragObject;
    final MaterialDialog val$dialog;

    Workspace$26$2(Workspace$26 outer, View view, DropTarget.DragObject dragObject, MaterialDialog materialDialog) {
        this.outer = outer;
        this.val$anchorView = view;
        this.val$dragObject = dragObject;
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        // The parent layout is looked up before removeView, because it is needed afterwards for
        // the hotseat check.
        CellLayout cellLayout = this.outer.workspace.getParentCellLayoutForView(this.val$anchorView);
        if (cellLayout != null) {
            cellLayout.removeView(this.val$anchorView);
        }
        if (this.val$anchorView instanceof DropTarget) {
            this.outer.workspace.mDragController.removeDropTarget((DropTarget)this.val$anchorView);
        }
        // instanceof is false for null, so a view with no parent layout skips the hotseat update.
        if (cellLayout instanceof HotseatCellLayout) {
            // mReduceInfo is false only while the hotseat cell is removed and its state saved, and
            // it is set back to true afterwards.
            this.outer.workspace.mReduceInfo = false;
            this.outer.workspace.removeCellToHotseat();
            long hotseatScreenId = this.outer.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            // The stored icon count is the row count in landscape and the column count otherwise,
            // e.g. countX 5 in portrait stores 5.
            int iconCount = this.outer.workspace.mIsLandscape ? this.outer.workspace.mHotseatCellLayout.getCountY() : this.outer.workspace.mHotseatCellLayout.getCountX();
            SettingData.setDockIconNum(this.outer.workspace.getContext(), hotseatScreenId, iconCount);
            this.outer.workspace.updateDockLocationsInDatabase((HotseatCellLayout)cellLayout);
            this.outer.workspace.mReduceInfo = true;
        }
        // The item is removed with the outer class's val$info before the dialog closes.
        LauncherUtils.removeItem(this.outer.workspace.mLauncher, this.val$dragObject, this.outer.val$info);
        this.val$dialog.dismiss();
    }
}
