package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.GestureActionUtil;
import com.jallevia.launcher.widget.HotseatCellLayout;
import com.jallevia.launcher.widget.PendingAddWidgetInfo;
import com.jallevia.launcher.widget.QuickAction;
import com.jallevia.widget.rahmen.RahmenWidgetExtras;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The pages of the home screen, left to right, each a {@link CellLayout} with a screen id; and,
 * in the iOS style, the dock below them. It places the bound items, takes drops (move, make a
 * folder, add to a folder), runs edit mode (overview) and adds and removes pages.
 */
public class Workspace extends SmoothPagedView implements DropTarget {
    /** What the workspace shows. */
    public enum State { NORMAL, SPRING_LOADED, SMALL, OVERVIEW }

    /** The axis along which the dock moves with the App Library. */
    public enum Direction { X, Y }

    /** Screen id of the page added at the end while an item is dragged or in edit mode. */
    static final long EXTRA_EMPTY_SCREEN_ID = -201;
    private static final float OVERVIEW_SCALE = 0.8f;

    /** True while the edit mode animation runs. */
    public static boolean isStartAnimationTOEditMode;
    /** Whether the vertical swipes of the workspace run the gesture actions. */
    public static boolean mSwipeGestureOn = true;

    public Launcher mLauncher;
    public DragController mDragController;
    public HotseatCellLayout mHotseatCellLayout;
    public State mState = State.NORMAL;
    public boolean mIsLandscape;
    /** False while the dock shrinks and saves, so its saves are not reduced to one cell. */
    public boolean mReduceInfo = true;
    public boolean mAnimatingViewIntoPlace;
    public QuickAction mQuickAction;
    public PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    public int[] mTargetCell = new int[2];
    public float[] mOldBackgroundAlphas = new float[0];
    public float[] mNewBackgroundAlphas = new float[0];
    private final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    private boolean mIsSwitchingState;
    private boolean mDragFromWorkspace;
    private Runnable mDeferredAction;
    /** Set from a drop on the remove bar until its dialog closes. */
    private boolean mDeferDropAfterDialog;
    private Hotseat mHotseat;
    private float mGestureDownY;
    private float mGestureDownX;
    private boolean mGestureTracking;
    private final Workspace$21 mWidgetReceiver = new Workspace$21(this);
    private View mDragOverView;
    private FolderIcon.FolderRingAnimator mDragOverRing;

    public Workspace(Context context) {
        this(context, null, 0);
    }

    public Workspace(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be the Launcher activity; any other context throws ClassCastException.
        mLauncher = (Launcher) context;
        mIsLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setClipChildren(false);
        setClipToPadding(false);
    }

    /** Joins the drag controller and the dock; the iOS-style dock is a single row kept here. */
    void setup(DragController dragController, Hotseat hotseat) {
        mDragController = dragController;
        mHotseat = hotseat;
        CellLayout dockPage = hotseat.getCurLayout();
        if (Utilities.IS_IOS_LAUNCHER || !(dockPage instanceof HotseatCellLayout)) {
            mHotseatCellLayout = new HotseatCellLayout(mLauncher);
            // Falls back to id 1000 when the dock has no current page. The column count comes from
            // settings for that id.
            mHotseatCellLayout.mHotseatScreenId = dockPage != null ? dockPage.mHotseatScreenId : 1000;
            mHotseatCellLayout.setGridSize(SettingData.getDockIconNum(mLauncher, mHotseatCellLayout.mHotseatScreenId), 1);
        } else {
            mHotseatCellLayout = (HotseatCellLayout) dockPage;
        }
        mHotseatCellLayout.setOnLongClickListener(new DesktopLongClickListener2(mLauncher));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(RahmenWidgetExtras.ACTION_CREATE_WIDGET);
        filter.addAction("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        filter.addAction("action_clock_view_update");
        filter.addAction("action_create_search_widget_view");
        // Android 13 added the exported flag. For apps targeting Android 14 or later, leaving it
        // out throws.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(mWidgetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(mWidgetReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register in onAttachedToWindow. Unregistering a receiver that isn't
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(mWidgetReceiver);
    }

    // ---------------------------------------------------------------- pages

    void clearDropTargets() {
        // Only items on the pages are unregistered; dock items stay registered.
        for (int i = 0; i < getChildCount(); i++) {
            ShortcutAndWidgetContainer items = ((CellLayout) getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < items.getChildCount(); j++) {
                View v = items.getChildAt(j);
                if (v instanceof DropTarget) mDragController.removeDropTarget((DropTarget) v);
            }
        }
    }

    void removeAllWorkspaceScreens() {
        // Views, order and map are cleared together so they stay in step.
        removeAllViews();
        mScreenOrder.clear();
        mWorkspaceScreens.clear();
    }

    private CellLayout newPage() {
        CellLayout page = new CellLayout(mLauncher);
        page.setOnLongClickListener(new DesktopLongClickListener(mLauncher));
        // A page added during edit mode starts with its highlight, like the others.
        page.setBackgroundAlpha(mState == State.OVERVIEW ? 1f : 0f);
        return page;
    }

    long insertNewWorkspaceScreen(long screenId) {
        return insertNewWorkspaceScreen(screenId, getChildCount());
    }

    long insertNewWorkspaceScreen(long screenId, int insertIndex) {
        // A known id is returned as it is, and its page is not moved to insertIndex.
        if (mWorkspaceScreens.containsKey(screenId)) {
            return screenId;
        }
        CellLayout page = newPage();
        mWorkspaceScreens.put(screenId, page);
        // mScreenOrder, mWorkspaceScreens and the child views change together. The order index
        // equals the child index, which getScreenIdForPageIndex relies on.
        mScreenOrder.add(insertIndex, screenId);
        addView(page, insertIndex, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return screenId;
    }

    /** Adds a bound page, before the extra empty page if there is one. */
    long insertNewWorkspaceScreenBeforeEmptyScreen(long screenId) {
        // Example: order [1, 2, -201] with new id 5 gives [1, 2, 5, -201]. With no extra page the
        // id goes at the end.
        int index = mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID);
        return insertNewWorkspaceScreen(screenId, index < 0 ? getChildCount() : index);
    }

    public long getScreenIdForPageIndex(int index) {
        // Returns -1 for an index out of range, including when there are no pages.
        return index >= 0 && index < mScreenOrder.size() ? mScreenOrder.get(index) : -1;
    }

    public int getPageIndexForScreenId(long screenId) {
        // An unknown id maps to null, which indexOfChild reports as -1.
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public long getIdForScreen(CellLayout layout) {
        // A linear search that returns -1 for a layout that is not a page, such as the dock.
        for (Long id : mWorkspaceScreens.keySet()) {
            if (mWorkspaceScreens.get(id) == layout) return id;
        }
        return -1;
    }

    /** The page (or the dock) that holds an item of {@code info}'s container and screen. */
    CellLayout getScreenLayout(ItemInfo info) {
        if (info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            return mHotseatCellLayout;
        }
        CellLayout layout = mWorkspaceScreens.get(info.screenId);
        // A missing page is created before any extra empty page, so a bound item always has a
        // page.
        if (layout == null) {
            insertNewWorkspaceScreenBeforeEmptyScreen(info.screenId);
            layout = mWorkspaceScreens.get(info.screenId);
        }
        return layout;
    }

    public CellLayout getCurrentDropLayout() {
        return (CellLayout) getChildAt(getNextPage());
    }

    public int getPageNearestToCenterOfScreen() {
        if (getChildCount() == 0) return -1;
        // max(1, ...) avoids dividing by zero before layout. Example: scrollX 2160 with width 1080
        // gives page 2, clamped to the last page.
        int width = Math.max(1, getViewportWidth());
        return Math.max(0, Math.min(getChildCount() - 1, Math.round(getScrollX() / (float) width)));
    }

    /** Adds an empty page at the end, once; true when the workspace has one now. */
    public boolean addExtraEmptyScreen() {
        // Calling it again does nothing, and it always returns true.
        if (!mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID)) {
            insertNewWorkspaceScreen(EXTRA_EMPTY_SCREEN_ID, getChildCount());
        }
        return true;
    }

    /** Gives the extra empty page a real screen id and saves the page order. */
    public void commitExtraEmptyScreen() {
        CellLayout page = mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        if (page == null) return;
        // The new id comes from the provider, so it does not clash with saved screens.
        long newId = LauncherAppState.getLauncherProvider().generateNewScreenId();
        mWorkspaceScreens.put(newId, page);
        // The page keeps its position in the order; only its id changes.
        mScreenOrder.set(mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID), newId);
        LauncherModel.updateWorkspaceScreenOrder(mLauncher, realScreenOrder());
    }

    /** Edit mode's "new screen": an empty page at the end, shown at once. */
    public void addEmptyScreenBeforeSpecialScreen() {
        // After these two calls no page has EXTRA_EMPTY_SCREEN_ID. An extra page edit mode had is
        // the one that gets committed.
        addExtraEmptyScreen();
        commitExtraEmptyScreen();
        snapToPage(getChildCount() - 1);
    }

    private ArrayList<Long> realScreenOrder() {
        ArrayList<Long> order = new ArrayList<Long>(mScreenOrder);
        // EXTRA_EMPTY_SCREEN_ID is a long, which cannot narrow to int. So remove(Object) is chosen
        // and the value is removed, not an index. The same holds for the removes by id below.
        order.remove(EXTRA_EMPTY_SCREEN_ID);
        return order;
    }

    /** Removes the empty pages (the first page and edit mode's extra empty page stay) and saves the page order. */
    public void stripEmptyScreens() {
        boolean changed = false;
        // The loop walks from the end so removals don't shift the indexes still to visit. It stops
        // before index 0, so the first page is never removed.
        for (int i = getChildCount() - 1; i > 0; i--) {
            CellLayout page = (CellLayout) getChildAt(i);
            long id = getIdForScreen(page);
            if (id != EXTRA_EMPTY_SCREEN_ID && page.getShortcutsAndWidgets().getChildCount() == 0) {
                mWorkspaceScreens.remove(id);
                mScreenOrder.remove(id);
                removeView(page);
                changed = true;
            }
        }
        if (changed) {
            // Keeps the current page in range after pages at the end were removed.
            if (mCurrentPage >= getChildCount()) setCurrentPage(getChildCount() - 1);
            LauncherModel.updateWorkspaceScreenOrder(mLauncher, realScreenOrder());
        }
    }

    public boolean isLooper() {
        return false;
    }

    /** True on the last page: a further pull left opens the App Library. */
    public boolean overScrollEnd() {
        // With no pages, -1 against next page 0 also counts as the end.
        return getNextPage() >= getChildCount() - 1;
    }

    // ---------------------------------------------------------------- items

    /** Puts {@code child} in its page (or the dock) at (x, y), or at the first free cell if that one is taken. */
    void addInScreenFromBind(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        // Items of any other container are not placed by this method.
        if (container != LauncherSettings.Favorites.CONTAINER_DESKTOP && container != LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            return;
        }
        CellLayout layout;
        if (container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            layout = mHotseatCellLayout;
            // The dock grows to fit a saved column past its size. Example: x 5 on a 4-column dock
            // gives 6 columns.
            if (x >= layout.getCountX()) {
                layout.setGridSize(x + 1, 1);
            }
        } else {
            layout = mWorkspaceScreens.get(screenId);
            if (layout == null) {
                insertNewWorkspaceScreenBeforeEmptyScreen(screenId);
                layout = mWorkspaceScreens.get(screenId);
            }
        }
        // A span of 0 counts as 1, so the cell checks cover at least one cell.
        spanX = Math.max(1, spanX);
        spanY = Math.max(1, spanY);
        int[] cell = new int[]{x, y};
        // A negative or taken cell falls back to the first free cell. If the layout is full the
        // view is not added.
        if (x < 0 || y < 0 || !isVacant(layout, x, y, spanX, spanY)) {
            if (!layout.findCellForSpan(cell, spanX, spanY)) {
                return;
            }
        }
        // A view can have only one parent, so it is detached from its old layout first.
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(cell[0], cell[1], spanX, spanY);
        if (child.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) child.getTag();
            info.cellX = cell[0];
            info.cellY = cell[1];
        }
        // Long press goes to the Launcher for every view except a Folder.
        if (!(child instanceof Folder)) {
            child.setHapticFeedbackEnabled(false);
            child.setOnLongClickListener(mLauncher);
        }
        layout.addViewToCellLayout(child, -1, -1, lp, true);
        // Items that are drop targets register so that drops onto them reach them.
        if (child instanceof DropTarget) {
            mDragController.addDropTarget((DropTarget) child);
        }
    }

    private static boolean isVacant(CellLayout layout, int x, int y, int spanX, int spanY) {
        // A span running off the grid is not vacant. Example: x 3 with span 2 on 4 columns.
        if (x + spanX > layout.getCountX() || y + spanY > layout.getCountY()) return false;
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (layout.isOccupied(i, j)) return false;
            }
        }
        return true;
    }

    /** A free cell for a spanX x spanY item: {@code cell} if free, else the first free one; null if the page is full. */
    int[] findTargetCell(long container, long screenId, int[] cell, int spanX, int spanY) {
        CellLayout layout = container == LauncherSettings.Favorites.CONTAINER_HOTSEAT ? mHotseatCellLayout
                : mWorkspaceScreens.get(screenId);
        if (layout == null) {
            return null;
        }
        // The requested cell wins when its whole span is free. The result is a new array, so the
        // caller's array is unchanged.
        if (cell != null && cell[0] >= 0 && isVacant(layout, cell[0], cell[1], spanX, spanY)) {
            return new int[]{cell[0], cell[1]};
        }
        int[] result = new int[2];
        return layout.findCellForSpan(result, spanX, spanY) ? result : null;
    }

    /** Saves {@code info} and shows {@code view} at a free cell near {@code cell}. */
    boolean addItemToCell(ItemInfo info, View view, long container, long screenId, int[] cell) {
        int[] target = findTargetCell(container, screenId, cell, Math.max(1, info.spanX), Math.max(1, info.spanY));
        if (target == null) {
            Toast.makeText(mLauncher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Saved at the same free cell that addInScreenFromBind then finds vacant, so the saved and
        // shown cells agree.
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, screenId, target[0], target[1]);
        addInScreenFromBind(view, container, screenId, target[0], target[1], info.spanX, info.spanY);
        return true;
    }

    /** Puts a new shortcut on the first page from the current one that has room, adding a page if none has. */
    void addShortcutToFirstFreeCell(ShortcutInfo info) {
        int[] cell = new int[2];
        // The search starts at the current page; earlier pages are not tried.
        for (int i = Math.max(0, getCurrentPage()); i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            long id = getIdForScreen(page);
            // id >= 0 skips the extra empty page (-201) and layouts missing from the map (-1).
            if (id >= 0 && page.findCellForSpan(cell, 1, 1)) {
                addItemToCell(info, mLauncher.createShortcut(info), LauncherSettings.Favorites.CONTAINER_DESKTOP, id, cell);
                return;
            }
        }
        // No page has room: a page is committed at the end and the shortcut goes to its top-left
        // cell.
        addExtraEmptyScreen();
        commitExtraEmptyScreen();
        long id = getScreenIdForPageIndex(getChildCount() - 1);
        addItemToCell(info, mLauncher.createShortcut(info), LauncherSettings.Favorites.CONTAINER_DESKTOP, id, new int[]{0, 0});
    }

    /** Saves {@code info} at (x, y) of {@code page} and returns its new icon. */
    public View addApplicationShortcutWithReturn(ShortcutInfo info, CellLayout page, long screenId, int x, int y) {
        View view = mLauncher.createShortcut(info);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, x, y);
        addInScreenFromBind(view, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, x, y, 1, 1);
        return view;
    }

    /** Adds a widget picked in the widget list at a free place of the current page (its setup screen first, for some). */
    void addKKWidgetToCurrentPage(PendingAddWidgetInfo pending) {
        if (getChildCount() == 0) return;
        long screenId = getScreenIdForPageIndex(getNextPage());
        // Workspace$20 runs only when the page has room for the full or the smallest size.
        if (findRoomOnCurrentPage(this, pending.spanX, pending.spanY, pending.minSpanX, pending.minSpanY)) {
            new Workspace$20(this, pending, pending, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId).run();
        }
    }

    /** Finds room for a spanX x spanY widget on the current page into mTargetCell; says so when there is none. */
    static boolean findRoomOnCurrentPage(Workspace workspace, int spanX, int spanY, int minSpanX, int minSpanY) {
        CellLayout page = workspace.getCurrentDropLayout();
        if (page == null) return false;
        // The full size is tried first, then the smallest. mTargetCell holds the cell of whichever
        // fits.
        if (page.findCellForSpan(workspace.mTargetCell, spanX, spanY)
                || page.findCellForSpan(workspace.mTargetCell, Math.max(1, minSpanX), Math.max(1, minSpanY))) {
            return true;
        }
        Toast.makeText(workspace.mLauncher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Puts the launcher widget {@code info} at {@code targetCell} of the current page (any free place if null). */
    static boolean placeKKWidgetOnCurrentPage(Workspace workspace, LauncherAppWidgetInfo info, PendingAddKKWidgetInfo pending, int[] targetCell) {
        if (targetCell == null) {
            if (!findRoomOnCurrentPage(workspace, pending.spanX, pending.spanY, pending.minSpanX, pending.minSpanY)) return false;
            targetCell = workspace.mTargetCell;
        }
        long screenId = workspace.getScreenIdForPageIndex(workspace.getNextPage());
        int[] span = new int[]{pending.spanX, pending.spanY};
        CellLayout page = workspace.getCurrentDropLayout();
        // The full span doesn't fit at targetCell or anywhere on the page, so the smallest span is
        // used.
        if (page != null && !isVacant(page, targetCell[0], targetCell[1], span[0], span[1])
                && !page.findCellForSpan(new int[2], span[0], span[1])) {
            // No room for the full size: the widget takes its smallest size (findRoomOnCurrentPage found room for it).
            span = new int[]{Math.max(1, pending.minSpanX), Math.max(1, pending.minSpanY)};
        }
        return workspace.mLauncher.addKKWidgetFromDrop(pending, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId,
                targetCell, span);
    }

    /** The page or dock layout that holds {@code v}. */
    public CellLayout getParentCellLayoutForView(View v) {
        if (v == null) return null;
        for (CellLayout layout : getAllLayouts()) {
            // Items live in the layout's ShortcutAndWidgetContainer, so that is searched. The dock
            // is checked last.
            if (layout.getShortcutsAndWidgets().indexOfChild(v) > -1) return layout;
        }
        return null;
    }

    private ArrayList<CellLayout> getAllLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        if (mHotseatCellLayout != null) layouts.add(mHotseatCellLayout);
        return layouts;
    }

    /** The view whose tag is {@code tag}, on a page or in the dock. */
    public View getViewForTag(Object tag) {
        for (CellLayout layout : getAllLayouts()) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                // Compared by identity: the same info object, not an equal one.
                if (items.getChildAt(i).getTag() == tag) return items.getChildAt(i);
            }
        }
        return null;
    }

    public FolderIcon getFolderIconForId(long id) {
        for (CellLayout layout : getAllLayouts()) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                View v = items.getChildAt(i);
                if (v instanceof FolderIcon && ((FolderIcon) v).getFolderInfo().id == id) return (FolderIcon) v;
            }
        }
        return null;
    }

    /** The folder that is open on the drag layer, or null. */
    public Folder getOpenFolder() {
        DragLayer dragLayer = mLauncher.getDragLayer();
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            View child = dragLayer.getChildAt(i);
            // Only a Folder with an info counts as open.
            if (child instanceof Folder && ((Folder) child).mInfo != null) return (Folder) child;
        }
        return null;
    }

    /** The icon of the app {@code component}: on a page, in the dock or in a folder. */
    View findViewForComponent(ComponentName component) {
        if (component == null) return null;
        for (CellLayout layout : getAllLayouts()) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                View v = items.getChildAt(i);
                Object tag = v.getTag();
                // The first match wins: pages in order, then the dock; folder contents are
                // searched in reading order.
                if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                        && component.equals(((ShortcutInfo) tag).intent.getComponent())) {
                    return v;
                }
                if (v instanceof FolderIcon) {
                    for (View inner : ((FolderIcon) v).mFolder.mFolderPagedView.getItemsInReadingOrder()) {
                        Object t = inner.getTag();
                        if (t instanceof ShortcutInfo && ((ShortcutInfo) t).intent != null
                                && component.equals(((ShortcutInfo) t).intent.getComponent())) {
                            return inner;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Redraws the icons of the apps of {@code packageName} (all apps for null), so their badges follow. */
    void refreshBadges(String packageName) {
        for (CellLayout layout : getAllLayouts()) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                View v = items.getChildAt(i);
                Object tag = v.getTag();
                // A null package redraws every item.
                if (packageName == null || (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                        && packageName.equals(ItemInfo.getPackageName(((ShortcutInfo) tag).intent)))) {
                    v.invalidate();
                }
            }
        }
    }

    /** Shows the new title and icon of the updated apps. */
    void updateShortcuts(ArrayList<AppInfo> apps) {
        for (CellLayout layout : getAllLayouts()) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                View v = items.getChildAt(i);
                if (!(v instanceof BubbleTextView) || !(v.getTag() instanceof ShortcutInfo)) continue;
                ShortcutInfo info = (ShortcutInfo) v.getTag();
                for (AppInfo app : apps) {
                    if (info.intent != null && app.componentName != null && app.componentName.equals(info.intent.getComponent())) {
                        info.title = app.title;
                        info.setIcon(app.iconBitmap);
                        ((BubbleTextView) v).applyFromShortcutInfo(info, mLauncher.mIconCache);
                    }
                }
            }
        }
    }

    /** Takes off the pages, the dock and the folders every item of the removed packages whose activity is gone. */
    void removeItemsByPackageName(ArrayList<String> packageNames) {
        // Components of the removed packages shown anywhere are collected first. The model's app
        // list then narrows them before anything is removed.
        HashSet<String> packages = new HashSet<String>(packageNames);
        HashSet<ComponentName> components = new HashSet<ComponentName>();
        // The model has already forgotten the removed items, so they are looked up on screen.
        for (CellLayout layout : getAllLayouts()) {
            filterShownItems(layout, new Workspace$24(this, packages, components), new HashMap<ItemInfo, View>());
        }
        // Apps that the model still has keep their items.
        for (AppInfo app : mLauncher.mModel.mBgAllAppsList.data) {
            components.remove(app.componentName);
        }
        for (CellLayout layout : getAllLayouts()) {
            HashMap<ItemInfo, View> children = new HashMap<ItemInfo, View>();
            ArrayList<View> childrenToRemove = new ArrayList<View>();
            HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderAppsToRemove = new HashMap<FolderInfo, ArrayList<ShortcutInfo>>();
            filterShownItems(layout, new Workspace$25(this, components, folderAppsToRemove, childrenToRemove, children), children);
            // Folder contents are changed only after the filter has finished.
            for (FolderInfo folder : folderAppsToRemove.keySet()) {
                for (ShortcutInfo s : folderAppsToRemove.get(folder)) {
                    folder.remove(s);
                }
            }
            for (View v : childrenToRemove) {
                layout.removeView(v);
                if (v instanceof DropTarget) mDragController.removeDropTarget((DropTarget) v);
            }
        }
        // Pages left empty go away, and the order is saved.
        stripEmptyScreens();
    }

    /**
     * Runs {@code filter} over the items shown in {@code layout} (each put in {@code children} with
     * its view), and over the apps shown in its folders, whose contents the model may have
     * emptied already.
     */
    private static void filterShownItems(CellLayout layout, LauncherModel.ItemInfoFilter filter, HashMap<ItemInfo, View> children) {
        ArrayList<ItemInfo> infos = new ArrayList<ItemInfo>();
        ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            // A folder icon is neither filtered nor put in children; only its apps are, with the
            // folder as parent.
            if (v instanceof FolderIcon) {
                FolderInfo folder = ((FolderIcon) v).getFolderInfo();
                for (View inner : ((FolderIcon) v).mFolder.mFolderPagedView.getItemsInReadingOrder()) {
                    Object tag = inner.getTag();
                    if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                            && ((ShortcutInfo) tag).intent.getComponent() != null) {
                        filter.filterItem(folder, (ShortcutInfo) tag, ((ShortcutInfo) tag).intent.getComponent());
                    }
                }
            } else if (v.getTag() instanceof ItemInfo) {
                children.put((ItemInfo) v.getTag(), v);
                infos.add((ItemInfo) v.getTag());
            }
        }
        LauncherModel.filterItemInfos(infos, filter);
    }

    /** The chosen apps go to the free cells of the first page, in the order given, as far as it has room. */
    void moveAppsToFirstPage(ArrayList<ComponentName> components) {
        CellLayout first = (CellLayout) getChildAt(0);
        if (first == null) return;
        long firstId = getIdForScreen(first);
        int[] cell = new int[2];
        for (ComponentName cn : components) {
            View v = findViewForComponent(cn);
            // Apps already on the first page, and items that are not apps, are skipped.
            if (v == null || getParentCellLayoutForView(v) == first || !(v.getTag() instanceof ShortcutInfo)) continue;
            // At the first app without a free cell the loop stops, and later apps stay where they
            // are.
            if (!first.findCellForSpan(cell, 1, 1)) break;
            ShortcutInfo info = (ShortcutInfo) v.getTag();
            CellLayout source = getParentCellLayoutForView(v);
            View view = v;
            if (source != null) {
                source.removeView(v);
            } else {
                // The app is in a folder: it leaves the folder and gets its own icon.
                FolderIcon folder = getFolderIconForId(info.container);
                if (folder != null) folder.getFolderInfo().remove(info);
                view = mLauncher.createShortcut(info);
            }
            LauncherModel.moveItemInDatabase(mLauncher, info, LauncherSettings.Favorites.CONTAINER_DESKTOP, firstId, cell[0], cell[1]);
            addInScreenFromBind(view, LauncherSettings.Favorites.CONTAINER_DESKTOP, firstId, cell[0], cell[1], 1, 1);
        }
        snapToPage(0);
    }

    /** Saves the cells of the items of {@code layout} that moved. */
    public void updateItemLocationsInDatabase(CellLayout layout) {
        long screenId = getIdForScreen(layout);
        ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            if (!(v.getTag() instanceof ItemInfo)) continue;
            ItemInfo info = (ItemInfo) v.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            // requiresDbUpdate forces a save even when the info's cell already matches the layout
            // params.
            if (info.requiresDbUpdate || info.cellX != lp.cellX || info.cellY != lp.cellY) {
                info.requiresDbUpdate = false;
                // Always saved as a desktop item. The dock is saved by
                // updateDockLocationsInDatabase.
                LauncherModel.moveItemInDatabase(mLauncher, info, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, lp.cellX, lp.cellY);
            }
        }
    }

    /** Saves the dock's icons at their cells; the dock rank is the screen id. */
    public void updateDockLocationsInDatabase(HotseatCellLayout layout) {
        ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            if (!(v.getTag() instanceof ItemInfo)) continue;
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            // In the dock the screen id is the column. Example: an icon in column 2 is saved as
            // screen 2, cell (2, 0).
            LauncherModel.moveItemInDatabase(mLauncher, (ItemInfo) v.getTag(), LauncherSettings.Favorites.CONTAINER_HOTSEAT,
                    lp.cellX, lp.cellX, lp.cellY);
        }
    }

    /** The dock loses its last cell: its icons close up from the left. */
    public void removeCellToHotseat() {
        ArrayList<View> items = mHotseatCellLayout.getAllChildInReadingOrder();
        // The dock shrinks by one column but never below its icon count or 1. Example: 5 columns
        // with 3 icons gives 4; 5 columns with 5 icons stays 5.
        int count = Math.max(1, Math.max(items.size(), mHotseatCellLayout.getCountX() - 1));
        // All marks are cleared before the resize, then the icons are renumbered 0..n-1 from the
        // left and marked again.
        for (View v : items) mHotseatCellLayout.markCellsAsUnoccupiedForView(v);
        mHotseatCellLayout.setGridSize(count, 1);
        for (int i = 0; i < items.size(); i++) {
            View v = items.get(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            lp.cellX = i;
            lp.cellY = 0;
            mHotseatCellLayout.markCellsAsOccupiedForView(v);
        }
        mHotseatCellLayout.requestLayout();
    }

    /** Packs the items of the current page into the first cells in reading order, then saves them. */
    public void tidyByShakeLeftUp() {
        CellLayout page = getCurrentDropLayout();
        if (page == null) return;
        ArrayList<View> items = page.getAllChildInReadingOrder();
        int[] cell = new int[2];
        int delay = 0;
        for (View v : items) {
            if (!(v instanceof BubbleTextView || v instanceof FolderIcon)) continue;
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            page.markCellsAsUnoccupiedForView(v);
            // The item's own cell was just unmarked, so it counts as free. The item moves only to
            // an earlier reading-order index (y * countX + x). Example: 4 columns, free cell (1,
            // 0) has index 1, item at (0, 2) has index 8, so it moves.
            if (page.findCellForSpan(cell, 1, 1) && cell[1] * page.getCountX() + cell[0] < lp.cellY * page.getCountX() + lp.cellX) {
                page.markCellsAsOccupiedForView(v);
                page.animateChildToPosition(v, cell[0], cell[1], 150, delay, true, true);
                ((ItemInfo) v.getTag()).requiresDbUpdate = true;
                // Each move starts 30 ms after the one before.
                delay += 30;
            } else {
                page.markCellsAsOccupiedForView(v);
            }
        }
        updateItemLocationsInDatabase(page);
    }

    /** Edit mode's "create folder": the picked apps go into a new folder at the first one's cell. */
    public void createFolderWithDragviews() {
        // Copied before clearSelection, so the picked list survives the clearing.
        ArrayList<View> picked = new ArrayList<View>(mDragController.getSelectedViews());
        mDragController.clearSelection();
        // A folder needs at least two picked items.
        if (picked.size() < 2) return;
        View first = picked.get(0);
        CellLayout layout = getParentCellLayoutForView(first);
        if (layout == null) return;
        ItemInfo firstInfo = (ItemInfo) first.getTag();
        long container = layout == mHotseatCellLayout ? LauncherSettings.Favorites.CONTAINER_HOTSEAT : LauncherSettings.Favorites.CONTAINER_DESKTOP;
        // In the dock the screen id is the first item's column.
        long screenId = container == LauncherSettings.Favorites.CONTAINER_HOTSEAT ? firstInfo.cellX : getIdForScreen(layout);
        int cellX = firstInfo.cellX, cellY = firstInfo.cellY;
        ArrayList<ShortcutInfo> apps = new ArrayList<ShortcutInfo>();
        for (View v : picked) {
            // Picked items that are not apps stay where they are.
            if (!(v.getTag() instanceof ShortcutInfo)) continue;
            CellLayout parent = getParentCellLayoutForView(v);
            if (parent != null) parent.removeView(v);
            apps.add((ShortcutInfo) v.getTag());
        }
        addFolder(container, screenId, cellX, cellY, apps);
    }

    /** Saves a new folder at the cell holding {@code apps} and shows its icon there. */
    FolderIcon addFolder(long container, long screenId, int cellX, int cellY, ArrayList<ShortcutInfo> apps) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = mLauncher.getString(R.string.folder_default_name);
        // The folder is saved first, since its apps are saved with folderInfo.id as their
        // container.
        LauncherModel.addItemToDatabase(mLauncher, folderInfo, container, screenId, cellX, cellY, false);
        int columns = Math.max(1, Launcher.getDeviceProfile().folderNumColumns);
        for (int i = 0; i < apps.size(); i++) {
            ShortcutInfo item = apps.get(i);
            // Rank i goes to (i % columns, i / columns). Example: 3 columns, app 4 at (1, 1).
            LauncherModel.addOrMoveItemInDatabase(mLauncher, item, folderInfo.id, 0, i % columns, i / columns);
            folderInfo.add(item);
        }
        FolderIcon icon = FolderIcon.fromXml(mLauncher, this, folderInfo);
        addInScreenFromBind(icon, container, screenId, cellX, cellY, 1, 1);
        return icon;
    }

    // ---------------------------------------------------------------- long press and drag

    /** Long press on an item: the drag starts at once; without edit mode the quick-action menu shows too. */
    void startDragOrQuickAction(View v, ItemInfo info) {
        // In edit mode a long press on a picked app starts no drag, which keeps the selection.
        if (mState == State.OVERVIEW && v.getTag() instanceof ShortcutInfo && mDragController.getSelectedViews().contains(v)) {
            return;
        }
        int[] loc = new int[2];
        mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(v, loc);
        DropTarget.DragObject dragObject = new DropTarget.DragObject();
        dragObject.dragInfo = info;
        dragObject.dragView = v;
        mDragFromWorkspace = true;
        // The drag starts from the icon's center in drag-layer coordinates.
        mDragController.startDrag(v, this, loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2);
        if (mState != State.OVERVIEW) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            mQuickAction = new QuickAction(mLauncher, dragObject, rect, v, new WorkspaceQuickActionListener(this, info, v, dragObject));
            addQuickActionItems(info, v);
            if (!mQuickAction.isEmpty) {
                // Posted so the menu shows after the drag has started.
                post(new ShowQuickActionRunnable(this));
            }
        }
    }

    private void addQuickActionItems(ItemInfo info, View v) {
        if (info instanceof FolderInfo) {
            mQuickAction.addItem(112, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_open_folder);
            mQuickAction.addItem(105, R.drawable.quick_item_ic_edit, R.string.edit_icon_title);
            mQuickAction.addItem(102, R.drawable.quick_item_ic_uninstall, R.string.quickmenu_remove);
        } else if (info instanceof ShortcutInfo) {
            mQuickAction.addItem(101, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_info);
            mQuickAction.addItem(106, R.drawable.quick_item_ic_add_to_desktop, R.string.quickmenu_share);
            mQuickAction.addItem(105, R.drawable.quick_item_ic_edit, R.string.edit_icon_title);
            mQuickAction.addItem(102, R.drawable.quick_item_ic_hideapp, R.string.quickmenu_remove);
            mQuickAction.addItem(103, R.drawable.quick_item_ic_uninstall, R.string.quickmenu_uninstall);
        } else if (info instanceof LauncherAppWidgetInfo) {
            mQuickAction.addItem(104, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_resize);
            int widgetId = ((LauncherAppWidgetInfo) info).appWidgetId;
            if (widgetId == 8091) mQuickAction.addItem(108, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_widget_setting);
            if (widgetId == 8090) mQuickAction.addItem(109, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_widget_setting);
            mQuickAction.addItem(102, R.drawable.quick_item_ic_uninstall, R.string.quickmenu_remove);
        }
    }

    /** The finger moved with a dragged item: the menu gives way to the drag. */
    void onDragMoved() {
        if (mQuickAction != null) {
            mQuickAction.dismiss();
            mQuickAction = null;
        }
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragInfo instanceof ItemInfo && getChildCount() > 0;
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    /**
     * Follows the finger: over a folder, or over another app (a folder to be), a ring grows at
     * that cell; it shrinks away when the finger leaves.
     */
    @Override
    public void onDragOver(DragObject d) {
        CellLayout layout = getDropLayoutAt(d.x, d.y);
        if (layout == null) return;
        int[] local = toLayoutCoords(layout, d.x, d.y);
        layout.pointToCellExact(local[0], local[1], mTargetCell);
        View over = layout.getChildAt(mTargetCell[0], mTargetCell[1]);
        // Only an app can make or join a folder, and never over its own view.
        boolean folderTarget = d.dragInfo instanceof ShortcutInfo && over != d.dragView
                && (over instanceof FolderIcon || (over instanceof BubbleTextView && over.getTag() instanceof ShortcutInfo));
        // Over the same view as before, the ring is left as it is. Moving across empty cells also
        // returns here.
        if (over == mDragOverView) return;
        clearDragOverRing();
        mDragOverView = over;
        if (folderTarget) {
            mDragOverRing = new FolderIcon.FolderRingAnimator(Launcher.getDeviceProfile().iconSizePx);
            mDragOverRing.mCellLayout = layout;
            mDragOverRing.mCellX = mTargetCell[0];
            mDragOverRing.mCellY = mTargetCell[1];
            layout.showFolderAccept(mDragOverRing);
            mDragOverRing.animateToAcceptState();
        }
    }

    private void clearDragOverRing() {
        if (mDragOverRing != null) {
            mDragOverRing.animateToNaturalState();
            mDragOverRing = null;
        }
        mDragOverView = null;
    }

    @Override
    public void onDragExit(DragObject d) {
        clearDragOverRing();
    }

    /** The dock when (x, y) of the drag layer is over it, else the page on view. */
    private CellLayout getDropLayoutAt(int x, int y) {
        // The dock is hit-tested only while shown. A point over it goes to the dock, not the page.
        if (mHotseatCellLayout != null && mHotseatCellLayout.isShown()) {
            Rect r = new Rect();
            mLauncher.getDragLayer().getDescendantRectRelativeToSelf(mHotseatCellLayout, r);
            if (r.contains(x, y)) return mHotseatCellLayout;
        }
        return getCurrentDropLayout();
    }

    private int[] toLayoutCoords(CellLayout layout, int x, int y) {
        int[] origin = new int[2];
        // In edit mode the pages are drawn smaller: the layout's own cells are at 1/scale.
        float scale = mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(layout, origin);
        // Example: layout origin x 100, finger x 500, scale 0.8 gives cell-space x 500.
        return new int[]{Math.round((x - origin[0]) / scale), Math.round((y - origin[1]) / scale)};
    }

    /**
     * Drops the item at the cell under the finger: an empty cell takes it; an app there makes a
     * folder of both; a folder there takes it in.
     */
    @Override
    public void onDrop(DragObject d) {
        ItemInfo info = (ItemInfo) d.dragInfo;
        CellLayout target = getDropLayoutAt(d.x, d.y);
        if (target == null) return;
        int[] local = toLayoutCoords(target, d.x, d.y);
        target.pointToCellExact(local[0], local[1], mTargetCell);
        boolean toDock = target == mHotseatCellLayout;
        long container = toDock ? LauncherSettings.Favorites.CONTAINER_HOTSEAT : LauncherSettings.Favorites.CONTAINER_DESKTOP;
        // In the dock the column under the finger is the screen id. It is replaced by the found
        // cell's column once a free cell is chosen.
        long screenId = toDock ? mTargetCell[0] : getIdForScreen(target);
        if (info instanceof PendingAddKKWidgetInfo) {
            // A widget dragged from the widget list: placed at the cell under the finger.
            if (!toDock) post(new Workspace$19(this, (PendingAddKKWidgetInfo) info, info, container, screenId));
            return;
        }
        View dragged = d.dragView;
        // A container of 0 or more is treated as a folder id.
        boolean fromFolder = info.container >= 0;
        SearchDropTargetBar bar = mLauncher.mSearchDropTargetBar;
        // Items taken out of a folder can't be removed this way. The finger must be above both the
        // bar's bottom and the workspace's top padding.
        if (!fromFolder && bar != null && bar.isShown() && d.y < Math.min(bar.getBottom(), getTop() + getPaddingTop())) {
            // The bar at the top, above the first row of cells, is the remove target; the drag
            // ends once its dialog is answered (onRemovalDialogClosed).
            mDeferDropAfterDialog = true;
            // Posted so the dialog opens after this drop callback has returned.
            post(new Workspace$26(this, info, dragged, d));
            return;
        }
        View occupant = target.getChildAt(mTargetCell[0], mTargetCell[1]);
        // Dropped on its own cell: nothing moves or is saved.
        if (occupant == dragged) {
            return;
        }
        if (occupant instanceof FolderIcon && info instanceof ShortcutInfo) {
            FolderInfo folder = ((FolderIcon) occupant).getFolderInfo();
            // Dropping an app on the folder it already belongs to does nothing.
            if (!fromFolder || info.container != folder.id) {
                removeFromParent(dragged, fromFolder);
                // The app takes the next rank. Example: 7 apps in 4 columns gives cell (3, 1).
                int rank = folder.contents.size();
                int columns = Math.max(1, Launcher.getDeviceProfile().folderNumColumns);
                LauncherModel.addOrMoveItemInDatabase(mLauncher, info, folder.id, 0, rank % columns, rank / columns);
                // An app from another folder is not added here. pendingFolderAdd stores the add,
                // and onDropCompleted runs it.
                if (!fromFolder) folder.add((ShortcutInfo) info);
                else d.dragComplete = true;
                pendingFolderAdd(folder, (ShortcutInfo) info, fromFolder);
            }
            return;
        }
        if (occupant instanceof BubbleTextView && occupant.getTag() instanceof ShortcutInfo && info instanceof ShortcutInfo) {
            removeFromParent(dragged, fromFolder);
            // Both icons leave the layout before addFolder puts the folder icon at that cell.
            target.removeView(occupant);
            ArrayList<ShortcutInfo> apps = new ArrayList<ShortcutInfo>();
            apps.add((ShortcutInfo) occupant.getTag());
            apps.add((ShortcutInfo) info);
            addFolder(container, screenId, mTargetCell[0], mTargetCell[1], apps);
            return;
        }
        int spanX = Math.max(1, info.spanX), spanY = Math.max(1, info.spanY);
        CellLayout source = getParentCellLayoutForView(dragged);
        // The dragged view's own cells are freed only for this search, so it can land on or
        // overlap its old place. They are marked taken again until the view is actually removed.
        if (source != null) source.markCellsAsUnoccupiedForView(dragged);
        int[] cell = findTargetCell(container, screenId, mTargetCell, spanX, spanY);
        if (source != null) source.markCellsAsOccupiedForView(dragged);
        if (cell == null) {
            Toast.makeText(mLauncher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        if (toDock) screenId = cell[0];
        if (screenId == EXTRA_EMPTY_SCREEN_ID) {
            // The empty page at the end of edit mode becomes a real page once it holds an item.
            commitExtraEmptyScreen();
            screenId = getIdForScreen(target);
        }
        // An app from a folder gets a new icon here. The dragged view belongs to the folder.
        View view = fromFolder ? mLauncher.createShortcut((ShortcutInfo) info) : dragged;
        if (!fromFolder && source != null) source.removeView(dragged);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, screenId, cell[0], cell[1]);
        addInScreenFromBind(view, container, screenId, cell[0], cell[1], spanX, spanY);
        mAnimatingViewIntoPlace = true;
        post(new Workspace$22(this, view, new Workspace$17(this)));
    }

    private void removeFromParent(View dragged, boolean fromFolder) {
        if (fromFolder) return;
        CellLayout source = getParentCellLayoutForView(dragged);
        if (source != null) source.removeView(dragged);
    }

    /** An app taken from another folder is added to this one once the source folder let it go. */
    private void pendingFolderAdd(final FolderInfo folder, final ShortcutInfo item, boolean fromFolder) {
        if (!fromFolder) return;
        mDeferredAction = new Runnable() {
            @Override
            public void run() {
                folder.add(item);
            }
        };
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        // The whole drag layer is the hit area; getDropLayoutAt picks the dock or the page.
        outRect.set(0, 0, dragLayer.getWidth(), dragLayer.getHeight());
    }

    /** The end of a drag that started on a page or in the dock. */
    void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // While the removal dialog is open, the drag end is stored in mDeferredAction instead of
        // running. onRemovalDialogClosed runs it later.
        if (mDeferDropAfterDialog) {
            mDeferredAction = new Workspace$23(this, target, d, isFlingToDelete, success);
            return;
        }
        mDragFromWorkspace = false;
        // A folder add stored by onDrop runs once here, then clearDeferredAction drops it.
        if (mDeferredAction != null) {
            mDeferredAction.run();
        }
        // Empty pages are kept while in edit mode or while the dropped view animates into place.
        if (mState != State.OVERVIEW && !mAnimatingViewIntoPlace) {
            stripEmptyScreens();
        }
        clearDeferredAction(this);
    }

    /** The removal dialog of a drop on the top bar closed: the drag that it held back ends now. */
    void onRemovalDialogClosed() {
        mDeferDropAfterDialog = false;
        // The action is cleared before it runs. The deferred onDropCompleted then sees
        // mDeferDropAfterDialog false and finishes instead of storing itself again.
        Runnable deferred = mDeferredAction;
        mDeferredAction = null;
        if (deferred != null) {
            deferred.run();
        }
    }

    static void clearDeferredAction(Workspace workspace) {
        workspace.mDeferredAction = null;
    }

    /** Runs after a dropped view settled into its cell. */
    static void clearDragFromWorkspace(Workspace workspace) {
        workspace.mDragFromWorkspace = false;
    }

    /** Runs when a state change finished. */
    static void clearSwitchingState(Workspace workspace) {
        workspace.mIsSwitchingState = false;
    }

    // ---------------------------------------------------------------- states

    public boolean isFinishedSwitchingState() {
        return !mIsSwitchingState;
    }

    public boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }

    public boolean isSmall() {
        // Spring-loaded and edit mode count as small too.
        return mState == State.SMALL || mState == State.SPRING_LOADED || mState == State.OVERVIEW;
    }

    /** Edit mode: the pages shrink with a highlight, the edit panel shows and icons can be picked. */
    public void enterOverviewMode() {
        if (mState == State.OVERVIEW) return;
        changeState(State.OVERVIEW);
        // Added after mState is OVERVIEW, so newPage gives this page the edit-mode highlight.
        addExtraEmptyScreen();
    }

    public void exitOverviewMode(boolean animated) {
        if (mState != State.OVERVIEW) return;
        mDragController.clearSelection();
        changeState(State.NORMAL);
        // Leaving edit mode removes its extra empty page, then keeps the current page in range.
        if (mScreenOrder.contains(EXTRA_EMPTY_SCREEN_ID)) {
            CellLayout extra = mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
            mScreenOrder.remove(EXTRA_EMPTY_SCREEN_ID);
            removeView(extra);
            if (mCurrentPage >= getChildCount()) setCurrentPage(Math.max(0, getChildCount() - 1));
        }
        // Pages emptied during edit mode go away now.
        stripEmptyScreens();
    }

    private void changeState(State state) {
        final boolean toOverview = state == State.OVERVIEW;
        mState = state;
        mIsSwitchingState = true;
        isStartAnimationTOEditMode = toOverview;
        int count = getChildCount();
        // The arrays are sized to the pages present now. A page added after this call is not
        // animated.
        mOldBackgroundAlphas = new float[count];
        mNewBackgroundAlphas = new float[count];
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        ArrayList<android.animation.Animator> anims = new ArrayList<android.animation.Animator>();
        for (int i = 0; i < count; i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            mOldBackgroundAlphas[i] = page.getBackgroundAlpha();
            mNewBackgroundAlphas[i] = toOverview ? 1f : 0f;
            // The animator gives a 0-to-1 fraction. mOldBackgroundAlphas and mNewBackgroundAlphas
            // hold each page's two ends.
            ValueAnimator bg = ValueAnimator.ofFloat(0f, 1f);
            bg.addUpdateListener(new Workspace$14(this, i, page));
            anims.add(bg);
        }
        float scale = toOverview ? OVERVIEW_SCALE : 1f;
        anims.add(ObjectAnimator.ofFloat(this, "scaleX", scale));
        anims.add(ObjectAnimator.ofFloat(this, "scaleY", scale));
        // The separate dock layout is faded when it is attached, otherwise the Hotseat view.
        View dock = mHotseatCellLayout != null && mHotseatCellLayout.getParent() != null ? mHotseatCellLayout : mHotseat;
        if (dock != null) {
            ObjectAnimator dockAlpha = ObjectAnimator.ofFloat(dock, "alpha", toOverview ? 0f : 1f);
            dockAlpha.addListener(new Workspace$16(this, toOverview, dock));
            anims.add(dockAlpha);
        }
        View panel = mLauncher.mOverviewPanel;
        // The panels switch at once and are not part of the animation.
        if (panel != null) panel.setVisibility(toOverview ? VISIBLE : GONE);
        View dele = mLauncher.getOverviewDelePanel();
        if (dele != null) dele.setVisibility(toOverview ? VISIBLE : GONE);
        set.playTogether(anims);
        set.setDuration(250);
        set.addListener(new Workspace$13(this));
        set.start();
        post(new Workspace$12(this));
    }

    /** Runs when the state animation ended. */
    void onTransitionEnd() {
        mIsSwitchingState = false;
    }

    void onLauncherTransitionStart(boolean animated, boolean toWorkspace) {
        mIsSwitchingState = true;
    }

    void onLauncherTransitionStep(float t) {
        // t 0 leaves the workspace opaque; t 1 hides it.
        setAlpha(1f - t);
    }

    void onLauncherTransitionEnd(boolean animated, boolean toWorkspace) {
        mIsSwitchingState = false;
        setAlpha(toWorkspace ? 1f : 0f);
        if (toWorkspace) setVisibility(VISIBLE);
    }

    public void setWorkspaceYTranslationAndAlpha(float translationY, float alpha) {
        setTranslationY(translationY);
        setAlpha(alpha);
    }

    public void setHotseatPageIndicatorAlpha(float alpha) {
        if (mPageIndicator != null) mPageIndicator.setAlpha(alpha);
        if (mHotseatCellLayout != null) mHotseatCellLayout.setAlpha(alpha);
    }

    /** Moves the dock and page indicator with the App Library: by {@code translation} along {@code direction}, fading to {@code alpha}. */
    public void setHotseatTranslationAndAlpha(Direction direction, float translation, float alpha) {
        View[] views = {mHotseatCellLayout, mHotseat, mPageIndicator};
        for (View v : views) {
            if (v == null) continue;
            if (direction == Direction.X) v.setTranslationX(translation);
            else v.setTranslationY(translation);
            v.setAlpha(alpha);
        }
    }

    // ---------------------------------------------------------------- gestures

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mGestureDownX = ev.getX();
            mGestureDownY = ev.getY();
            // Tracking is decided only at ACTION_DOWN. A state change during the touch neither
            // starts nor stops it.
            mGestureTracking = mSwipeGestureOn && mState == State.NORMAL;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** A vertical swipe on an empty part of a page runs the swipe-up or swipe-down action of the settings. */
    @Override
    protected void determineGestureStart(MotionEvent ev) {
        if (!mGestureTracking) return;
        float dy = ev.getY() - mGestureDownY;
        float dx = Math.abs(ev.getX() - mGestureDownX);
        // The swipe needs more than 4 touch slops vertically and more than twice the horizontal
        // distance. Example: slop 8, dy 40, dx 15 runs (40 > 32 and 40 > 30).
        if (Math.abs(dy) > mTouchSlop * 4 && Math.abs(dy) > dx * 2) {
            // Cleared first, so one swipe runs its action once.
            mGestureTracking = false;
            // The swipe replaces the long press that the same touch could start.
            cancelCurrentPageLongPress();
            // Positive dy is downward, since view y grows downward.
            int action = dy > 0 ? SettingData.getGuestureSwipeDown(mLauncher) : SettingData.getGuestureSwipeUp(mLauncher);
            // An app (its record under the key plus "_string") or a shortcut (its intent URI)
            // goes with its action.
            String key = dy > 0 ? "pref_guesture_swipe_down" : "pref_guesture_swipe_up";
            String arg = action == GestureActionUtil.ACTION_SHORTCUT ? SettingData.getShortcutIntent(mLauncher, key)
                    : SettingData.getNotificationAppsPkg(mLauncher, key + "_string");
            GestureActionUtil.startGestureAction(0, mLauncher, action, arg, null, null);
        }
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        if (mLauncher.mEditModePagedView != null && mState == State.OVERVIEW) {
            invalidate();
        }
    }

    /** Picks an icon for "create folder" in edit mode (see {@link DragController#toggleSelected}). */
    void toggleSelected(View v) {
        mDragController.toggleSelected(v);
    }
}
