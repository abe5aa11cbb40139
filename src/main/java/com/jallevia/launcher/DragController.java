package com.jallevia.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Moves an item with the finger: a picture of it follows the touch on the {@link DragLayer}, the
 * drop target under it is told about the move and takes the drop, and the pager under it turns
 * the page when the finger rests at its edge. Edit mode also lets several icons be picked, which
 * "create folder" puts into a new folder.
 */
public class DragController {
    /**
     * The edge zone is the width in dp where a resting finger turns the page; the delay is the
     * minimum time in ms between turns.
     */
    private static final int SCROLL_ZONE_DP = 20;
    private static final long SCROLL_DELAY = 500L;

    private final Launcher mLauncher;
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private final ArrayList<View> mSelectedViews = new ArrayList<View>();
    private PagedView mDragScroller;
    private boolean mDragging;
    private DropTarget.DragObject mDragObject;
    private Object mDragSource;
    private View mOriginalView;
    private ImageView mDragView;
    private DropTarget mLastDropTarget;
    private int mTouchOffsetX;
    private int mTouchOffsetY;
    private long mLastScrollTime;
    private final Rect mRect = new Rect();
    private int mDownX;
    private int mDownY;
    private boolean mMoved;
    private final int mMoveSlop;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
        // The finger must move twice the touch slop before the drag counts as moved.
        mMoveSlop = android.view.ViewConfiguration.get(launcher).getScaledTouchSlop() * 2;
    }

    public void addDropTarget(DropTarget target) {
        if (!mDropTargets.contains(target)) {
            mDropTargets.add(target);
        }
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    public void setDragScoller(PagedView scroller) {
        mDragScroller = scroller;
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * Starts dragging {@code v} (whose tag is the item) from {@code source}, a Workspace or a
     * Folder; the finger is at (touchX, touchY) of the drag layer.
     */
    public void startDrag(View v, Object source, int touchX, int touchY) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        int[] loc = new int[2];
        dragLayer.getDescendantCoordRelativeToSelf(v, loc);
        // Bitmap.createBitmap throws on a zero width or height, so a view that is not laid out
        // gives a 1x1 image.
        int w = Math.max(1, v.getWidth()), h = Math.max(1, v.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        mDragView = new ImageView(mLauncher);
        mDragView.setImageBitmap(b);
        mDragView.setScaleX(1.1f);
        mDragView.setScaleY(1.1f);
        dragLayer.addView(mDragView, new FrameLayout.LayoutParams(w, h));
        // Keeps the grabbed point under the finger: a view at x=100 touched at x=130 gives offset
        // 30, so a finger at 200 puts the image at 170.
        mTouchOffsetX = touchX - loc[0];
        mTouchOffsetY = touchY - loc[1];
        mDragObject = new DropTarget.DragObject();
        mDragObject.dragInfo = v.getTag();
        mDragObject.dragView = v;
        mDragSource = source;
        mOriginalView = v;
        v.setVisibility(View.INVISIBLE);
        mDragging = true;
        mMoved = false;
        mDownX = touchX;
        mDownY = touchY;
        // Places the image at once; otherwise it would sit at the layer's top-left until the first
        // move.
        moveDragView(touchX, touchY);
    }

    private void moveDragView(int x, int y) {
        mDragView.setTranslationX(x - mTouchOffsetX);
        mDragView.setTranslationY(y - mTouchOffsetY);
    }

    private DropTarget findDropTarget(int x, int y) {
        // Searched from the last added, so a later target wins where hit rects overlap; target
        // views that are not shown are skipped.
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            if (target instanceof View && !((View) target).isShown()) continue;
            target.getHitRectRelativeToDragLayer(mRect);
            if (mRect.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    /** Follows the finger; returns true while a drag is going on (the drag layer then takes the events). */
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        int x = (int) ev.getX(), y = (int) ev.getY();
        mDragObject.x = x;
        mDragObject.y = y;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveDragView(x, y);
                // The Workspace source is told once per drag, only after the finger passes the
                // slop from the down point.
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mMoveSlop) {
                    mMoved = true;
                    if (mDragSource instanceof Workspace) {
                        ((Workspace) mDragSource).onDragMoved();
                    }
                }
                DropTarget target = findDropTarget(x, y);
                // Exit comes before enter, both only when the target changes; onDragOver runs on
                // every move.
                if (target != mLastDropTarget) {
                    if (mLastDropTarget != null) mLastDropTarget.onDragExit(mDragObject);
                    if (target != null) target.onDragEnter(mDragObject);
                    mLastDropTarget = target;
                }
                if (target != null) target.onDragOver(mDragObject);
                checkScroll(x);
                break;
            case MotionEvent.ACTION_UP:
                drop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    private void checkScroll(int x) {
        if (mDragScroller == null) return;
        int zone = Utilities.pxFromDp(SCROLL_ZONE_DP, mLauncher.getResources().getDisplayMetrics());
        long now = System.currentTimeMillis();
        // At most one page turn per SCROLL_DELAY; a finger resting at the edge turns twice a
        // second. mLastScrollTime starts at 0, so the first turn is immediate.
        if (now - mLastScrollTime < SCROLL_DELAY) return;
        if (x < zone) {
            mDragScroller.scrollLeft();
            mLastScrollTime = now;
        } else if (x > mLauncher.getDragLayer().getWidth() - zone) {
            mDragScroller.scrollRight();
            mLastScrollTime = now;
        }
    }

    private void drop(int x, int y) {
        DropTarget target = findDropTarget(x, y);
        boolean accepted = false;
        if (target != null) {
            // The target gets onDragExit before acceptDrop and onDrop, as a hovered target would
            // on leaving.
            if (mLastDropTarget != target && mLastDropTarget != null) mLastDropTarget.onDragExit(mDragObject);
            target.onDragExit(mDragObject);
            if (target.acceptDrop(mDragObject)) {
                target.onDrop(mDragObject);
                accepted = true;
            }
        }
        // A target that is not a View is passed on as null.
        endDrag((View) (target instanceof View ? target : null), accepted);
    }

    public void cancelDrag() {
        if (mDragging) {
            if (mLastDropTarget != null) mLastDropTarget.onDragExit(mDragObject);
            // Set before endDrag so the source sees the cancel in onDropCompleted.
            mDragObject.cancelled = true;
            endDrag(null, false);
        }
    }

    private void endDrag(View target, boolean success) {
        mDragging = false;
        mLastDropTarget = null;
        if (mDragView != null && mDragView.getParent() != null) {
            mLauncher.getDragLayer().removeView(mDragView);
        }
        mDragView = null;
        if (mOriginalView != null) {
            mOriginalView.setVisibility(View.VISIBLE);
        }
        // Set before the source is told, after the image is gone and the original view is shown
        // again.
        mDragObject.dragComplete = true;
        if (mDragSource instanceof Workspace) {
            ((Workspace) mDragSource).onDropCompleted(target, mDragObject, false, success);
        } else if (mDragSource instanceof Folder) {
            ((Folder) mDragSource).onDropCompleted(target, mDragObject, false, success);
        }
        // Cleared so the ended drag's views are not held until the next drag.
        mDragSource = null;
        mOriginalView = null;
    }

    /** Picks or unpicks {@code v} for "create folder" in edit mode. */
    public void toggleSelected(View v) {
        // remove returns true only if the view was picked; half alpha marks a picked view.
        if (mSelectedViews.remove(v)) {
            v.setAlpha(1f);
        } else {
            mSelectedViews.add(v);
            v.setAlpha(0.5f);
        }
    }

    /** The icons picked in edit mode, in the order they were picked. */
    public ArrayList<View> getSelectedViews() {
        // The live list: callers see later picks, and clearSelection empties it.
        return mSelectedViews;
    }

    public void clearSelection() {
        for (View v : mSelectedViews) {
            v.setAlpha(1f);
        }
        mSelectedViews.clear();
    }

    /**
     * True when the picked icons can make a folder: two or more apps. {@code index} -1 counts all
     * picked icons; {@code showTip} shows a message when there are too few.
     */
    public boolean isEnableCreateFolder(int index, boolean showTip) {
        int count = 0;
        for (View v : mSelectedViews) {
            // Only ShortcutInfo tags count, so two apps and a folder picked count 2 and enable the
            // folder.
            if (v.getTag() instanceof ShortcutInfo) count++;
        }
        boolean enable = count >= 2;
        if (!enable && showTip) {
            Toast.makeText(mLauncher, R.string.overview_create_folder_tip, Toast.LENGTH_SHORT).show();
        }
        return enable;
    }
}
