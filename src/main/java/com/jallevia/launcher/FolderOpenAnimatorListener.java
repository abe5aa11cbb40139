/*
 * Handles the folder open animation's callbacks: at start it sends an accessibility description
 * and hides the background, and at end it runs pending completion work, handles the first-run
 * cling and layer cleanup, and may start the toolbox ring animation.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Marks the folder as opening (STATE_ANIMATING) on start and open (STATE_OPEN) on end.
 */
final class FolderOpenAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;

    @Override
    public final void onAnimationEnd(Animator animator) {
        folder.mState = Folder.STATE_OPEN;
        // onCompleteRunnable runs after the state becomes STATE_OPEN, so it sees the folder as
        // open.
        if (folder.onCompleteRunnable != null) {
            folder.onCompleteRunnable.run();
        }
        if (!Utilities.IS_IOS_LAUNCHER) {
            Cling cling = folder.mLauncher.showFirstRunFoldersCling();
            if (cling != null) {
                // The order gives scrim, then folder, then cling, leaving the folder above the
                // scrim and the cling on top.
                cling.bringScrimToFront();
                folder.bringToFront();
                cling.bringToFront();
            }
            Folder.onOpenComplete(folder);
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
            folder.mFolderView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // removeToolboxTip is called only for toolbox folders; when it returns true the ring goes
        // onto the paged view's current page, or onto mContent when there is no paged view.
        if(folder.mInfo.isToolboxfolder && folder.mLauncher.removeToolboxTip())
        {
            if(folder.mFolderPagedView != null)
            {
                CellLayout celllayout = folder.mFolderPagedView.getCurrentCellLayout();
                if(celllayout != null)
                    celllayout.addRingViewToCellLayoutAndAnimation$255f295();
            } else
            if(folder.mContent != null)
                folder.mContent.addRingViewToCellLayoutAndAnimation$255f295();
        }

    }

    @Override
    public final void onAnimationStart(Animator animator) {
        String s;
        Folder folder1;
        // A paged view supplies its own description; otherwise folder_opened is formatted with the
        // grid's column and row counts, for example 4 and 3.
        if (folder.mFolderPagedView != null) {
            folder1 = folder;
            s = folder.mFolderPagedView.getAccessibilityDescription();
        } else {
            folder1 = folder;
            s = String.format(folder.getContext().getString(R.string.folder_opened), Integer.valueOf(folder.mContent.getCountX()), Integer.valueOf(folder.mContent.getCountY()));
        }
        folder1.sendCustomAccessibilityEvent$4f708078(s);
        folder.mState = Folder.STATE_ANIMATING;


        if (folder.getBackground() != null)
            folder.getBackground().setAlpha(0);
    }

    FolderOpenAnimatorListener(Folder folder1) {
        folder = folder1;
    }
}
