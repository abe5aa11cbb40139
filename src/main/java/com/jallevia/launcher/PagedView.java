package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A horizontal pager: every child is one page as wide as this view, swiped or snapped into place.
 * The workspace, the dock, folders and the widget panel are built on it.
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    protected static final int INVALID_PAGE = -1;
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    /** A vertical swipe handed to a gesture detector instead of the pager (see PagedView2). */
    protected static final int TOUCH_STATE_GESTURE = 5;
    private static final int PAGE_SNAP_DURATION = 550;
    private static final int MIN_FLING_VELOCITY = 500;

    protected int mCurrentPage;
    protected int mNextPage = INVALID_PAGE;
    protected int mTouchState = TOUCH_STATE_REST;
    protected int mTouchSlop;
    protected boolean mVertical;
    protected boolean mDeferScrollUpdate;
    protected boolean mContentIsRefreshable = true;
    protected boolean mIsDataReady;
    protected boolean mAllowLongPress = true;
    protected Scroller mScroller;
    protected float mDownMotionX;
    protected float mDownMotionY;
    protected float mLastMotionX;
    private VelocityTracker mVelocityTracker;
    private boolean mPageMoving;
    protected PageIndicator mPageIndicator;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHapticFeedbackEnabled(false);
        setOnHierarchyChangeListener(this);
    }

    /** Loads the views of one page; pagers whose pages hold their own views do nothing here. */
    public void syncPageItems(int page) {
    }

    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getNextPage() {
        return mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    public void setPageIndicator(PageIndicator indicator) {
        mPageIndicator = indicator;
        updatePageIndicator();
    }

    protected void updatePageIndicator() {
        if (mPageIndicator != null) {
            mPageIndicator.setPageCount(getChildCount());
            mPageIndicator.setActivePage(getNextPage());
        }
    }

    public int getScrollForPage(int index) {
        return index * getViewportWidth();
    }

    protected int getViewportWidth() {
        return getMeasuredWidth() > 0 ? getMeasuredWidth() : getWidth();
    }

    public void setCurrentPage(int page) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mNextPage = INVALID_PAGE;
        if (mTouchState == TOUCH_STATE_REST) {
            pageEndMoving();
        }
        if (getChildCount() == 0) {
            return;
        }
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(getScrollForPage(mCurrentPage), 0);
        updatePageIndicator();
        invalidate();
    }

    public void snapToPageImmediately(int page) {
        setCurrentPage(page);
    }

    public void snapToPage(int page) {
        snapToPage(page, PAGE_SNAP_DURATION);
    }

    protected void snapToPage(int page, int duration) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        mNextPage = page;
        int delta = getScrollForPage(page) - getScrollX();
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        pageBeginMoving();
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        updatePageIndicator();
        invalidate();
    }

    public void scrollLeft() {
        if (getNextPage() > 0) {
            snapToPage(getNextPage() - 1);
        }
    }

    public void scrollRight() {
        if (getNextPage() < getChildCount() - 1) {
            snapToPage(getNextPage() + 1);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else if (mNextPage != INVALID_PAGE) {
            mCurrentPage = Math.max(0, Math.min(mNextPage, getChildCount() - 1));
            mNextPage = INVALID_PAGE;
            notifyPageSwitchListener();
            if (mTouchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
        }
    }

    protected void notifyPageSwitchListener() {
        updatePageIndicator();
    }

    private void pageBeginMoving() {
        if (!mPageMoving) {
            mPageMoving = true;
            onPageBeginMoving();
        }
    }

    private void pageEndMoving() {
        if (mPageMoving) {
            mPageMoving = false;
            onPageEndMoving();
        }
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    public void setAllowLongPress(boolean allowLongPress) {
        mAllowLongPress = allowLongPress;
    }

    /** Stops a long press that the current page's touched child may have started. */
    protected void cancelCurrentPageLongPress() {
        if (mAllowLongPress) {
            View page = getPageAt(mCurrentPage);
            if (page != null) {
                page.cancelLongPress();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += width;
        }
        if (!mDeferScrollUpdate && mScroller.isFinished() && getChildCount() > 0) {
            mCurrentPage = Math.max(0, Math.min(mCurrentPage, getChildCount() - 1));
            scrollTo(getScrollForPage(mCurrentPage), 0);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        updatePageIndicator();
        invalidate();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        updatePageIndicator();
        invalidate();
    }

    /** Starts a horizontal page scroll once the finger has moved further than the touch slop. */
    protected void determineScrollingStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownMotionX);
        float dy = Math.abs(ev.getY() - mDownMotionY);
        if (dx > mTouchSlop && dx > dy) {
            mTouchState = TOUCH_STATE_SCROLLING;
            mLastMotionX = ev.getX();
            cancelCurrentPageLongPress();
            pageBeginMoving();
        }
    }

    /** Vertical gestures: pagers that take none leave it empty (see PagedView2). */
    protected void determineGestureStart(MotionEvent ev) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTracker(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = ev.getY();
                boolean finished = mScroller.isFinished();
                mTouchState = finished ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_REST && getChildCount() > 1) {
                    determineScrollingStart(ev);
                }
                if (mTouchState == TOUCH_STATE_REST) {
                    determineGestureStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
        }
        return mTouchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        acquireVelocityTracker(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    float dx = mLastMotionX - ev.getX();
                    mLastMotionX = ev.getX();
                    int max = getScrollForPage(Math.max(0, getChildCount() - 1));
                    scrollTo((int) Math.max(-getViewportWidth() / 3f, Math.min(max + getViewportWidth() / 3f, getScrollX() + dx)), 0);
                } else if (mTouchState == TOUCH_STATE_REST) {
                    determineScrollingStart(ev);
                    if (mTouchState == TOUCH_STATE_REST) {
                        determineGestureStart(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int width = Math.max(1, getViewportWidth());
                    int page = Math.round(getScrollX() / (float) width);
                    if (Math.abs(velocity) > MIN_FLING_VELOCITY) {
                        page = velocity > 0 ? Math.min(page, mCurrentPage) - (page == mCurrentPage ? 1 : 0)
                                : Math.max(page, mCurrentPage) + (page == mCurrentPage ? 1 : 0);
                    }
                    mTouchState = TOUCH_STATE_REST;
                    snapToPage(page);
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    mTouchState = TOUCH_STATE_REST;
                    snapToPage(mCurrentPage);
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    private void acquireVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Layout parameters of a page; every page fills the pager. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p != null;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
