/*
 * Builds the launcher dock as a set of paged hotseat cell layouts, one per dock screen, and runs
 * the swipe gestures configured for dock icons. setScreenNum creates the pages and tags each with
 * a screen id of 1000 plus 100 per page; getCurLayout and getLayoutByPageId use that id to find
 * the visible page, and the static rank helpers map a stored rank to a cell. Touch goes from
 * onInterceptTouchEvent, which records the down point, through determineGestureStart, which sets a
 * start threshold from the swipe angle, to onTouchEvent and the fling detector. The detector's
 * OnFling callback looks up the icon's action for that direction in the dock gesture setting and
 * starts it. setup must supply the Launcher before touch, inset or long-click handling, and it may
 * add a search bar to the drag layer whose alpha, translation and visibility this view copies onto
 * it.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.gesture.FlingGesture;
import com.jallevia.launcher.setting.SearchDrawable;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.dock.ShapeDrawable;
import com.jallevia.launcher.util.GestureActionUtil;
import com.jallevia.launcher.widget.HotseatCellLayout;

import java.util.ArrayList;
import java.util.List;

public class Hotseat extends PagedView2 implements Insettable, FlingGesture.FlingListener {
    Launcher mLauncher;
    /**
     * Cached page layout; getCellYFromOrder and getOrderInHotseat reassign it to the current page
     * each time they run.
     */
    private CellLayout mContent;
    /**
     * Static, so every Hotseat shares these two flags and each new instance overwrites them; the
     * static rank helpers read them and see false until the first constructor runs.
     */
    private static boolean mTransposeLayoutWithOrientation;
    private static boolean mIsLandscape;
    private ShapeDrawable mDrawable;
    private BlurDrawable mBlurDrawable;
    private boolean mIPhone8Style;
    private RelativeLayout mSearchBody;
    private View mMicButtonView;
    /**
     * Search bar root, added to the drag layer rather than to this view, so it does not inherit
     * this view's alpha, translation or visibility.
     */
    private ViewGroup mSearchContainer;
    private View mSearchButtonView;
    /**
     * Extra bottom margin for the search bar, read from a dimension resource in setup and used by
     * setInsets.
     */
    private int mSearchBottomGap;
    // All Apps button rank in Hotseats.
    private int mAllAppsButtonRank;
    /**
     * Down coordinates saved by onInterceptTouchEvent; determineGestureStart measures the swipe
     * from them.
     */
    private float mXDown;
    private float mYDown;
    private final FlingGesture mFlingGesture;
    // Clip rect for the blurred dock background; empty in iPhone 8 style.
    private RectF mBlurRect;
    // Insets applied last time
    private Rect mInsets;
    // Navigation bar height applied as bottom inset
    public int mNavHeight = 0;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInsets = new Rect();
        mBlurRect = new RectF();
        // These must be set before hasVerticalHotseat is called on the next line, because it reads
        // them.
        mTransposeLayoutWithOrientation =
                context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        mIsLandscape =
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mVertical = hasVerticalHotseat();
        mDeferScrollUpdate = false;
        setWillNotDraw(false);
        mContentIsRefreshable = false;
        setDataIsReady();
        mFlingGesture = new FlingGesture();
        mFlingGesture.setListener(this);
        // mLauncher is still null here, so setDrawable skips its page indicator padding step on
        // this call.
        if (SettingData.getDockBgEnable(context)) {
            setDrawable();
        }
        if (Utilities.IS_IOS_LAUNCHER) {
            // In IOS Style, we will hide hot seat.
            setVisibility(View.GONE);
        }
    }

    /**
     * Splits an encoded dock id in place, for example 1205: 1205 % 1000 = 205, page id 205 / 100 =
     * 2, then 205 % 100 = 5 and 5 % 10 = 5 becomes screenId. Ids below 1000 are left unchanged.
     */
    public static void decodeScreenIdAndPageId(ItemInfo info) {
        if (info.screenId >= 1000) {
            long num = info.screenId;
            num = (int) num % 1000;
            info.mCurrentHotseatPageId = (int) (num / 100);
            num = num % 100;
            info.screenId = (int) num % 10;
        }
    }

    /**
     * True only when the device is in landscape and the resource asks the dock to turn into a
     * column there.
     */
    static boolean hasVerticalHotseat() {
        return mIsLandscape && mTransposeLayoutWithOrientation;
    }

    /**
     * Returns false whatever DISABLE_ALL_APPS holds.
     */
    static public boolean isAllAppsButtonRank() {
        if (AppsCustomizePagedView.DISABLE_ALL_APPS) {
        }
        return false;
    }

    /**
     * The setting is read as flat records of five strings: item id, direction, action, then two
     * extra fields. Returns true if this item has a direction-3 record whose action is not "0".
     * The loop reads i + 1 and i + 2, so the array must hold whole records.
     */
    public static boolean isCellInfoWithGesture(Launcher mContext, long appInfoId) {
        boolean b = false;
        String[] data = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(mContext));
        if (data != null) {
            for (int i = 0; i < data.length; i += 5) {
                if (data[i].equals(String.valueOf(appInfoId)) && data[i + 1].equals(String.valueOf("3"))) {
                    if (!data[i + 2].equals("0"))
                        return true;
                }
            }
        }
        return b;
    }

    /**
     * Runs the first record matching both the item id and the direction whose action is not "0":
     * it plays the swipe animation, starts the action with the record's two extra fields, and
     * returns true. Otherwise it returns false, and for direction 3 it may open All Apps instead.
     */
    public static boolean getAnbleAndIsAction(int direction, CellLayout.CellInfo mCell, Launcher context, long appInfoId, Bundle options) {
        boolean b = false;
        String[] data = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(context));
        if (data != null) {
            for (int i = 0; i < data.length; i += 5) {
                if (data[i].equals(String.valueOf(appInfoId)) && data[i + 1].equals(String.valueOf(direction))) {
                    if (!data[i + 2].equals("0")) {
                        showDockSwipeAnimation(mCell, direction, context);
                        GestureActionUtil.startGestureAction(9, context, GestureActionUtil.switchGuestureStringToInt(data[i + 2]), data[i + 3], data[i + 4], options);
                        b = true;
                        return b;
                    }
                }
            }
            // Reached when no record matched. A direction-3 swipe opens All Apps unless pull-up is
            // enabled or the iOS build is active.
            if (direction == 3 && !Launcher.ALL_APPS_PULL_UP) {
                if (!Utilities.IS_IOS_LAUNCHER) {
                    context.showAllApps(true, true);
                }
            }
        } else if (direction == 3 && !Launcher.ALL_APPS_PULL_UP) {
            if (!Utilities.IS_IOS_LAUNCHER) {
                context.showAllApps(true, true);
            }
        }
        return b;
    }

    /**
     * Ranks of 1000 or more are cut to their last digit, for example 1205 gives 205, then 5, then
     * 5. In a vertical dock every icon sits in column 0.
     */
    static int getCellXFromOrder(int rank) {
        if (rank >= 1000) {
            rank = rank % 1000;
            rank = rank % 100;
            rank = rank % 10;
        }
        return hasVerticalHotseat() ? 0 : rank;
    }

    /**
     * In a vertical dock, rank 0 maps to the bottom row: with 5 rows, rank 0 gives y = 5 - 1 = 4.
     * In a horizontal dock y is always 0.
     */
    static int getCellYFromOrderAndLayout(int rank, CellLayout content) {
        if (rank >= 1000) {
            rank = rank % 1000;
            rank = rank % 100;
            rank = rank % 10;
        }
        return hasVerticalHotseat() ? (content.getCountY() - (rank + 1)) : 0;
    }

    /**
     * Returns -1 when the cell has no tag or when reading it throws, for example when the cell is
     * null or the tag is not an ItemInfo.
     */
    static public long getInfoId(CellLayout.CellInfo cell) {
        long appInfoId = -1;
        try {
            if (cell.cell.getTag() != null) {
                appInfoId = ((ItemInfo) cell.cell.getTag()).id;
            }
        } catch (Exception e) {
        }
        return appInfoId;

    }

    /**
     * Matches on item id alone, ignoring direction and action. Returns the id if any record names
     * it, else -1.
     */
    public static long getIsHaveGuesturesInfoId(Launcher mContext, CellLayout.CellInfo mCell) {
        long appInfoId = getInfoId(mCell);
        if (appInfoId != -1) {
            String[] data = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(mContext));
            if (data != null) {
                for (int i = 0; i < data.length; i += 5) {
                    if (data[i].equals(String.valueOf(appInfoId))) {
                        return appInfoId;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Type 3 loads the up animation and type 4 loads the down animation; any other type plays
     * nothing.
     */
    private static void showDockSwipeAnimation(CellLayout.CellInfo mCell, int mType, Launcher context) {
        if (mCell == null) {
            return;
        }

        Animation animat = null;
        if (mType == 3) {
            animat = AnimationUtils.loadAnimation(context, R.anim.guestures_dock_up);
        } else if (mType == 4) {
            animat = AnimationUtils.loadAnimation(context, R.anim.guestures_dock_down);
        }

        if (animat != null && mCell.cell != null) {
            final CellLayout.CellInfo cell = mCell;
            mCell.cell.startAnimation(animat);

            final Runnable motionRestRunnable = new Runnable() {
                public void run() {
                    cell.cell.clearAnimation();
                }
            };

            // The animation is cleared 130 ms after it starts, using the decor view's handler.
            context.getWindow().getDecorView().getHandler().removeCallbacks(motionRestRunnable);
            context.getWindow().getDecorView().getHandler().postDelayed(motionRestRunnable, 130);
        }
    }

    /**
     * Acts only while the inherited touch state is 5, the same state in which onTouchEvent sends
     * events to the fling detector. Any exception during the lookup is swallowed.
     */
    @Override
    public final void OnFling(int mType) {
        if (mTouchState == 5) {
            try {
                CellLayout mCl = getCurLayout();
                // The current page's tag must hold the CellInfo of the touched icon; otherwise the
                // fling is ignored.
                if (mCl != null && mCl.getTag() != null && mCl.getTag() instanceof CellLayout.CellInfo) {

                    CellLayout.CellInfo mCell = ((CellLayout.CellInfo) mCl.getTag());
                    // With cover gestures on, a fling on a folder whose info is not marked
                    // isMakefolder opens that folder and skips the configured action.
                    if (mCell.cell instanceof FolderIcon) {
                        if (Launcher.isGuesturesMakeCover) {
                            if (!((FolderIcon) mCell.cell).mFolder.mInfo.isMakefolder) {
                                mLauncher.handleFolderClick(((FolderIcon) mCell.cell), true);
                                return;
                            }
                        }
                    }

                    long appInfoId = Hotseat.this.getInfoId(mCell);
                    if (appInfoId != -1) {
                        getAnbleAndIsAction(mType, mCell, mLauncher, appInfoId, null);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The variable tan holds the swipe angle from vertical in radians. Swipes more than π/3 (60°)
     * from vertical are left to the pager. Between π/6 and π/3 the threshold scale rises from 0.1
     * to 0.5.
     */
    @Override
    protected final void determineGestureStart(MotionEvent event) {
        if (!Launcher.isGuesturesDock && !Launcher.isGuesturesMakeCover) return;
        if (mLauncher.mWorkspace != null && !mLauncher.mWorkspace.isFinishedSwitchingState())
            return;

        float dx = event.getX() - mXDown;
        float dy = event.getY() - mYDown;
        float xOffset = Math.abs(dx);
        float yOffset = Math.abs(dy);
        // With no vertical movement the angle cannot be computed, so the gesture is not started
        // yet.
        if (Float.compare(yOffset, 0) == 0) return;
        float tan = (float) Math.atan(xOffset / yOffset);

        // Movement past the touch slop in either axis cancels any pending long press, even when
        // the swipe is then rejected.
        if (xOffset > mTouchSlop || yOffset > mTouchSlop) {
            cancelCurrentPageLongPress();
        }
        if (tan > 1.0471975511965976f) return;

        // The more the swipe leans sideways, the larger the start threshold
        float hzAngle = 0.5235987755982988f;
        float thScale = 1.0f;
        if (tan > hzAngle) {
            // Example at 45°: (π/4 - π/6) / (π/6) = 0.5, sqrt gives 0.707, times 4 gives 2.83,
            // plus 1 gives 3.83, times 0.1 gives a scale of about 0.383.
            thScale += (float) Math.sqrt(((tan - hzAngle) / hzAngle)) * 4.0f;
            thScale *= 0.1f;
            super.determineGestureStart(event, thScale);
        }else{
            super.determineGestureStart(event, 0.1f);
        }
    }

    /**
     * Same mapping as the static getCellYFromOrderAndLayout, but it uses the current page and
     * stores it in mContent.
     */
    final int getCellYFromOrder(int mHotseatOrder) {
        if (mHotseatOrder >= 1000) {
            mHotseatOrder = mHotseatOrder % 1000;
            mHotseatOrder = mHotseatOrder % 100;
            mHotseatOrder = mHotseatOrder % 10;
        }
        mContent = getCurLayout();
        return hasVerticalHotseat() ? (mContent.getCountY() - (mHotseatOrder + 1)) : 0;
    }

    /**
     * Maps the current page index to a screen index using the same order in which setScreenNum
     * inserts pages. Odd indexes go to the front and even ones to position i. For 4 pages the list
     * is [3, 1, 0, 2]. With no pages, labs.get throws.
     */
    final CellLayout getCurLayout() {
        int j = getCurrentPage();
        int childNum = getChildCount();
        List<Integer> labs = new ArrayList<Integer>();
        for (int i = 0; i < childNum; i++) {
            // Inserting at index i is valid for even i because the list holds exactly i items at
            // that point.
            labs.add((i % 2 == 1) ? 0 : i, i);
        }
        return getLayoutByPageId(labs.get(j));
    }

    public final CellLayout getLayout() {
        return getCurLayout();
    }

    final CellLayout getLayout(int id) {
        return (CellLayout) getChildAt(id);
    }

    /**
     * Screen id 1000 + i * 100 gives back i, for example 1200 gives 2. Returns null when no page
     * has that index.
     */
    final CellLayout getLayoutByPageId(int id) {
        int countX = getChildCount();
        for (int j = 0; j < countX; j++) {
            CellLayout mCl = (CellLayout) getChildAt(j);
            if (((mCl.mHotseatScreenId - 1000) / 100) == id) {
                return mCl;
            }
        }
        return null;
    }

    /**
     * Inverse of the rank helpers: in a vertical dock the bottom row is rank 0, otherwise the rank
     * is the column.
     */
    final int getOrderInHotseat(int x, int y) {
        mContent = getCurLayout();
        return hasVerticalHotseat() ? (mContent.getCountY() - y - 1) : x;
    }

    /**
     * Blur listening runs only while the view is attached and is stopped again in
     * onDetachedFromWindow.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBlurDrawable != null) {
            mBlurDrawable.startListening();
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {}

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBlurDrawable != null) {
            mBlurDrawable.stopListening();
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Down coordinates are recorded only when dock gestures or cover gestures are on, which are
     * the same flags that determineGestureStart checks.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!Launcher.isGuesturesDock && !Launcher.isGuesturesMakeCover) return super.onInterceptTouchEvent(ev);
        final int action = ev.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            mXDown = ev.getX();
            mYDown = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The blur clip covers the whole view, minus the bottom padding unless the navigation setting
     * is on. In iPhone 8 style it is empty. The top coordinate is passed along so the drawable can
     * line up with the blurred wallpaper.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mBlurDrawable != null && mLauncher != null) {
            if (mIPhone8Style) {
                mBlurRect.setEmpty();
            } else {
                int width = getWidth(), height = getHeight();
                boolean hasNav = SettingData.getNavigationEnable(mLauncher);
                int paddingBottom = hasNav ? 0 : getPaddingBottom();
                mBlurRect.set(0, 0, width - 0, height - paddingBottom);
            }

            mBlurDrawable.mRect.set(mBlurRect);
            mBlurDrawable.setPositionY(t);
        }
    }

    @Override
    protected final void onPageBeginMoving() {
        super.onPageBeginMoving();
        setAllowLongPress(false);
        setLongClickable(false);

    }

    @Override
    protected final void onPageEndMoving() {
        super.onPageEndMoving();

        // Re-enable long press
        setAllowLongPress(true);
        setLongClickable(true);
    }

    /**
     * In touch state 5 every event goes to the fling detector and is consumed, which is how
     * OnFling gets called.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchState == 5) {
            // With the sidebar on and left swipe not allowed, the sliding menu is returned to the
            // content before the fling is processed.
            if (Launcher.isSideBar && !Launcher.isEnableAllowSwipeLeft)
                mLauncher.getSlidingMenu().showContent(true);
            mFlingGesture.ForwardTouchEvent(event);
            if (Utilities.IS_IOS_LAUNCHER) {
                mFlingGesture.ForwardTouchEvent(event, getContext());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Walks every page, every ShortcutAndWidgetContainer in it and every FolderIcon in that,
     * resetting each folder's preview background and requesting a new layout.
     */
    final void refreshFolderIcon() {
        FolderIcon mFolderIcon;
        CellLayout layout;
        final int screenCount = getChildCount();
        for (int i = 0; i < screenCount; ++i) {
            layout = (CellLayout) getChildAt(i);
            final int childCount = layout.getChildCount();

            for (int j = 0; j < childCount; ++j) {

                View child = layout.getChildAt(j);
                if (child instanceof ShortcutAndWidgetContainer) {
                    ShortcutAndWidgetContainer mSw = (ShortcutAndWidgetContainer) child;
                    final int childCount_sw = mSw.getChildCount();
                    for (int l = 0; l < childCount_sw; ++l) {
                        View child_sw = mSw.getChildAt(l);

                        if (child_sw instanceof FolderIcon) {
                            mFolderIcon = ((FolderIcon) child_sw);
                            mFolderIcon.setPreviewBackground(mFolderIcon.getFolderInfo());
                            child_sw.requestLayout();
                        }
                    }
                }
            }
        }
    }

    /**
     * pageId is used here as a child index and not as a decoded screen id.
     */
    final void resetLayout(int pageId) {
        ((CellLayout) getChildAt(pageId)).removeAllViewsInLayout();
    }

    /**
     * Copied to the search bar, which sits in the drag layer and so would not fade with the dock
     * on its own.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        if (mSearchContainer != null) {
            mSearchContainer.setAlpha(alpha);
        }
    }

    /**
     * Rebuilds the dock background from the settings: a blur drawable in the iOS build, otherwise
     * a shape drawable. It also sets the workspace page indicator's bottom padding to 6dp with a
     * background and 0 without one.
     */
    public final void setDrawable() {
        if (SettingData.getDockBgEnable(getContext())) {
            if (Utilities.IS_IOS_LAUNCHER) {
                int mRectHeight = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().hotseatBarHeightPx;
                float mRadius = mRectHeight * SettingData.getDockCornerScale(getContext());
           		// The corner radius scales with the dock height, for example a 100 px dock with
           		// scale 0.2 gives 20 px; iPhone 8 style uses square corners.
           		mBlurDrawable = ((Launcher)getContext()).mBlurWallpaperProvider.createDrawable(mIPhone8Style?0:mRadius, 1);
                mBlurDrawable.setIsBottomBlurDrawable(true);
                setBackgroundDrawable(mBlurDrawable);
            } else {
                int dockBgShape = SettingData.getDockBgShape(getContext());
                int dockBgColor = SettingData.getDockBgColor(getContext());
                int dockBgAlpha = SettingData.getDockBgAlpha(getContext());
                boolean navigation = SettingData.getNavigationEnable(getContext());
                // 计算百分比
                float percent = (100 - dockBgAlpha) / 100f;
                // 计算百分比实际值
                int dockAlpha = (int) (255f * percent);
                // The setting stores transparency, so 30 gives percent 0.7 and an alpha of (int)
                // 178.5 = 178.
                mDrawable = new ShapeDrawable(getContext(), dockBgShape, dockBgColor, dockAlpha,
                        navigation);
                mDrawable.setIsSetting(false);
                mDrawable.setNavHeight(mNavHeight);
                setBackgroundDrawable(mDrawable);
            }
            // Page indicator padding is skipped for the vertical bar layout and before setup has
            // supplied the Launcher.
            if (mLauncher != null && !Launcher.getDeviceProfile().isVerticalBarLayout()) {
                if (mLauncher.mWorkspace != null && mLauncher.mWorkspace.getPageIndicator() != null) {
                    PageIndicator mPageIndicator = (PageIndicator) mLauncher.mWorkspace
                            .getPageIndicator();
                    mPageIndicator.setPadding(mPageIndicator.getPaddingLeft(),
                            mPageIndicator.getPaddingTop(), mPageIndicator.getPaddingRight(),
                            Utilities.pxFromDp(6f, getResources().getDisplayMetrics()));
                }
            }
        } else {
            setBackgroundDrawable(null);
            if (mLauncher != null && !Launcher.getDeviceProfile().isVerticalBarLayout()) {
                if (mLauncher.mWorkspace != null && mLauncher.mWorkspace.getPageIndicator() != null) {
                    PageIndicator mPageIndicator = (PageIndicator) mLauncher.mWorkspace
                            .getPageIndicator();
                    mPageIndicator.setPadding(mPageIndicator.getPaddingLeft(),
                            mPageIndicator.getPaddingTop(), mPageIndicator.getPaddingRight(), 0);
                }
            }
        }
    }

    /**
     * Applies only the change from the insets last applied, so repeated calls do not add up.
     * mInsets is replaced at the end and becomes the next baseline.
     */
    @Override
    public final void setInsets(Rect newInsets) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.topMargin += newInsets.top - mInsets.top;
        lp.leftMargin += newInsets.left - mInsets.left;
        lp.rightMargin += newInsets.right - mInsets.right;

        final ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
		// Despite its name, this is true when the device has a permanent menu key, and then the
		// bottom and navigation handling below is skipped.
		final boolean hasNoMenuKey = configuration.hasPermanentMenuKey();
        String phoneType = Build.BRAND;
        LauncherAppState app = LauncherAppState.getInstance();
        boolean mIsVerticalBarLayout =
                app != null ? app.getDynamicGrid().getDeviceProfile().isVerticalBarLayout() : false;

        // This branch uses mLauncher, so setup must have run first.
        if (!hasNoMenuKey && !"Meizu".equals(phoneType)) {
            Resources mRes = mLauncher.getResources();
            mNavHeight = Utilities.getNavBarHeight(mRes);
            if (!mIsVerticalBarLayout) {
            	boolean needOffset = Launcher.ALL_APPS_PULL_UP;
                // Example: bottom inset going from 0 to 48 adds 48 to both the bottom padding and
                // the height, so the icons stay above the navigation bar.
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                        getPaddingBottom() + (newInsets.bottom - mInsets.bottom));
                lp.height += newInsets.bottom - mInsets.bottom;
                } else {
                // Vertical bar layout: apply the right inset instead of the bottom one.
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (newInsets.right - mInsets.right), getPaddingBottom());
                // Subtracting the right delta undoes the right-margin change made above, so the
                // dock widens into the inset instead of moving.
                lp.width += newInsets.right - mInsets.right;
                lp.rightMargin -= newInsets.right - mInsets.right;
            }

           // The navigation bar height read above is overwritten here by the actual bottom inset.
           mNavHeight = newInsets.bottom;
            if (mDrawable != null) {
                mDrawable.setNavHeight(mNavHeight);
            }
        }

        if (mSearchContainer != null) {
            FrameLayout.LayoutParams searchBlockLp = (FrameLayout.LayoutParams) mSearchContainer
                    .getLayoutParams();
            searchBlockLp.gravity = lp.gravity;
            searchBlockLp.topMargin = lp.topMargin;
            // Example with a gap of 20: a 48 px navigation bar gives a bottom margin of 48 + 10 =
            // 58, and no navigation bar gives 20.
            if (mNavHeight != 0) {
                searchBlockLp.bottomMargin = mNavHeight + (mSearchBottomGap / 2);
            } else {
                searchBlockLp.bottomMargin = mSearchBottomGap + mNavHeight;
            }
        }
        mInsets = newInsets;

    }

    /**
     * The listener goes on the current page rather than on this view, so pages added later do not
     * get it.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        View mCurL = getCurLayout();
        mCurL.setOnLongClickListener(l);
    }

    /**
     * Recreates every page. Page i gets screen id 1000 + i * 100 (1000, 1100, 1200...) and a grid
     * of one row, or one column when vertical, sized by the per-page dock icon setting.
     */
    public final void setScreenNum(int mScreen_num) {
        removeAllViews();
        final PagedView.LayoutParams lp = new PagedView.LayoutParams(PagedView.LayoutParams.MATCH_PARENT, PagedView.LayoutParams.MATCH_PARENT);
        DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        mAllAppsButtonRank = profile.hotseatAllAppsRank;
        if (mScreen_num > 0) {
            for (int i = 0; i < mScreen_num; i++) {
                CellLayout mCellLayout = new HotseatCellLayout(mLauncher);
                // Odd pages go to the front, so for 3 pages the children end up in screen order 1,
                // 0, 2. getCurLayout relies on this order.
                int j = (i % 2 == 1) ? 0 : i;
                mCellLayout.setIsHotseat();
                if (mVertical) {
                    int verticalSpace = (int) (2 * profile.edgeMarginPx * profile.hotseatWidthMarginScale
                            + profile.showTransparentStatusBarH);
                    mCellLayout.setPadding(0, verticalSpace, 0, (int) (2 * profile.edgeMarginPx * profile.hotseatWidthMarginScale));
                } else {
                    final float widthMarginScale = profile.hotseatWidthMarginScale;
                    if (Utilities.IS_IOS_LAUNCHER) {
                        mCellLayout.setPadding(0, 0, 0, 0);
                    } else
                        mCellLayout.setPadding((int) (profile.hotseatWidthMargin * widthMarginScale),
                            0, (int) (profile.hotseatWidthMargin * widthMarginScale), 0);
                }
                mCellLayout.mHotseatScreenId = 1000 + i * 100;

                mCellLayout.setGridSize(mVertical ? 1 : SettingData.getDockIconNum(mLauncher, mCellLayout.mHotseatScreenId),
                        mVertical ? SettingData.getDockIconNum(mLauncher, mCellLayout.mHotseatScreenId) : 1);
                addView(mCellLayout, j, lp);
            }
            requestLayout();
        }
        // If the page count shrinks, the pager snaps back to the last remaining page.
        if (mCurrentPage >= mScreen_num) {
            mCurrentPage = mScreen_num - 1;
            snapToPage(mCurrentPage);
        }
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        if (mSearchContainer != null) {
            mSearchContainer.setTranslationY(translationY);
        }
    }

    /**
     * The search bar lives in the drag layer, so it has to be shown and hidden together with the
     * dock.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mSearchContainer != null) {
            mSearchContainer.setVisibility(visibility);
        }
    }

    /**
     * Must run before gestures, insets or long-click setup, since those use mLauncher or the
     * pages.
     */
    public final void setup(Launcher launcher) {

        mLauncher = launcher;
        setOnKeyListener(new HotseatIconKeyEventListener());
        DeviceProfile grid = Launcher.getDeviceProfile();
        if (SettingData.isShowHotseatSearchBar(mLauncher)) {
            if (!grid.isVerticalBarLayout()) {
                // Inflated against this view for its layout params but not attached to it; it is
                // added to the drag layer below instead.
                mSearchContainer = (ViewGroup) LayoutInflater.from(mLauncher).inflate(
                        R.layout.hotseat_qsb_container, this, false);
                mSearchBody = (RelativeLayout) mSearchContainer
                        .findViewById(R.id.hotseat_search_qsb_rv);
                mSearchBottomGap = (int) getResources().getDimension(
                        R.dimen.dynamic_grid_search_bottom_gap);

                int searchBarColor = SettingData.getSearchBarColor(mLauncher);

                SearchDrawable d = new SearchDrawable(getContext(), 1,
                        searchBarColor, 1);
                if (mSearchContainer != null) {
                    mSearchBody.setBackgroundDrawable(d);
                }

                mSearchButtonView = mSearchContainer
                        .findViewById(R.id.hotseat_search_button_container);
                if (mSearchButtonView != null) {
                    mSearchButtonView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            mLauncher.onSearchRequested();
                        }
                    });
                }
                mMicButtonView = mSearchContainer.findViewById(R.id.hotseat_voice_button_container);
                if (mMicButtonView != null) {
                    mMicButtonView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            mLauncher.onClickVoiceButton(view);
                        }
                    });
                }
                mLauncher.getDragLayer().addView(mSearchContainer);
            }
        }
    }

    /**
     * Clears the page at child index j instead of filling it.
     */
    @Override
    public final void syncPageItems(int j) {
        resetLayout(j);
    }

    /**
     * Recolors the existing search bar drawable in place; nothing changes if there is no search
     * bar or its background is not a SearchDrawable.
     */
    public final void updateSearchBarColor() {
        if (mSearchContainer != null) {
            int searchBarColor = SettingData.getSearchBarColor(mLauncher);
            Drawable mDraw = mSearchBody.getBackground();
            if (mDraw instanceof SearchDrawable) {
                ((SearchDrawable) mDraw).setColor(searchBarColor);
            }
        }
    }
}
