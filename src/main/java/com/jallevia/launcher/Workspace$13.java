/*
 * Animation listener that finishes a workspace transition. On animation end it clears the static
 * isStartAnimationTOEditMode flag and lets the workspace finish its transition. It then refreshes
 * the edit-mode app panel and section keys, and redraws icons when the resulting state is normal
 * or overview.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Workspace$13 extends AnimatorListenerAdapter {
    final Workspace workspace;
    
    Workspace$13(Workspace workspace) {
        this.workspace = workspace;
    }
    
    @Override
    public final void onAnimationEnd(Animator animator) {
        Workspace.isStartAnimationTOEditMode = false;
        workspace.onTransitionEnd();
        if (workspace.mLauncher != null && workspace.mLauncher.mEditModePagedView != null) {
            // Exceptions from refreshing the edit-mode panel are caught here, so the icon redraw
            // below still runs.
            try {
                workspace.mLauncher.mEditModePagedView.setApps(workspace.mLauncher.mDrawerShowApps);
                workspace.mLauncher.mOverviewEditPanel.updateSectionKey();
            } catch (Exception e) {
            // empty catch block
            }
        }
        // Only BubbleTextView items inside CellLayout pages are invalidated; other item views and
        // pages that are not cell layouts are skipped.
        if (workspace.mState == Workspace.State.NORMAL || workspace.mState == Workspace.State.OVERVIEW) {
            for (int i = 0; i < workspace.getChildCount(); ++i) {
                View child = workspace.getChildAt(i);
                if (!(child instanceof CellLayout)) continue;
                ShortcutAndWidgetContainer shortcutAndWidgetContainer = ((CellLayout)child).getShortcutsAndWidgets();
                for (int j = 0; j < shortcutAndWidgetContainer.getChildCount(); ++j) {
                    View itemView = shortcutAndWidgetContainer.getChildAt(j);
                    if (!(itemView instanceof BubbleTextView)) continue;
                    itemView.invalidate();
                }
            }
        }
    }
}
