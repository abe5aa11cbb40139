package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jallevia.launcher.widget.PendingAddWidgetInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The pages of the apps panel: every app A-Z in the desktop's grid, or, as the widget panel of
 * edit mode, the launcher's own widgets to put on the current page.
 */
public class AppsCustomizePagedView extends PagedView implements View.OnClickListener, View.OnLongClickListener {
    /** The kinds of content the panel shows. */
    public enum ContentType { Applications, Widgets }

    /** True where the apps panel is switched off and the apps live only on the pages. */
    public static boolean DISABLE_ALL_APPS = true;

    protected final Launcher mLauncher;
    private final ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    private ContentType mContentType = ContentType.Applications;
    private boolean mPageBackgroundsVisible = true;

    public AppsCustomizePagedView(Context context) {
        super(context, null, 0);
        // The context must be the Launcher activity; any other context fails this cast.
        mLauncher = (Launcher) context;
    }

    public void setContentType(ContentType type) {
        if (mContentType != type) {
            mContentType = type;
            invalidatePages();
        }
    }

    /** Shows {@code apps}, sorted by name. */
    public void setApps(ArrayList<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        Collections.sort(mApps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Titles are compared ignoring case. String.valueOf turns a null title into
                // "null", which sorts among the N's instead of throwing.
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        });
        // In widget mode the apps are only stored; the pages are built from them when the type
        // switches back.
        if (mContentType == ContentType.Applications) {
            invalidatePages();
        }
    }

    public ArrayList<AppInfo> getApps() {
        return mApps;
    }

    /** Rebuilds the pages from the apps the model has now (hidden apps left out). */
    public void refreshAppsView() {
        // The filter works on a copy, so the model's own list keeps every app.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mLauncher.mModel.mBgAllAppsList.data);
        Launcher.hideAndPfolderAppIfNeeds(mLauncher, apps);
        setApps(apps);
    }

    /** Apps moved into folders ({@code moved}) leave the pages; {@code added} come back. */
    public void refreshAfterChangeFolderItem(ArrayList<ComponentName> moved, ArrayList<AppInfo> added) {
        // Runs from the end, so each removal leaves the indexes not yet visited valid.
        for (int i = mApps.size() - 1; i >= 0; i--) {
            if (moved.contains(mApps.get(i).componentName)) mApps.remove(i);
        }
        // No position is needed for the added apps, because setApps sorts the whole list by name
        // again.
        mApps.addAll(added);
        // A copy is passed because setApps clears mApps before adding its argument; passing mApps
        // itself would leave it empty.
        setApps(new ArrayList<AppInfo>(mApps));
    }

    /** The user's own order was saved (DraggableGridViewPagerTestActivity): the apps follow it, unknown ones last. */
    public void refreshAppsViewAfterChangeSort() {
        String saved = com.jallevia.launcher.setting.data.SettingData.getPrefs(getContext())
                .getString(com.jallevia.draggablegridviewpager.DraggableGridViewPagerTestActivity.KEY_CUSTOM_SORT, "");
        // Apps missing from the saved order, and apps with no component, all get the last rank.
        // The stable sort keeps them in the model's order behind the saved ones.
        final java.util.List<String> order = java.util.Arrays.asList(saved.split(";"));
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mLauncher.mModel.mBgAllAppsList.data);
        Launcher.hideAndPfolderAppIfNeeds(mLauncher, apps);
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                int ia = a.componentName == null ? -1 : order.indexOf(a.componentName.flattenToShortString());
                int ib = b.componentName == null ? -1 : order.indexOf(b.componentName.flattenToShortString());
                if (ia < 0) ia = Integer.MAX_VALUE;
                if (ib < 0) ib = Integer.MAX_VALUE;
                // With MAX_VALUE ranks, Integer.compare cannot overflow the way a subtraction
                // could.
                return Integer.compare(ia, ib);
            }
        });
        // Stored directly rather than through setApps, which would sort by name and undo this
        // order.
        mApps.clear();
        mApps.addAll(apps);
        if (mContentType == ContentType.Applications) {
            invalidatePages();
        }
    }

    /** Page backgrounds are hidden over a blurred wallpaper. */
    public void setPageBackgroundsVisible(boolean visible) {
        mPageBackgroundsVisible = visible;
        // Every child is a page built by invalidatePages, so the cast to CellLayout holds.
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setBackgroundAlpha(visible ? 1f : 0f);
        }
    }

    /** Puts the scroll back on the current page after the panel changed size or content. */
    public void updateCurrentPageScroll() {
        setCurrentPage(getCurrentPage());
    }

    /** Snaps to {@code page}; {@code immediate} skips the animation. */
    public void snapToPage(int page, int delta, boolean immediate) {
        if (immediate) {
            setCurrentPage(page);
        } else {
            snapToPage(page);
        }
    }

    private void invalidatePages() {
        removeAllViews();
        DeviceProfile grid = Launcher.getDeviceProfile();
        // At least one column and one row, so perPage is never 0 in the modulo below.
        int columns = Math.max(1, (int) grid.numColumns);
        int rows = Math.max(1, (int) grid.numRows);
        ArrayList<View> items = new ArrayList<View>();
        if (mContentType == ContentType.Applications) {
            for (AppInfo app : mApps) {
                BubbleTextView icon = new BubbleTextView(getContext());
                icon.applyFromAppInfo(app);
                // The drawer's text size of the settings (DrawerPrefActivity).
                icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.drawerTextSize);
                icon.setOnClickListener(this);
                items.add(icon);
            }
        } else {
            // The widget list always uses two columns, whatever the grid size.
            columns = 2;
            for (LauncherAppWidgetInfo widget : LauncherKKWidgetHost.getKKWidgetInfo()) {
                TextView item = new TextView(getContext());
                int title = LauncherKKWidgetHost.getWidgetTitle(widget);
                // A widget without a title resource shows its id instead.
                item.setText(title != 0 ? getContext().getString(title) : String.valueOf(widget.appWidgetId));
                item.append("  " + widget.spanX + "x" + widget.spanY);
                item.setTextColor(Color.WHITE);
                item.setGravity(Gravity.CENTER);
                int preview = LauncherKKWidgetHost.getPreviewImage(widget);
                if (preview != 0) {
                    item.setCompoundDrawablesWithIntrinsicBounds(0, preview, 0, 0);
                }
                // onClick and onLongClick tell a widget entry from an app by this tag.
                item.setTag(widget);
                item.setOnClickListener(this);
                item.setOnLongClickListener(this);
                items.add(item);
            }
        }
        int perPage = columns * rows;
        CellLayout page = null;
        for (int i = 0; i < items.size(); i++) {
            // A new page starts every perPage items. With 4 columns x 5 rows, item 23 is inPage 3,
            // at cell (3,0) of the second page, and item 26 is at (2,1).
            if (i % perPage == 0) {
                page = new CellLayout(getContext());
                page.setGridSize(columns, rows);
                page.setBackgroundAlpha(mPageBackgroundsVisible ? 1f : 0f);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            int inPage = i % perPage;
            // -1 keeps the child's own id, and markCells true records the cell as taken.
            page.addViewToCellLayout(items.get(i), -1, -1,
                    new CellLayout.LayoutParams(inPage % columns, inPage / columns, 1, 1), true);
        }
        // Every rebuild returns to the first page.
        setCurrentPage(0);
    }

    /** An app starts; a widget goes to a free place on the workspace's current page. */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            // The tag is the AppInfo set by applyFromAppInfo.
            mLauncher.startActivitySafely(v, ((AppInfo) tag).intent, tag);
        } else if (tag instanceof LauncherAppWidgetInfo) {
            mLauncher.showWorkspace(true);
            // A fresh widget is made on every tap, so the list's own entry is never placed.
            mLauncher.mWorkspace.addKKWidgetToCurrentPage(new PendingAddWidgetInfo(newWidget((LauncherAppWidgetInfo) tag)));
        }
    }

    /** A widget is dragged from the list to the cell where it is dropped. */
    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof LauncherAppWidgetInfo)) return false;
        LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) v.getTag();
        int[] loc = new int[2];
        mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(v, loc);
        // The drag carries a fresh widget; the list item keeps its own.
        v.setTag(new PendingAddKKWidgetInfo(newWidget(widget)));
        // The drag starts from the item's centre, in drag-layer coordinates.
        mLauncher.mDragController.startDrag(v, this, loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2);
        // Restored after the drag starts, so the entry carries its own widget again for later taps
        // and presses.
        v.setTag(widget);
        mLauncher.showWorkspace(true);
        return true;
    }

    /** A new widget of the kind and size of the list's entry {@code widget}. */
    private static LauncherAppWidgetInfo newWidget(LauncherAppWidgetInfo widget) {
        LauncherAppWidgetInfo copy = new LauncherAppWidgetInfo(widget.appWidgetId, 5);
        copy.spanX = widget.spanX;
        copy.spanY = widget.spanY;
        copy.minSpanX = widget.minSpanX;
        copy.minSpanY = widget.minSpanY;
        return copy;
    }
}
