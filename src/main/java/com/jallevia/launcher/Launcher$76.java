/*
 * Reacts to a folder icon animation with start and end callbacks that share the launcher's drag
 * layer image view. At start it calls launcher.copyFolderIconToImage for the folder icon. Before
 * that, grid-style previews of an open folder that is past its first page first record the current
 * page's children in the static FolderPreviewStyleProvider.mCurrentPageView list and slide the
 * current preview away. At end, when a container was given, it clears the folder leave-behind on
 * the owning CellLayout, removes launcher.mFolderIconImageView from the drag layer and makes the
 * folder icon visible again.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class Launcher$76 extends AnimatorListenerAdapter {
    final Launcher launcher;
    final FolderIcon folderIcon;
    final ViewGroup container;
    
    Launcher$76(final Launcher launcher, final FolderIcon folderIcon, final ViewGroup container) {
        this.launcher = launcher;
        this.folderIcon = folderIcon;
        this.container = container;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // With a null container the end callback does nothing: no leave-behind is cleared, the
        // image view stays in the drag layer and the icon keeps its current visibility.
        if (this.container != null) {
            if (!(this.container instanceof CellLayout)) {
                // The container may be nested; the owning cell layout sits two levels up
                final ViewGroup layout = (ViewGroup)this.container.getParent().getParent();
                // Only a CellLayout grandparent is cleared; any other grandparent is left alone,
                // and the image view is still removed below.
                if (layout != null && layout instanceof CellLayout) {
                    ((CellLayout)layout).clearFolderLeaveBehind();
                }
            }
            else {
                ((CellLayout)this.container).clearFolderLeaveBehind();
            }
            launcher.mDragLayer.removeView(launcher.mFolderIconImageView);
            this.folderIcon.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        // All four conditions must hold: one of the three grid preview providers, the
        // IS_IOS_LAUNCHER flag set, a paged view present, and a current page other than 0; on page
        // 0 only the icon copy at the end runs.
        if ((this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider || this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider || this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider) && Utilities.IS_IOS_LAUNCHER && this.folderIcon.mFolder.mFolderPagedView != null && this.folderIcon.mFolder.mFolderPagedView.getCurrentPage() != 0) {
            // Only child 0 of the current cell layout is checked; if it is not a
            // ShortcutAndWidgetContainer, the shared list keeps its earlier contents, yet the
            // slide-away below still runs.
            if (this.folderIcon.mFolder.mFolderPagedView.getCurrentCellLayout().getChildAt(0) instanceof ShortcutAndWidgetContainer) {
                final ShortcutAndWidgetContainer shortcutAndWidgetContainer = (ShortcutAndWidgetContainer)this.folderIcon.mFolder.mFolderPagedView.getCurrentCellLayout().getChildAt(0);
                final int childCount = shortcutAndWidgetContainer.getChildCount();
                // The list is static and shared, so it is created once and cleared on later runs
                // rather than appended to; for a page with 5 children it ends up holding exactly
                // those 5 views in child order.
                if (FolderPreviewStyleProvider.mCurrentPageView == null) {
                    FolderPreviewStyleProvider.mCurrentPageView = new ArrayList<View>();
                }
                else {
                    FolderPreviewStyleProvider.mCurrentPageView.clear();
                }
                for (int i = 0; i < childCount; ++i) {
                    FolderPreviewStyleProvider.mCurrentPageView.add(shortcutAndWidgetContainer.getChildAt(i));
                }
            }
            // The preview is marked as off its first page before the slide-away, and each branch
            // calls animateSlideAwayCurrent(true) on the matching provider subclass.
            this.folderIcon.mPreviewProvider.isFirstPage = false;
            if (this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider) {
                ((FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider)this.folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
            }
            else if (this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider) {
                ((FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider)this.folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
            }
            else if (this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider) {
                ((FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider)this.folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
            }
        }
        // Runs on every animation start, whether or not the grid branch above was taken.
        launcher.copyFolderIconToImage(this.folderIcon);
    }
}
