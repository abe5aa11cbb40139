/*
 * Computes the launcher's pixel geometry for one screen (icon, label, cell, folder, dock and
 * workspace padding sizes) from resources, display metrics and the user's saved settings, then
 * applies it to the launcher's views. The main constructor derives the icon size, blends the label
 * size from a table of simpler profiles built with the second constructor, and calls
 * updateFromConfiguration for the orientation-dependent values before it finishes the cell, dock
 * and folder sizes. layout reads these fields and runs secondSetWorkspacePadding, which can zero
 * hotseatBarHeightPx and the indicator heights. It then sets gravity, size and padding on the
 * search bar, workspace, dock, page indicator and overview panels. Several steps also write
 * defaults back through SettingData.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;

import com.jallevia.launcher.data.UserFonts;
import com.jallevia.launcher.graphics.IconNormalizer;
import com.jallevia.launcher.notificationbadge.badge.BadgeRenderer;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.GestureActionUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class DeviceProfile {
    /**
     * Icon size in dp, turned into iconSizePx with DynamicGrid.pxFromDp and recomputed from
     * iconSizePx when the grid would overflow the available height.
     */
    float iconSize;
    public float desktopTextSize;
    public float drawerTextSize;
    float drawerTextSmall;
    float drawerTextDefautl;
    float folderTextSize;

    float minWidthDps;
    float minHeightDps;

    /**
     * Desktop grid counts from SettingData, kept as float so they divide pixel totals without
     * integer truncation, as in the constructor's overflow step.
     */
    public float numRows;
    public float numColumns;

    /**
     * Icon size in pixels; it is also the cell width, the base of the folder and dock sizes, and
     * the size passed to BadgeRenderer.
     */
    public int iconSizePx;
    public float iconTextSize;
    int iconTextSizePx;

    /**
     * Dock icon count from SettingData; profile-table entries from the second constructor must
     * make it odd unless all apps is disabled.
     */
    float numHotseatIcons;
    /**
     * Framework default widget padding for this package, subtracted from the desired left/right
     * workspace margin.
     */
    Rect defaultWidgetPadding;

    public int edgeMarginPx;
    // Workspace
    int desiredWorkspaceLeftRightMarginPx;
    /**
     * Both indicator heights feed the workspace's bottom padding. secondSetWorkspacePadding sets
     * them to 0 for good once the indicator is hidden, so later padding calculations no longer
     * reserve that space.
     */
    int pageIndicatorHeightPx;
    int hotseatPageIndicatorHeightPx;
    // Hotseat
    public int hotseatBottomMargin;
    public int hotseatWidthMargin;
    /**
     * Multipliers from SettingData applied to hotseatBottomMargin and hotseatWidthMargin; both
     * updateFromConfiguration and layout set them.
     */
    public float hotseatBottomMarginScale;
    float hotseatWidthMarginScale;
    // All apps
    int allAppsNumRows;
    // All Apps Portrait
    int allAppsPortraitGridNumCols;
    int allAppsPortraitGridNumRows;
    // All Apps Landscape
    int allAppsLandscapeGridNumCols;
    int allAppsLandscapeGridNumRows;
    // All Apps
    int allAppsNumCols;
    // Search Bar
    int searchBarSpaceMaxWidthPx;
    int searchBarSpaceHeightPx;
    int searchBarSpaceWidthPx;
    int searchBarHeightPx;
    /**
     * Extra top padding, set only when Utilities.IS_IOS_LAUNCHER is on and 0 otherwise.
     */
    int workSpacePaddingTopOffset;
    /**
     * Subtracted from the top paddings while the notification bar is hidden. layout sets it to 2 *
     * edgeMarginPx, and secondSetWorkspacePadding raises it to the full status bar height when the
     * search bar is hidden as well.
     */
    int statusBarHeightDifference;
    /**
     * Added to the top paddings when the notification bar is hidden but the transparent status bar
     * setting is on; it is the status bar height minus edgeMarginPx, otherwise 0.
     */
    int showTransparentStatusBarH;
    public int availableWidthPx;
    public int availableHeightPx;
    int widthPx;
    public int heightPx;
    public boolean isLandscape;
    boolean isTablet;
    boolean isLargeTablet;
    public int typefaceStyle;
    public Typeface typeface;
    public BadgeRenderer mBadgeRenderer;
    /**
     * Density bucket from getLauncherIconDensity: the smallest bucket whose 48dp icon is larger
     * than iconSizePx.
     */
    int fillResIconDpi;

    /**
     * Dock icon scale from SettingData; hotseatIconSize is this times iconSize, so a 0.9 scale on
     * a 60dp icon gives 54dp.
     */
    public float hotsetIconSizeScale;
    float hotseatIconSize;
    int defaultHotsetIconSizePx;
    int hotseatIconSizePx;
    /**
     * Middle column index, numColumns / 2 truncated: 5 columns give rank 2.
     */
    int hotseatAllAppsRank;

    /**
     * Registered layout listeners; the add and remove methods keep each listener in the list at
     * most once.
     */
    private ArrayList<LauncherLayoutChangeListener> mListeners = new ArrayList<>();
    public interface LauncherLayoutChangeListener {

    }

    String name;

    public int cellWidthPx;
    public int cellHeightPx;
    /**
     * Dock thickness: its height when the dock is at the bottom, its width in the vertical bar
     * layout. secondSetWorkspacePadding sets it to 0 when the dock is disabled, until
     * updateFromConfiguration recomputes it.
     */
    int hotseatBarHeightPx;
    int hotseatCellWidthPx;
    int hotseatCellHeightPx;
    boolean hotseatShowSearch;

    int folderCellWidthPx;
    int folderCellHeightPx;
    int folderBackgroundOffset;
    int folderIconSizePx;
    int folderNumRows;
    int folderNumColumns;

    public boolean isShowDockLabel;

    /**
     * Resource flag; when it is true in landscape, the search bar sits on the left and the dock on
     * the right instead of at the top and bottom.
     */
    boolean transposeLayoutWithOrientation;

    /**
     * Builds the live profile. allProfiles supplies the table whose iconTextSize values are
     * blended; wPx/hPx are the full screen and awPx/ahPx the available area in pixels. The steps
     * depend on each other in order: icon size, label size, dock icon sizes,
     * updateFromConfiguration, then the cell, dock, folder and text sizes.
     */
    DeviceProfile(Context context, ArrayList<DeviceProfile> allProfiles, float minWidthDps,
                  float minHeightDps, int wPx, int hPx, int awPx, int ahPx, Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        ArrayList<DeviceProfileQuery> points =
                new ArrayList<DeviceProfileQuery>();
        transposeLayoutWithOrientation =
                resources.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        this.minWidthDps = minWidthDps;
        this.minHeightDps = minHeightDps;
        // Component of this class, used only to query the default widget padding.
        ComponentName cn = new ComponentName(context.getPackageName(),
                this.getClass().getName());

        try {
            defaultWidgetPadding = AppWidgetHostView.getDefaultPaddingForWidget(context, cn, null);
        } catch (NoSuchMethodError e) {
            // If the runtime lacks getDefaultPaddingForWidget, the NoSuchMethodError is caught and
            // zero padding is used.
            defaultWidgetPadding = new Rect(0, 0, 0, 0);
        }

        edgeMarginPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        // Starting left/right margin of two edge margins; calculateWorkspacePaddingLeftRight
        // replaces it once the screen and icon sizes are known.
        desiredWorkspaceLeftRightMarginPx = 2 * edgeMarginPx;
        pageIndicatorHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);
        hotseatPageIndicatorHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_hotseat_page_indicator_height);

        numRows = SettingData.getDesktopGridRow(context);
        numColumns = SettingData.getDesktopGridColumn(context);
        folderNumRows = SettingData.getMaxFolderGridRow(context);
        folderNumColumns = SettingData.getMaxFolderGridColumn(context);
        // The launcher model setting selects which integer resource gives the base icon size in
        // dp; in that model an enabled IconNormalizer scale adds 5dp.
        if (SettingData.getLauncherModel(context).equals("launcher_model_s10")) {
            iconSize = resources.getInteger(R.integer.config_icon_size_s);
            if (IconNormalizer.getInstance(context).isScaleEnable()) {
                iconSize += 5;
            }
        } else {
            iconSize = resources.getInteger(R.integer.config_icon_size);
        }

        // On devices reporting this Build.BOARD the icon grows by 6dp.
        if (TextUtils.equals(Build.BOARD, "bullhead")) {
            iconSize = iconSize + 6.0F;
        }

        if (!isTablet) {
            final int border = 5;
            // Landscape takes 5dp off the icon.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                iconSize -= border;
            }

            if (!Utilities.IS_IOS_LAUNCHER) {
                // Enlarge icons on screens with a diagonal above 5.5 inches
                double screenSize = Math.sqrt(hPx * hPx + wPx * wPx);
                // The pixel diagonal divided by xdpi gives inches. 1080x1920 is about 2203px: at
                // xdpi 420 that is 5.25 inches and nothing changes, while at xdpi 380 it is 5.8
                // inches and a 48dp icon becomes 53.76dp.
                float mScreenDiagonal = (float) (screenSize / (double) dm.xdpi);
                if(mScreenDiagonal > 5.5){
                    double iconSizeRatio = 1.12;
                    iconSize = (float) ((double)iconSize * iconSizeRatio);
                }
            }
        }

        // The pixel size and the density bucket both come from the final dp value, so every dp
        // adjustment above has to happen first.
        iconSizePx = DynamicGrid.pxFromDp(iconSize, dm);
        fillResIconDpi = getLauncherIconDensity(iconSizePx);

        // Each table profile contributes its width and height in dp and its label size. The result
        // is the inverse-distance blend for this screen, less 1.
        points.clear();
        for (DeviceProfile p : allProfiles) {
            points.add(new DeviceProfileQuery(p.minWidthDps, p.minHeightDps, p.iconTextSize));
        }
        iconTextSize = invDistWeightedInterpolate(minWidthDps, minHeightDps, points) - 1.0f;
        iconTextSizePx = DynamicGrid.pxFromSp(iconTextSize, dm);

        this.numHotseatIcons = SettingData.getDockIconNum(context);

        // Runs only while the stored default is -1. With at least 8 dock icons on a tablet, or 7
        // on a phone, both the default and the current dock width margin become "0", which
        // switchMargin maps to no margin; otherwise they become "1".
        if (SettingData.getDockWidthMarginDefault(context) == -1) {
            int value = LauncherApplication.getContext().getResources().getBoolean(R.bool.is_tablet) ? 8 : 7;
            SettingData.setDockWidthMarginDefault(context, numHotseatIcons >= value ? "0" : "1");
            SettingData.setDockWidthMargin(context, numHotseatIcons >= value ? "0" : "1");
        }

        this.hotsetIconSizeScale = SettingData.getDockIconSize(context);
        // hotseatIconSizePx follows the dock scale, while defaultHotsetIconSizePx stays at the
        // desktop icon size and serves as the dock cell height when labels are off.
        this.hotseatIconSize = hotsetIconSizeScale * this.iconSize;
        defaultHotsetIconSizePx = DynamicGrid.pxFromDp(iconSize, dm);
        hotseatIconSizePx = DynamicGrid.pxFromDp(hotseatIconSize, dm);

        hotseatAllAppsRank = (int) (numColumns / 2);
        // Must follow the sizes above, because it reads iconSizePx, iconTextSizePx and
        // hotseatIconSizePx. It also sets isLandscape, isTablet and the screen sizes used from
        // here on.
        updateFromConfiguration(resources, wPx, hPx, awPx, ahPx, context, false);

        searchBarSpaceMaxWidthPx =
                resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
        searchBarHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
        // The search bar width is capped by the screen width; its space height adds one edge
        // margin above and one below the bar.
        searchBarSpaceWidthPx = Math.min(searchBarSpaceMaxWidthPx, this.widthPx);
        searchBarSpaceHeightPx = searchBarHeightPx + 2 * edgeMarginPx;

        Paint p = new Paint();
        p.setTextSize(iconTextSizePx);
        Paint.FontMetrics fm = p.getFontMetrics();
        // Cells are as wide as the icon and as tall as the icon plus one label line, whose
        // font-metrics height is rounded up: a 144px icon with a 47.3px line gives 192px.
        cellWidthPx = iconSizePx;
        cellHeightPx = cellWidthPx + (int) Math.ceil(fm.bottom - fm.top);

        if (Utilities.IS_IOS_LAUNCHER) {
            workSpacePaddingTopOffset = context.getResources().getDimensionPixelOffset(R.dimen.workspace_padding_top_offset);
        }
        // Recomputed now that widthPx and iconSizePx are final; the padding below depends on it.
        desiredWorkspaceLeftRightMarginPx = calculateWorkspacePaddingLeftRight(context);
        final Rect workspacePadding = getWorkspacePadding(!isLandscape ? 1 : 0);

        // In IS_IOS_LAUNCHER mode, until a row default has been saved, the row count drops from 6
        // until the icon takes at most 60% of the cell height. With 1500px of vertical space and a
        // 160px icon, 6 rows give 250px cells (ratio 0.64), so it stops at 5 rows of 300px (ratio
        // 0.53).
        if (Utilities.IS_IOS_LAUNCHER && !PreferenceManager.getDefaultSharedPreferences(context).contains("pref_desktop_grid_row_size_default")) {
            int maxRow = 6;
            int cellYSpace = availableHeightPx - workspacePadding.top - workspacePadding.bottom;
            int currentCellHeight = cellYSpace / 6; // visible cell Number = maxRow

            // depend on cell height & icon size
            while (iconSizePx * 1f / currentCellHeight > 0.6f) {
                maxRow--;
                currentCellHeight = (availableHeightPx - workspacePadding.top - workspacePadding.bottom) / maxRow;
            }
            SettingData.setDesktopGridRowDefault(context, maxRow);
            // A row count the user picked stays; the default only stands in for a missing one.
            numRows = SettingData.getDesktopGridRow(context);
        }

        // If full-height rows plus the top and bottom padding overflow the available height, the
        // icon shrinks by the excess spread over the rows, rounded up. Needing 2000px against
        // 1900px with 6 rows takes 17px off the icon; the dp size and the cell sizes are then
        // rebuilt from the new pixel size.
        int cellTotalYSpace = (int) (numRows * cellHeightPx) + workspacePadding.top + workspacePadding.bottom;
        if (cellTotalYSpace > availableHeightPx) {
            int message_overlap = (int) Math.ceil((cellTotalYSpace - availableHeightPx) / numRows);
            iconSizePx = iconSizePx - message_overlap;
            iconSize = DynamicGrid.dpiFromPx(iconSizePx, dm);
            cellWidthPx = iconSizePx;
            cellHeightPx = cellWidthPx + (int) Math.ceil(fm.bottom - fm.top);
        }

        // Dock height multiplier: IS_IOS_LAUNCHER mode reads a scale directly, otherwise the
        // stored dock height choice goes through getHotseatBarHeightScale.
        float dockHeightScale = Utilities.IS_IOS_LAUNCHER ? SettingData.getDockHeightScale(context) : getHotseatBarHeightScale(SettingData.getDockHeight(context));
        isShowDockLabel = SettingData.getShowDockAppLabel(context);
        // The bar height is the dock icon (plus the label in portrait when labels show) divided by
        // 0.67, then scaled: a 144px icon with a 36px label gives 268px at scale 1.
        // updateFromConfiguration repeats this formula.
        if (isShowDockLabel && !isLandscape) {
            hotseatBarHeightPx = (int) ((float) (iconTextSizePx + hotseatIconSizePx) / 0.67F * dockHeightScale);
            hotseatCellWidthPx = hotseatIconSizePx;
            hotseatCellHeightPx = hotseatIconSizePx + (int) Math.ceil(fm.bottom - fm.top);
        } else {
            hotseatBarHeightPx = (int) (hotseatIconSizePx / 0.67F * dockHeightScale);
            hotseatCellWidthPx = hotseatIconSizePx;
            hotseatCellHeightPx = defaultHotsetIconSizePx;
        }
        hotseatShowSearch = SettingData.isShowHotseatSearchBar(context);
        // The dock search bar adds its own height resource to the bar.
        if (hotseatShowSearch) {
            hotseatBarHeightPx += resources.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_search_bar_height);
        }
        // Stored in SettingData: the bar height, both indicator heights and two edge margins.
        SettingData.setSideBarHotseatHeight(context, hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx + 2 * edgeMarginPx);
        // Folder cells are the desktop cell plus 3 edge margins wide and 1.5 edge margins tall.
        // The folder icon is the icon plus one edge margin on each side, because
        // folderBackgroundOffset is the negative margin: a 144px icon with 16px margins gives
        // 176px, or 190px after the IS_IOS_LAUNCHER factor of 1.08.
        folderCellWidthPx = this.cellWidthPx + 3 * edgeMarginPx;
        folderCellHeightPx = this.cellHeightPx + (int)(edgeMarginPx * 1.5F);
        folderBackgroundOffset = -edgeMarginPx;
        folderIconSizePx = iconSizePx + -folderBackgroundOffset * 2;
        if (Utilities.IS_IOS_LAUNCHER) {
            folderIconSizePx = (int) ((float)folderIconSizePx * 1.08F);
        }
        // resetFolderSize scales folderIconSizePx in place, so it runs once, after the base size
        // above has been set.
        if (!isLandscape) {
            resetFolderSize(context);
        }
        // Text sizes are iconTextSize times the user's multipliers; the small drawer size is 90%
        // of the drawer size.
        desktopTextSize = iconTextSize * SettingData.getDesktopTextSize(context);
        drawerTextSize =  iconTextSize * SettingData.getDrawerTextSize(context);

        drawerTextSmall = drawerTextSize * 0.9F;
        drawerTextDefautl = drawerTextSize;
        folderTextSize = iconTextSize * SettingData.getFolderTextSize(context);

        float folderScale = SettingData.getFolderIconScale(context);
        if(folderScale > 1){//scale cell size for 更大的尺寸的 文件夹中的 图标
            // Compound assignment on an int truncates: a 176px cell at scale 1.25 becomes 220px,
            // and at 1.3 it becomes 228px.
            folderCellWidthPx *= folderScale;
            folderCellHeightPx *= folderScale;
        }

        // The selected font is resolved first; the typeface and its style are then read back from
        // preferences.
        UserFonts.setTypefaceFromSelectFromAllIconFontString(context);
        typeface = UserFonts.getTypefaceFromPref(context);
        typefaceStyle = UserFonts.getTypefaceStyleFromPref(context);

        showTransparentStatusBarH = 0;

        if (SettingData.getDesktopHideNotificationBar(context) &&
                SettingData.getDesktopTransparentStatusBarClone(context)) {
            showTransparentStatusBarH = GestureActionUtil.getStatusBarHeight(context) - edgeMarginPx;
        }
        // Badges are sized from the final icon size, after any overflow shrink.
        mBadgeRenderer = new BadgeRenderer(iconSizePx);
    }

    /**
     * Entry of the profile table used for interpolation. It holds dp sizes, grid counts and text
     * sizes, copies the desktop grid to the folder grid, and rejects an even dock count unless all
     * apps is disabled.
     */
    DeviceProfile(String n, float w, float h, float r, float c, float is, float its,
                  float hs, float his) {
        if (!AppsCustomizePagedView.DISABLE_ALL_APPS && hs % 2 == 0) {
            throw new RuntimeException("All Device Profiles must have an odd number of hotseat spaces");
        }
        name = n;
        minWidthDps = w;
        minHeightDps = h;
        numRows = r;
        numColumns = c;
        folderNumRows = (int) (numRows);
        folderNumColumns = (int) (numColumns);
        iconSize = is;
        iconTextSize = its;
        numHotseatIcons = hs;
        hotseatIconSize = his;
    }

    /**
     * Maps a margin setting to a multiplier of the base margin: 0 gives none, 1 the base margin
     * and 2 three times it; any other value acts as 1.
     */
    private static float switchMargin(int param) {
        switch (param) {
            case 0:
                return 0F;
            case 1:
                return 1.0F;
            case 2:
                return 3.0F;
            default:
                return 1;
        }
    }

    /**
     * Scales folderIconSizePx by a factor that depends on the folder preview background and style.
     * The default is 0.95. Backgrounds 5 and 7 use 1.08 on small phones or 0.97 otherwise, each
     * lowered to 0.88 with style 6; other backgrounds with style 6 use 0.86. Each caller in this
     * class resets folderIconSizePx just before calling, because the factor multiplies the current
     * value.
     */
    private void resetFolderSize(Context context) {
        //set folder cell size
        boolean isSmallPhone = Utilities.isSmallPhone(context);
        float scale = 0.95F;
        if (SettingData.getFolderPreviewBackground(context) == 5 || SettingData.getFolderPreviewBackground(context) == 7){
            scale = isSmallPhone ? 1.08F : 0.97F;
            if (SettingData.getFolderPreviewStyle(context) == 6) {
                scale = (float) (scale - (isSmallPhone ? 0.2F : 0.09));
            }
        } else {
            if (SettingData.getFolderPreviewStyle(context) == 6) {
                scale = 0.86F;
            }
        }
        folderIconSizePx = (int)((float)this.folderIconSizePx * scale);
    }

    /**
     * Maps the stored dock height choice to a multiplier: 1 gives 0.67, 3 gives 1.5, and 0, 2 or
     * any other value gives 1.
     */
    private static float getHotseatBarHeightScale(int param) {
        switch (param) {
            case 0:
                return 1.0F;
            case 1:
                return 0.67F;
            case 2:
                return 1.0F;
            case 3:
                return 1.5F;
            default:
                return 1;
        }
    }

    /**
     * Inverse-distance weighting over (width, height) points in dp. The list is sorted by distance
     * to the target and only the three nearest count, each weighted by 1/distance^5; a point
     * exactly at the target returns its value at once. Points 1 and 2 dp away with values 13 and
     * 14 weigh 1 and 1/32, giving about 13.03. An empty list yields 0, and the caller's list is
     * reordered in place.
     */
    private float invDistWeightedInterpolate(float width, float height,
                                             ArrayList<DeviceProfileQuery> points) {
        float sum = 0;
        float weights = 0;

        final PointF xy = new PointF(width, height);

        Collections.sort(points, new Comparator<DeviceProfileQuery>() {
            public int compare(DeviceProfileQuery a, DeviceProfileQuery b) {
                float da = dist(xy, a.dimens);
                float db = dist(xy, b.dimens);
                return da < db ? -1 :
                        da == db ? 0 : 1;
            }
        });

        // Only the three nearest profiles are weighted
        for (int i = 0; i < points.size(); i++) {
            DeviceProfileQuery p = points.get(i);
            if (i < 3) {
                float w = weight(xy, p.dimens);
                if (w == Float.POSITIVE_INFINITY) {
                    return p.value;
                }
                weights += w;
            }
        }
        // The second pass divides by the total found above, so the weights used add up to 1.
        for (int i = 0; i < points.size(); i++) {
            DeviceProfileQuery p = points.get(i);
            if (i < 3) {
                float w = weight(xy, p.dimens);
                sum += w * p.value / weights;
            }
        }
        return sum;
    }

    /**
     * In IS_IOS_LAUNCHER portrait, the width left after the icons is split into columns + 1 gaps,
     * and the margin is half a gap plus the widget inset. A 1080px screen with four 144px icons at
     * scale 1 gives (1080 - 576) / 5 = 100, so 50px plus the inset. Other cases keep the current
     * margin.
     */
    private int calculateWorkspacePaddingLeftRight(Context context) {
        if (!Utilities.IS_IOS_LAUNCHER || isLandscape) {
            return desiredWorkspaceLeftRightMarginPx;
        }
        int desiredColumn = SettingData.getDesktopGridColumn(context);
        float singleIconTotalWidth = iconSizePx * SettingData.getDesktopIconScale(context) * desiredColumn;
        int leftRightWidth = (int) ((widthPx - singleIconTotalWidth) / (desiredColumn + 1));
        return (int) (leftRightWidth * 0.5F + defaultWidgetPadding.left);
    }

    /**
     * Euclidean distance between two points in dp.
     */
    static float dist(PointF delta, PointF dimens) {
        return (float) Math.sqrt((dimens.x - delta.x) * (dimens.x - delta.x) +
                (dimens.y - delta.y) * (dimens.y - delta.y));
    }

    /**
     * A zero distance gives infinite weight, which invDistWeightedInterpolate treats as an exact
     * match.
     */
    private static float weight(PointF delta, PointF dimens) {
        float dist = dist(delta, dimens);
        if (dist == 0) {
            return Float.POSITIVE_INFINITY;
        }
        return (float) (1f / Math.pow(dist, 5f));
    }

    /**
     * Integer division floors the result: 1080px over 4 columns gives 270px. A count of 0 returns
     * the whole width instead of dividing.
     */
    public static int calculateCellWidth(int width, int countX) {
        if (countX == 0) return width;
        return (width / countX);
    }

    public static int calculateCellHeight(int height, int countY) {
        if (countY == 0) return height;
        return (height / countY);
    }

    /**
     * Walks the buckets from highest to lowest and overwrites the result with each bucket whose
     * 48dp icon exceeds requiredSize, so it ends on the smallest such bucket. For 100px, 640
     * (192px) and 480 (144px) qualify but 320 (96px) does not, so 480 is returned. If no bucket is
     * large enough, the highest density stays.
     */
    public static int getLauncherIconDensity(int requiredSize) {
        // Densities typically defined by an app.
        int[] densityBuckets = new int[] {
                DisplayMetrics.DENSITY_LOW,
                DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV,
                DisplayMetrics.DENSITY_HIGH,
                DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_XXHIGH,
                DisplayMetrics.DENSITY_XXXHIGH
        };

        int bestDensity;
        bestDensity = DisplayMetrics.DENSITY_XXXHIGH;

        for (int i = densityBuckets.length - 1; i >= 0; --i) {
            float expectedSize = densityBuckets[i] * 48f / 160f;
            if (expectedSize > requiredSize) {
                bestDensity = densityBuckets[i];
            }
        }
        return bestDensity;
    }

    /**
     * Applies the computed sizes to the launcher's views. Order matters: secondSetWorkspacePadding
     * may zero hotseatBarHeightPx and the indicator heights, and the dock and page indicator steps
     * after it read those values.
     */
    public final void layout(Launcher launcher) {
        final boolean isVerticalLayout = isVerticalBarLayout();

        // Reset on each call, so the top paddings subtract it only while the notification bar is
        // hidden.
        statusBarHeightDifference = 0;
        if (Build.VERSION.SDK_INT >= 16
                && SettingData.getDesktopHideNotificationBar(launcher)) {
            statusBarHeightDifference = 2 * edgeMarginPx;
        }

        // Search bar backgrounds 3 and 4 count as gradients. They give the search bar only right
        // padding and the portrait workspace no left/right padding.
        boolean gradientSearchBarbg = SettingData.getSearchBarBg(launcher) == 3 || SettingData.getSearchBarBg(launcher) == 4;
        // Layout the search bar space
        View searchBar = launcher.mSearchDropTargetBar;
        LayoutParams lp = (LayoutParams) searchBar.getLayoutParams();
        // In the vertical layout the search bar becomes a full-height strip on the left, as wide
        // as the search space is tall.
        if (isVerticalLayout) {
            // Vertical search bar space
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.width = searchBarSpaceHeightPx;
            lp.height = LayoutParams.MATCH_PARENT;
            searchBar.setPadding(0, 2 * edgeMarginPx - statusBarHeightDifference + showTransparentStatusBarH, 0, 2 * edgeMarginPx);
        } else {
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            lp.width = searchBarSpaceWidthPx;
            lp.height = searchBarSpaceHeightPx + showTransparentStatusBarH;
            Rect padding = getWorkspacePadding(!isLandscape ? 1 : 0);
            if (gradientSearchBarbg) {
                searchBar.setPadding(0, 0, padding.right, 0);
            } else {
                // Top padding applies only when the search bar is shown; the bottom padding equals
                // statusBarHeightDifference.
                searchBar.setPadding(padding.left, SettingData.getShowSearchBar(launcher) ? 2 * edgeMarginPx - statusBarHeightDifference + showTransparentStatusBarH : 0, padding.right, statusBarHeightDifference);
            }
        }
        searchBar.setLayoutParams(lp);
        View qsb = launcher.getQsbBar();
        ViewGroup.LayoutParams qsbLayoutParams = qsb.getLayoutParams();
        qsbLayoutParams.width = LayoutParams.MATCH_PARENT;
        qsbLayoutParams.height = LayoutParams.MATCH_PARENT;
        qsb.setLayoutParams(qsbLayoutParams);

        View floatbutton = launcher.findViewById(R.id.voice_button_proxy);

        // The proxy view is optional. In the horizontal layout it sits at the top right, two icons
        // wide plus the gap between the search bar and the screen edge on one side.
        if (floatbutton != null && !isVerticalLayout) {
            LayoutParams pl = (LayoutParams) floatbutton.getLayoutParams();

            pl.gravity = Gravity.END | Gravity.TOP;
            pl.width = iconSizePx*2 + (widthPx - searchBarSpaceWidthPx)/2;
            pl.height = searchBarSpaceHeightPx;
        }

        // Layout the workspace
        View pagedView = launcher.findViewById(R.id.workspace);
        LayoutParams lp2 = (LayoutParams) pagedView.getLayoutParams();
        lp2.gravity = Gravity.CENTER;

        // Portrait uses the workspace's left padding as the dock's side margin, and in
        // IS_IOS_LAUNCHER mode as its bottom margin too; landscape uses neither.
        Rect padding = getWorkspacePadding(!isLandscape ? 1 : 0);
        if (!isLandscape) {
            hotseatWidthMargin = padding.left;
            if (Utilities.IS_IOS_LAUNCHER) {
                hotseatBottomMargin = padding.left;
            }
        } else {
            hotseatWidthMargin = 0;
            hotseatBottomMargin = 0;
        }

        hotseatBottomMarginScale = SettingData.getDockBottomMarginScale(launcher);
        hotseatWidthMarginScale = Utilities.IS_IOS_LAUNCHER ? SettingData.getDockWidthMarginScale(launcher) : switchMargin(SettingData.getDockWidthMargin(launcher));
        boolean dockLandscapeBottom = !isLandscape;
        // Every branch of secondSetWorkspacePadding overwrites the padding Rect it is given and
        // returns it; it can also shift lp2's side margins. Passing 1 in portrait rules out the
        // transposed branch.
        Rect workspacePadding1 = secondSetWorkspacePadding(dockLandscapeBottom ? 1 : 0, padding, launcher, lp2);
        // The window draws under the translucent status bar (LauncherTheme): while the bar
        // shows, the first row starts below it.
        if (!SettingData.getDesktopHideNotificationBar(launcher)) {
            workspacePadding1.top += GestureActionUtil.getStatusBarHeight(launcher);
        }
        pagedView.setPadding(workspacePadding1.left, workspacePadding1.top, workspacePadding1.right, workspacePadding1.bottom);
        if (!isLandscape && gradientSearchBarbg) {
            pagedView.setPadding(0, workspacePadding1.top, 0, workspacePadding1.bottom);
        }
        pagedView.setLayoutParams(lp2);

        // Layout the hotseat
        Hotseat hotseat = (Hotseat) launcher.findViewById(R.id.hotseat);
        // A disabled dock is hidden, and secondSetWorkspacePadding has already set its bar height
        // to 0, so the sizes below use 0 as well.
        if (!SettingData.getDockEnableDock(launcher)) {
            hotseat.setVisibility(View.GONE);
        }
        LayoutParams lp3 = (LayoutParams) hotseat.getLayoutParams();
        if (isVerticalLayout) {
            lp3.width = hotseatBarHeightPx;
            lp3.height = LayoutParams.MATCH_PARENT;
            lp3.gravity = Gravity.RIGHT;
        } else if (isTablet) {
            // Pad the left and right of the hotseat with the workspace padding
            float hotseatWidth = (float) (widthPx - 2 * edgeMarginPx);

            // Tablet dock padding lines the dock up with the desktop columns. With a 1600px width,
            // 16px margins and six 150px columns, the cell gap is (1568 - 900) / 14 = 47 and the
            // column span is 900 + 5 * 47 = 1135. Five 150px dock cells then leave (1135 - 750) /
            // 4 = 96px, which is added to each side's padding.
            int hotseatCellPaddingX = (int) ((hotseatWidth - cellWidthPx * numColumns) / ((numColumns + 1f) * 2f));
            int hotseatWorkspaceWidth = (int) (cellWidthPx * numColumns + (numColumns - 1f) * hotseatCellPaddingX);

            int hotseatWidthPxTablet = (int) Math.max(0f, ((float) hotseatWorkspaceWidth - (float) hotseatCellWidthPx * numHotseatIcons) / (numHotseatIcons - 1f));

            lp3.gravity = Gravity.BOTTOM;
            lp3.width = LayoutParams.MATCH_PARENT;
            lp3.height = hotseatBarHeightPx;
            hotseat.setPadding(hotseatCellPaddingX + 2 * edgeMarginPx + hotseatWidthPxTablet,0, hotseatCellPaddingX + 2 * edgeMarginPx + hotseatWidthPxTablet, 2 * edgeMarginPx);
            if (Utilities.IS_IOS_LAUNCHER) {
                lp3.bottomMargin = (int) ((float) hotseatBottomMargin * hotseatBottomMarginScale);
            }
        } else {
            lp3.gravity = Gravity.BOTTOM;
            lp3.width = LayoutParams.MATCH_PARENT;
            lp3.height = hotseatBarHeightPx;
            // Phone dock: the side margins are the dock width margin times its multiplier; the
            // bottom margin applies only in IS_IOS_LAUNCHER mode.
            lp3.leftMargin = lp3.rightMargin = (int) ((float) hotseatWidthMargin * hotseatWidthMarginScale);
            if (Utilities.IS_IOS_LAUNCHER) {
                lp3.bottomMargin = (int) ((float) hotseatBottomMargin * hotseatBottomMarginScale);
            }
            if (hotseatShowSearch) {
                // The dock's bottom padding grows by the search bar height dimension; the sum is
                // cast to int only after the addition.
                float hotsearHeightRatio = launcher.getResources().getDimension(R.dimen.dynamic_grid_search_bar_height);
                hotseat.setPadding(hotseat.getPaddingLeft(), hotseat.getPaddingTop(), hotseat.getPaddingRight(), (int) ((float) hotseat.getPaddingBottom() + hotsearHeightRatio));
            }
        }
        hotseat.setLayoutParams(lp3);

        // Layout the page indicator
        View pageIndicator =  launcher.findViewById(R.id.page_indicator);
        if (pageIndicator != null) {
            LayoutParams lp4 = (LayoutParams) pageIndicator.getLayoutParams();
            // A hidden indicator is sized 0x0 rather than removed. A shown one sits above the
            // dock: the dock height plus a resource margin (2.5dp on six-inch phones), or in
            // IS_IOS_LAUNCHER mode the dock height plus the scaled dock bottom margin and 5dp.
            boolean pindicatorGone = SettingData.getDesktopHideDesktopIndicator(launcher);
            if (pindicatorGone) {
                lp4.width = 0;
                lp4.height = 0;
            } else {
                lp4.gravity = Gravity.BOTTOM | Gravity.CENTER;
                lp4.width = LayoutParams.WRAP_CONTENT;
                lp4.height = LayoutParams.WRAP_CONTENT;
                if (!isVerticalLayout) {
                    int rightAlign = (int)launcher.getResources().getDimension(R.dimen.page_indicator_bottom_margin);
                    if (Utilities.isSixInChPhone(launcher)) {
                        rightAlign = Utilities.pxFromDp(2.5F, launcher.getResources().getDisplayMetrics());
                    }
                    if (Utilities.IS_IOS_LAUNCHER) {
                        lp4.leftMargin  = hotseatWidthMargin;
                        lp4.rightMargin  = hotseatWidthMargin;
                        lp4.bottomMargin = hotseatBarHeightPx + (int) ((float) hotseatBottomMargin * hotseatBottomMarginScale) + Utilities.pxFromDp(5.0F, launcher.getResources().getDisplayMetrics());
                    } else {
                        lp4.bottomMargin = hotseatBarHeightPx + rightAlign;
                    }
                }
            }

            pageIndicator.setLayoutParams(lp4);
        }

        // Layout the overview panel
        if (!isLandscape) {
            boolean hideApplabel = SettingData.getShowDockAppLabel(launcher);
            boolean enableDock = SettingData.getDockEnableDock(launcher);
            View overviewPanel = launcher.findViewById(R.id.overview_panel);
            ViewGroup.LayoutParams overviewpanellp = overviewPanel.getLayoutParams();
            Resources systemResources = launcher.getResources();
            int PadHeight = 0;
            // The framework's status bar height, looked up by name; 0 if the resource is absent.
            int resourceId = systemResources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                PadHeight = systemResources.getDimensionPixelSize(resourceId);
            }
            int translateHeight = SettingData.getShowSearchBar(launcher) ? searchBarSpaceHeightPx : 0;
            int navHeight = Utilities.isHasNavigationBar(launcher) ? Utilities.getNavBarHeight(systemResources) : 0;
            int availableDeleteAreaHeight = (int) (heightPx - (workspacePadding1.top - translateHeight) - workspacePadding1.bottom - PadHeight - navHeight);
            int deleteAreaPercent = systemResources.getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage);
            int deleteAreaHeight = (int)(availableDeleteAreaHeight * (deleteAreaPercent / 100f) * 1.0f);
            int availableOverviewHeight =  heightPx - PadHeight - navHeight;
            int overviewHeightPercent = systemResources.getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage);
            int overviewLayoutHeight = (int)(availableOverviewHeight * (overviewHeightPercent / 100f) * 1.0f);
            int overviewTopPad = (availableOverviewHeight - overviewLayoutHeight) / 2  + workspacePadding1.top;
            overviewpanellp.height = availableOverviewHeight - deleteAreaHeight - overviewTopPad - PadHeight;
            overviewPanel.setPadding(0, 0, 0, 0);

            /**
             * 设置 Delete Panel
             */
            View delete = launcher.findViewById(R.id.overview_dele_home_panel);
            ViewGroup.LayoutParams deletePanellp = delete.getLayoutParams();
            int smoothHeight = systemResources.getDimensionPixelSize(R.dimen.overview_mode_page_offset);
            if (Utilities.IS_IOS_LAUNCHER) {
                smoothHeight -= Utilities.pxFromDp(8.0F, systemResources.getDisplayMetrics());
            }
            // With the dock enabled and the dock label setting on, the delete area offset is 1.2
            // times larger.
            int deleteAreaHeightOffset = (enableDock && hideApplabel) ? (int) (smoothHeight * 1.2f) : smoothHeight;
            deletePanellp.height = deleteAreaHeightOffset + PadHeight + workspacePadding1.top/2;
        } else {
            // In landscape only the panel padding changes, and the navigation bar height counts
            // only when hasNavBar reports a bar.
            Resources systemResources = launcher.getResources();
            int navHeight = 0;
            int resourceId = systemResources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0 && hasNavBar(systemResources)) {
                navHeight = systemResources.getDimensionPixelSize(resourceId);
            }
            boolean smallPhone = Utilities.isSmallPhone(launcher);
            // Without a search bar, the right padding is the resource value when there is no
            // navigation bar, or on small phones only when there is one. With a search bar, the
            // left padding is the resource value only when a navigation bar exists and the phone
            // is not small.
            if (!SettingData.getShowSearchBar(launcher)) {
                View overviewPanel = launcher.mOverviewPanel;
                int left = 0;
                int tmpleft = smallPhone ? systemResources.getDimensionPixelOffset(R.dimen.overview_panel_padding_right) : 0;
                if (navHeight != 0) {
                    left = tmpleft;
                } else {
                    left = systemResources.getDimensionPixelOffset(R.dimen.overview_panel_padding_right);
                }
                int top = systemResources.getDimensionPixelOffset(R.dimen.overview_panel_padding_bottom);
                overviewPanel.setPadding(overviewPanel.getPaddingLeft(), overviewPanel.getPaddingTop(), left, top);

                View deletePanel = launcher.getOverviewDelePanel();
                deletePanel.setPadding(deletePanel.getPaddingLeft(), deletePanel.getPaddingTop(), left, deletePanel.getPaddingBottom());
            } else {
                View overviewPanel = launcher.mOverviewPanel;
                int tmpleft = smallPhone ? 0 : systemResources.getDimensionPixelOffset(R.dimen.overview_panel_padding_left);
                int left = 0;
                if (navHeight != 0) {
                    left = tmpleft;
                }
                int top = systemResources.getDimensionPixelOffset(R.dimen.overview_panel_padding_bottom);
                overviewPanel.setPadding(left, overviewPanel.getPaddingTop(), overviewPanel.getPaddingRight(), top);
                View deletePanel = launcher.getOverviewDelePanel();
                deletePanel.setPadding(left, deletePanel.getPaddingTop(), overviewPanel.getPaddingRight(), deletePanel.getPaddingBottom());
            }
        }
        // Runs on every layout call, after all views have their new sizes.
        Utilities.S_ICON_SIZE_MAP.clear();
    }

    /**
     * Starts from the framework's config_showNavigationBar, then lets the qemu.hw.mainkeys system
     * property override it ("1" means no bar, "0" means a bar), read by reflection on
     * SystemProperties. For one Build.BRAND at API 26 and above, a nonzero force_fsg_nav_bar
     * global setting forces true. Any exception keeps the value found so far and skips the checks
     * after it.
     */
    private static boolean hasNavBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = (id > 0) ? resources.getBoolean(id) : false;

        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
            // Xiaomi full screen gesture setting
            if (TextUtils.equals("Xiaomi", Build.BRAND) && Build.VERSION.SDK_INT >= 26) {
                int fsgNavBar = Settings.Global.getInt(LauncherApplication.getContext().getContentResolver(), "force_fsg_nav_bar", 0);
                if (fsgNavBar != 0) {
                    hasNav = true;
                }
            }
        } catch (Exception e) {
        }

        return hasNav;
    }

    /**
     * Removes the listener if it is registered; an absent listener is ignored.
     */
    public final void removeLauncherLayoutChangedListener(LauncherLayoutChangeListener launcherLayoutChangeListener) {
        if (this.mListeners.contains(launcherLayoutChangeListener)) {
            this.mListeners.remove(launcherLayoutChangeListener);
        }
    }
    /**
     * Adds the listener only if it is not already present, so no listener appears twice.
     */
    public final void addLauncherLayoutChangedListener(LauncherLayoutChangeListener launcherLayoutChangeListener) {
        if (!this.mListeners.contains(launcherLayoutChangeListener)) {
            this.mListeners.add(launcherLayoutChangeListener);
        }
    }


    /**
     * Applies the user's margin, dock and indicator settings to the workspace padding.
     */
    public final Rect secondSetWorkspacePadding(int landscapeDock, Rect rect, Launcher launcher, LayoutParams lp2) {
        // landscapeDock 0 allows the transposed layout, with the search bar on the left and the
        // dock on the right; any other value forces the top/bottom arrangement.
        boolean transposeLayout = (landscapeDock == 0) ? transposeLayoutWithOrientation : false;
        boolean showSearch = SettingData.getShowSearchBar(launcher);
        // Margin settings become multipliers of each branch's base margin through switchMargin.
        float W_MARGIN = switchMargin(SettingData.getDesktopHorizontalMargin(launcher));
        float H_MARGIN = switchMargin(SettingData.getDesktopVerticalMargin(launcher));

        // The bottom term uses H_MARGIN plus this value, so it is normally one base margin less
        // than H_MARGIN; it becomes 0 only when the dock is disabled and the indicator is hidden,
        // which keeps the full H_MARGIN.
        float iosBottomItem = -1.0f;

        // Zeroing these fields lasts beyond this call, so getWorkspacePadding and later layouts
        // also leave out the indicator space.
        if (SettingData.getDesktopHideDesktopIndicator(launcher)) {
            pageIndicatorHeightPx = 0;
            hotseatPageIndicatorHeightPx = 0;
        }

        // A disabled dock's bar height becomes 0; in the transposed layout the workspace margins
        // first shift by a third of the old bar height.
        if (!SettingData.getDockEnableDock(launcher)) {
            if (transposeLayout) {
                //hotseat vertical
                lp2.rightMargin -= hotseatBarHeightPx/3;
                lp2.leftMargin += hotseatBarHeightPx /3;
            }
            hotseatBarHeightPx = 0;
            iosBottomItem = SettingData.getDesktopHideDesktopIndicator(launcher) ? 0 : iosBottomItem;
        }

        // With both the notification bar and the search bar hidden, the top padding subtracts the
        // full status bar height.
        if (Build.VERSION.SDK_INT >= 16 && SettingData.getDesktopHideNotificationBar(launcher)
                && !SettingData.getShowSearchBar(launcher)) {
            statusBarHeightDifference = GestureActionUtil.getStatusBarHeight(launcher);
        }

        // Transposed layout: the left padding is the search space when it is shown, or one margin.
        // The right padding holds the dock bar, one margin and, on phones at API 16 and above, the
        // navigation bar height. The bottom leaves room for two indicator heights; without a
        // search bar, lp2's margins shift the workspace by a third of the search space.
        if (transposeLayout) {
            int kActionBarHeight = 0;
            try {
                final int kActionBarHeightLan = launcher.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
                kActionBarHeight = (isTablet || isLargeTablet || Build.VERSION.SDK_INT < 16) ? 0: kActionBarHeightLan;
            } catch (Exception e) {
                kActionBarHeight = 0;
            }
            if (showSearch) {
                rect.set(searchBarSpaceHeightPx +  (int)(edgeMarginPx * (W_MARGIN - 1.0f)), (int)((edgeMarginPx) * H_MARGIN - statusBarHeightDifference + showTransparentStatusBarH), (int)(edgeMarginPx * W_MARGIN + hotseatBarHeightPx) + kActionBarHeight, (int)(edgeMarginPx * H_MARGIN) + 2 * pageIndicatorHeightPx);
            } else {
                //right left
                lp2.rightMargin +=  searchBarSpaceHeightPx/3;
                lp2.leftMargin -=  searchBarSpaceHeightPx/3;
                rect.set((int)(edgeMarginPx * W_MARGIN), (int)((edgeMarginPx) * H_MARGIN - statusBarHeightDifference + showTransparentStatusBarH), (int)(edgeMarginPx * W_MARGIN + hotseatBarHeightPx) + kActionBarHeight, (int)(edgeMarginPx * H_MARGIN) + 2*pageIndicatorHeightPx);
            }

        } else if (isTablet) {
            // Pad the top and bottom of the workspace with search/hotseat bar sizes
            final int portraitWorkspaceWidth =
                    (landscapeDock == 0) ? Math.max(widthPx, heightPx) :
                            Math.min(widthPx, heightPx);

            // Tablet: the margins are the edge margin times the multipliers, and a shown search
            // bar adds its space height on top. The bottom holds the dock, its scaled bottom
            // margin and both indicators.
            int hotseatSpacing = edgeMarginPx;
            if (showSearch) {
                rect.set((int)(hotseatSpacing * W_MARGIN),searchBarSpaceHeightPx + (int)(hotseatSpacing * (H_MARGIN - 1.0f)) - statusBarHeightDifference + showTransparentStatusBarH, (int)(hotseatSpacing * W_MARGIN),
                        hotseatBarHeightPx +  (int) (hotseatBottomMargin * hotseatBottomMarginScale)+ pageIndicatorHeightPx + hotseatPageIndicatorHeightPx);
            } else {
                rect.set((int)(hotseatSpacing * W_MARGIN),(int)(hotseatSpacing * H_MARGIN)  - statusBarHeightDifference + showTransparentStatusBarH,(int)(hotseatSpacing * W_MARGIN),
                        hotseatBarHeightPx +  (int) (hotseatBottomMargin *hotseatBottomMarginScale)+ pageIndicatorHeightPx + hotseatPageIndicatorHeightPx);
            }
        } else {
            // Phone: the base margin is the desired margin minus the widget inset, and
            // IS_IOS_LAUNCHER mode reserves 20dp more at the bottom. With a 40px base and margin
            // setting 2 (multiplier 3), the sides get 120px and, with the dock shown, 80px extra
            // goes below the dock and indicators; with the search bar shown the top also gains
            // 80px.
            int iosDockShortHotSeat = Utilities.IS_IOS_LAUNCHER ? Utilities.pxFromDp(20.0f, launcher.getResources().getDisplayMetrics()) : 0;

            final int leftRightPadding = desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left;
            if (showSearch) {
                rect.set((int)(leftRightPadding * W_MARGIN),
                        searchBarSpaceHeightPx + (int)(leftRightPadding * ( H_MARGIN - 1.0f)) - statusBarHeightDifference + showTransparentStatusBarH,
                        (int)(leftRightPadding * W_MARGIN), iosDockShortHotSeat + hotseatBarHeightPx + (int) (hotseatBottomMargin * hotseatBottomMarginScale) +
                                pageIndicatorHeightPx + hotseatPageIndicatorHeightPx +
                                (int)(leftRightPadding * (H_MARGIN + iosBottomItem)));
            } else {
                rect.set((int)(leftRightPadding * W_MARGIN),
                        (int)(leftRightPadding * H_MARGIN)  - statusBarHeightDifference + showTransparentStatusBarH,
                        (int)(leftRightPadding * W_MARGIN),
                        iosDockShortHotSeat + hotseatBarHeightPx + (int) (hotseatBottomMargin * hotseatBottomMarginScale)
                                + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx +
                                (int)(leftRightPadding * (H_MARGIN + iosBottomItem)));
            }
        }

        return rect;
    }

    /**
     * Returns true if the hotseat is vertical in landscape.
     */
    public final boolean isVerticalBarLayout() {
        return isLandscape && transposeLayoutWithOrientation;
    }

    /**
     * Recomputes the sizes that depend on the screen size and orientation.
     */
    final void updateFromConfiguration(Resources resources, int wPx, int hPx,
                                       int awPx, int ahPx, Context context, boolean isBuildUpdate) {
        // Orientation and device class are read from resources on each call, so the later steps
        // see the current configuration.
        isLandscape = (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        isTablet = resources.getBoolean(R.bool.is_tablet);
        isLargeTablet = resources.getBoolean(R.bool.is_large_tablet);
        widthPx = wPx;
        heightPx = hPx;
        availableWidthPx = awPx;
        availableHeightPx = ahPx;
        // The label line height used for the dock cell height comes from the current
        // iconTextSizePx.
        Paint p = new Paint();
        p.setTextSize(iconTextSizePx);
        Paint.FontMetrics fm = p.getFontMetrics();

        // Compute some more constants
        float dockHeightScale = Utilities.IS_IOS_LAUNCHER ? SettingData.getDockHeightScale(context) : getHotseatBarHeightScale(SettingData.getDockHeight(context));
        isShowDockLabel = SettingData.getShowDockAppLabel(context);
        if (isShowDockLabel && !isLandscape) {
            hotseatBarHeightPx = (int)((hotseatIconSizePx + iconTextSizePx)/ 0.67F * dockHeightScale);
            hotseatCellWidthPx = hotseatIconSizePx;
            hotseatCellHeightPx = hotseatIconSizePx + (int) Math.ceil(fm.bottom - fm.top);
        } else {
            hotseatBarHeightPx = (int)(hotseatIconSizePx / 0.67F * dockHeightScale);
            hotseatCellWidthPx = hotseatIconSizePx;
            hotseatCellHeightPx = defaultHotsetIconSizePx;
        }

        // Unlike the constructor, this adds the dock search bar height only in portrait.
        if (hotseatShowSearch && !isLandscape) {
            hotseatBarHeightPx += resources.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_search_bar_height);
        }
        desiredWorkspaceLeftRightMarginPx = calculateWorkspacePaddingLeftRight(context);
        final Rect workspacePadding = getWorkspacePadding(!isLandscape ? 1 : 0);
        // Same dock margin rule as in layout.
        if (!isLandscape) {
            hotseatWidthMargin = workspacePadding.left;
            if (Utilities.IS_IOS_LAUNCHER) {
                hotseatBottomMargin = workspacePadding.left;
            }
        } else {
            hotseatWidthMargin = 0;
            hotseatBottomMargin = 0;
        }

        hotseatBottomMarginScale = SettingData.getDockBottomMarginScale(context);
        hotseatWidthMarginScale = Utilities.IS_IOS_LAUNCHER ? SettingData.getDockWidthMarginScale(context) : switchMargin(SettingData.getDockWidthMargin(context));

        final int allAppsTopPadding = resources.getDimensionPixelSize(
                R.dimen.apps_customize_page_indicator_offset);
        final int allAppsTopBottomPadding = resources.getDimensionPixelSize(
                R.dimen.apps_customize_tab_bar_height) + resources.getDimensionPixelSize(
                R.dimen.apps_customize_tab_bar_margin_top);

        // Landscape drawer rows are the available height less the tab bar, the indicator offset
        // and four edge margins, divided by an icon plus a label plus two margins. Portrait uses
        // one row more than the desktop and also refreshes the search bar sizes.
        if (isLandscape) {
            allAppsNumRows = (this.availableHeightPx - allAppsTopBottomPadding -
                    allAppsTopPadding - edgeMarginPx * 4) / (this.iconSizePx + iconTextSizePx + edgeMarginPx * 2);
        } else {
            allAppsNumRows = (int)numRows + 1;

            searchBarSpaceMaxWidthPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
            searchBarHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
            searchBarSpaceWidthPx = Math.min(searchBarSpaceMaxWidthPx, this.widthPx);
            searchBarSpaceHeightPx = searchBarHeightPx + 2 * edgeMarginPx;

        }
        // Drawer columns: 1080px wide with 40px side padding and 16px margins gives (1080 - 80 -
        // 32) / 176 = 5.
        allAppsNumCols = (this.availableWidthPx - workspacePadding.left - workspacePadding.right - 2 * edgeMarginPx) / (2 * edgeMarginPx + this.iconSizePx);

        // Folder sizes are rebuilt from their base before resetFolderSize or the landscape factors
        // scale them, so repeated calls do not compound. During the constructor's call cellWidthPx
        // and cellHeightPx are still 0, and the constructor recomputes the folder cells afterward.
        this.folderIconSizePx = this.iconSizePx + 2 * -this.folderBackgroundOffset;
        if (Utilities.IS_IOS_LAUNCHER) {
            this.folderIconSizePx = (int) (this.folderIconSizePx * 1.08F);
        }
        this.folderCellWidthPx = this.cellWidthPx + 3 * edgeMarginPx;
        this.folderCellHeightPx = this.cellHeightPx + (int)(edgeMarginPx * 1.5F);

        // On landscape phones, folder icons scale by 1.05 for backgrounds 5 and 7, otherwise by
        // 1.0 on small phones or 0.98; folder cells shrink to 90%.
        if (isLandscape && !isTablet) {
            float sysTemColor = Utilities.isSmallPhone(context) ? 1.0F : 0.98F;
            float backgroundScale = SettingData.getFolderPreviewBackground(context) == 5 || SettingData.getFolderPreviewBackground(context) == 7 ? 1.05F : sysTemColor;
            this.folderIconSizePx = (int)((float)this.folderIconSizePx * backgroundScale);
            this.folderCellWidthPx = (int)((float)this.folderCellWidthPx * 0.9F);
            this.folderCellHeightPx = (int)((float)this.folderCellHeightPx * 0.9F);
        } else {
            resetFolderSize(context);
        }
        // Initialize the default drawer grid
        if (isBuildUpdate && (SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size") == 0
                || SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size") == 0
                || SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size") == 0
                || SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") == 0)) {
            // Phones: portrait gets 5 rows (6 on six-inch or all-screen devices) by 4 columns; the
            // landscape counts come from the available width and height with their roles swapped.
            if (isPhone()) {
                this.allAppsPortraitGridNumRows = 5;
                this.allAppsPortraitGridNumCols = 4;
                if (Utilities.isSixInChPhone(context) || Utilities.isAllScreenDevice(context)) {
                    this.allAppsPortraitGridNumRows = 5 + 1;
                }
                this.allAppsLandscapeGridNumRows = (this.availableWidthPx - allAppsTopBottomPadding -
                        allAppsTopPadding - edgeMarginPx * 4) / (this.iconSizePx + iconTextSizePx + edgeMarginPx * 2);
                this.allAppsLandscapeGridNumCols =
                        (this.availableHeightPx - workspacePadding.top - workspacePadding.bottom - 2 * edgeMarginPx) / (this.iconSizePx + edgeMarginPx * 2);
            } else if (isLargeTablet) {
                this.allAppsPortraitGridNumRows = 6;
                this.allAppsPortraitGridNumCols = 5;
                this.allAppsLandscapeGridNumRows = 5;
                this.allAppsLandscapeGridNumCols = 6;
            } else {
                // Other tablets: portrait uses the desktop rows and one column fewer; landscape
                // swaps these, then loses a row and gains a column. A 5x6 desktop gives 5x5 in
                // portrait and 4x6 in landscape.
                this.allAppsPortraitGridNumRows = (int)numRows;
                this.allAppsPortraitGridNumCols = (int)numColumns - 1;
                this.allAppsLandscapeGridNumRows = allAppsPortraitGridNumCols;
                this.allAppsLandscapeGridNumCols = allAppsPortraitGridNumRows;
                //tablet make it bigger
                this.allAppsLandscapeGridNumRows -= 1;
                this.allAppsLandscapeGridNumCols += 1;
            }

            // Zero counts are not saved, and portrait rows below 5 are raised to 5 before saving.
            if (allAppsPortraitGridNumRows != 0) {
                this.allAppsPortraitGridNumRows = (int) this.allAppsPortraitGridNumRows >= 5 ? (int) this.allAppsPortraitGridNumRows : 5;
                SettingData.setDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size", (int) this.allAppsPortraitGridNumRows);
            }
            if (allAppsPortraitGridNumCols != 0) {
                SettingData.setDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size", (int) this.allAppsPortraitGridNumCols);
            }
            if (allAppsLandscapeGridNumRows != 0) {
                SettingData.setDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size", (int) this.allAppsLandscapeGridNumRows);
            }
            if (allAppsLandscapeGridNumCols != 0) {
                SettingData.setDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size", (int) this.allAppsLandscapeGridNumCols);
            }

        }
    }

    /**
     * Screen area covered by the dock: a strip along the right edge in the vertical layout,
     * otherwise a strip along the bottom whose lower edge is left open at Integer.MAX_VALUE.
     */
    final Rect getHotseatRect() {
        if (isVerticalBarLayout()) {
            return new Rect(availableWidthPx - hotseatBarHeightPx, 0, availableWidthPx, availableHeightPx);
        } else {
            return new Rect(0, availableHeightPx - hotseatBarHeightPx,
                    availableWidthPx, Integer.MAX_VALUE);
        }
    }

    /**
     * Base workspace padding before the user's margins. landscapeDock 0 with the transpose flag
     * puts the search space on the left and the dock on the right, with edge margins top and
     * bottom. Tablets centre the grid horizontally, and phones use the desired margin less the
     * widget inset, with the search space on top and the dock plus indicators below.
     */
    final Rect getWorkspacePadding(int landscapeDock) {
        final Rect workspacePadding = new Rect();
        final boolean isVerticalLayout = (landscapeDock == 0) ? transposeLayoutWithOrientation : false;

        if (isVerticalLayout) {
            workspacePadding.set(searchBarSpaceHeightPx, edgeMarginPx, hotseatBarHeightPx,
                    edgeMarginPx);
        } else if  (isTablet) {
            // Pad the top and bottom of the workspace with search/hotseat bar sizes
            final int portraitWorkspaceWidth =
                    (landscapeDock == 0) ? Math.max(widthPx, heightPx) :
                            Math.min(widthPx, heightPx);

            // Tablet side spacing: a 1600px width, 16px margins and six 150px columns give (1600 -
            // 32 - 900) / 14 = 47px, added to each side's edge margin.
            int hotseatSpacing = (int) ((portraitWorkspaceWidth
                    - 2 * edgeMarginPx - cellWidthPx * numColumns) / ((numColumns + 1) * 2));
            workspacePadding.set(edgeMarginPx + hotseatSpacing, searchBarSpaceHeightPx,
                    edgeMarginPx + hotseatSpacing, hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx);
        } else {
            workspacePadding.set(desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left, searchBarSpaceHeightPx + workSpacePaddingTopOffset,
                    desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.right,
                    hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx);
        }

        return workspacePadding;
    }

    /**
     * A phone is any device where neither tablet flag is set.
     */
    final boolean isPhone() {
        return !isTablet && !isLargeTablet;
    }


}
