package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jallevia.launcher.util.TouchController;

import java.util.ArrayList;

/**
 * The root of the home screen. It holds the workspace, dock and panels, hands touches to a drag
 * in progress and to the touch controllers (the App Library's pull), and shows widget resize
 * frames.
 */
public class DragLayer extends FrameLayout {
    private Launcher mLauncher;
    private DragController mDragController;
    /** Take the touches they want before the children do (the App Library pull). */
    public final ArrayList<TouchController> mControllers = new ArrayList<TouchController>();
    private TouchController mActiveController;
    private View mResizeFrame;

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A second finger's touches go to the view that took the first, so one drag or App Library
        // pull is never split between two children.
        setMotionEventSplittingEnabled(false);
    }

    public void setup(Launcher launcher, DragController controller) {
        mLauncher = launcher;
        mDragController = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each new gesture starts clean: a down outside the resize frame dismisses it, and the
        // controller of the last gesture no longer receives events.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mResizeFrame != null) {
                Rect hit = new Rect();
                mResizeFrame.getHitRect(hit);
                if (!hit.contains((int) ev.getX(), (int) ev.getY())) {
                    clearAllResizeFrames();
                }
            }
            mActiveController = null;
        }
        // While a drag runs, every touch is taken here and handed to the DragController in
        // onTouchEvent.
        if (mDragController != null && mDragController.isDragging()) {
            return true;
        }
        // The pull controllers only act on a settled workspace that is not in overview mode.
        if (mLauncher != null && mLauncher.mWorkspace != null && mLauncher.mWorkspace.isFinishedSwitchingState()
                && !mLauncher.mWorkspace.isInOverviewMode()) {
            for (TouchController c : mControllers) {
                if (c.onInterceptTouchEvent(ev)) {
                    mActiveController = c;
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragController != null && mDragController.onTouchEvent(ev)) {
            return true;
        }
        // Once a controller has taken a gesture, it gets the rest of that gesture.
        if (mActiveController != null) {
            return mActiveController.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /** Puts the top-left of {@code descendant} in this view's coordinates into {@code coord}. */
    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float[] pt = {0, 0};
        View v = descendant;
        float scale = 1f;
        // For a view that is not under this layer, the walk runs to the topmost view, and the
        // result is in that view's coordinates.
        while (v != this && v != null) {
            // The scroll of the view itself is not applied to its own origin; each parent's
            // scroll is, before its scale (about its pivot) and translation.
            if (v != descendant) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
            v.getMatrix().mapPoints(pt);
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            // Only the X scale is gathered, so callers assume uniform scaling. A page at 0.8
            // inside a workspace at 0.9 gives 0.72.
            scale *= v.getScaleX();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** The bounds of {@code descendant} in this view's coordinates. */
    public void getDescendantRectRelativeToSelf(View descendant, Rect r) {
        int[] coord = new int[2];
        float scale = getDescendantCoordRelativeToSelf(descendant, coord);
        // The height is also scaled by the X scale.
        r.set(coord[0], coord[1], (int) (coord[0] + descendant.getWidth() * scale),
                (int) (coord[1] + descendant.getHeight() * scale));
    }

    /**
     * Shows a frame around {@code widget} whose handles change the widget's span on
     * {@code cellLayout}: a tap on its right half widens it by one cell, on its lower half makes
     * it taller, as far as free cells allow.
     */
    public void addResizeFrame(final View widget, final CellLayout cellLayout) {
        // At most one resize frame is shown at a time.
        clearAllResizeFrames();
        if (cellLayout == null || !(widget.getLayoutParams() instanceof CellLayout.LayoutParams)) {
            return;
        }
        final View frame = new View(getContext());
        frame.setBackgroundResource(R.drawable.widget_resize_frame);
        Rect r = new Rect();
        getDescendantRectRelativeToSelf(widget, r);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(r.width(), r.height());
        lp.leftMargin = r.left;
        lp.topMargin = r.top;
        addView(frame, lp);
        frame.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Only the up changes the span. Downs and moves are consumed so they don't reach
                // the views below.
                if (ev.getActionMasked() != MotionEvent.ACTION_UP) return true;
                CellLayout.LayoutParams clp = (CellLayout.LayoutParams) widget.getLayoutParams();
                int spanX = clp.cellHSpan, spanY = clp.cellVSpan;
                // On a 200 px wide frame, a tap at x = 150 widens by one cell; a tap at x = 80
                // keeps the width.
                if (ev.getX() > v.getWidth() / 2f) spanX++;
                if (ev.getY() > v.getHeight() / 2f) spanY++;
                resizeWidget(widget, cellLayout, spanX, spanY);
                clearAllResizeFrames();
                return true;
            }
        });
        mResizeFrame = frame;
    }

    private void resizeWidget(View widget, CellLayout cellLayout, int spanX, int spanY) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        // A span that would leave the grid is ignored.
        if (lp.cellX + spanX > cellLayout.getCountX() || lp.cellY + spanY > cellLayout.getCountY()) {
            return;
        }
        // The widget's own cells are freed first, so they don't count as occupied in the check
        // below.
        cellLayout.markCellsAsUnoccupiedForView(widget);
        for (int x = lp.cellX; x < lp.cellX + spanX; x++) {
            for (int y = lp.cellY; y < lp.cellY + spanY; y++) {
                if (cellLayout.isOccupied(x, y)) {
                    // On a conflict, the old span stays and its cells are marked taken again.
                    cellLayout.markCellsAsOccupiedForView(widget);
                    return;
                }
            }
        }
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        cellLayout.markCellsAsOccupiedForView(widget);
        widget.requestLayout();
        // The new span is saved only for views tagged with an ItemInfo.
        if (widget.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) widget.getTag();
            info.spanX = spanX;
            info.spanY = spanY;
            LauncherModel.updateItemInDatabase(getContext(), info);
        }
    }

    public void clearAllResizeFrames() {
        if (mResizeFrame != null) {
            removeView(mResizeFrame);
            mResizeFrame = null;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }
}
