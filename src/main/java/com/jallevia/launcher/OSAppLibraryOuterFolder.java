/*
 * Shows one folder of the app library as a rounded tile of app icons and turns taps on it into
 * launches, folder opening and a long-press action menu. setData binds a FolderInfo and its
 * Folder, building and binding a Folder when none is passed, and registers this tile as the
 * Folder's update listener. updateAppLibraryFolder then redraws the tile from the Folder's icon
 * views whenever the folder changes. With fewer than four items each item gets its own slot; with
 * four or more, three slots show the first three items and an inner folder view shows the full
 * child list. Clicks resolve items through the bound Folder, so setData must run before any tap.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.drawable.BezierRoundCornerDrawable;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.widget.QuickAction;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Tile view for one app library folder; it listens to its own icon slots and to the Folder it
 * previews.
 */
public class OSAppLibraryOuterFolder extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener, Folder.updateAppLibraryFolderListener {
    /**
     * Folder this tile previews; set by setData and read by onClick to open it and to resolve
     * which item a slot stands for.
     */
    Folder folder;
    Launcher mLauncher;
    /**
     * Preview of the remaining items, shown only when the folder holds four or more.
     */
    private OSAppLibraryInnerFolder innerFolder;
    /**
     * Filled by setData from LauncherAppState and used to draw the slot icons from
     * folderInfo.contents.
     */
    IconCache iconCache;
    private ImageView appOne;
    private ImageView appTwo;
    private ImageView appThree;
    private ImageView appFour;
    private ConstraintLayout appFolder;
    View folderView;
    /**
     * Model of the previewed folder; the hide action removes items from it directly.
     */
    FolderInfo folderInfo;
    /**
     * Read once in the constructor, so a later change to night mode does not recolor a tile that
     * already exists.
     */
    boolean isDark = false;
    /**
     * The four icon slots in index order, so slot i shows item i in the loops of setData and
     * updateAppLibraryFolder.
     */
    private ArrayList<ImageView> imgs = new ArrayList<ImageView>();
    public OSAppLibraryOuterFolder(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The cast requires the view to be inflated with a Launcher as its context; any other
        // context throws ClassCastException here.
        mLauncher = (Launcher) context;
        isDark = SettingData.getNightModeEnable(context);
        // The layout is inflated with this view as its root, so every findViewById below looks in
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.folder_os_app_library, this);
        appFolder = (ConstraintLayout) this.findViewById(R.id.app_library_folder);
        appOne = (ImageView) this.findViewById(R.id.app_library_folder_1);
        appTwo = (ImageView) this.findViewById(R.id.app_library_folder_2);
        appThree = (ImageView) this.findViewById(R.id.app_library_folder_3);
        appFour = (ImageView) this.findViewById(R.id.app_library_folder_4);
        innerFolder = (OSAppLibraryInnerFolder) this.findViewById(R.id.app_library_inner_folder);
        folderView = this.findViewById(R.id.app_library_folder);

        // Rounded background whose color follows the night-mode flag read just above.
        BezierRoundCornerDrawable backbround= new BezierRoundCornerDrawable();
        backbround.setRadius(getResources().getDimension(R.dimen.card_round_corner));
        if(isDark) backbround.setColor(getResources().getColor(R.color.app_library_bg_color_dark));
        else backbround.setColor(getResources().getColor(R.color.app_library_bg_color));
        folderView.setBackgroundDrawable(backbround);
        // The add order fixes the slot order: appOne is index 0 and appFour is index 3.
        imgs.add(appOne);
        imgs.add(appTwo);
        imgs.add(appThree);
        imgs.add(appFour);

    }

    /**
     * Taps on slots 1 to 4 launch the matching item, and a tap on the tile background opens the
     * folder.
     */
    @Override
    public void onClick(View v) {
        // Stays null for a background tap, so the launch code below is skipped and only the folder
        // opens.
        ShortcutInfo info = null;
        // A slot's item is taken by index from the Folder's reading order, not from the slot's
        // tag, so slot 2 launches the second item in that order.
        ArrayList<View> items = folder.getItemsInReadingOrder();
        switch(v.getId()) {
            case R.id.app_library_folder_1:
                info = (ShortcutInfo) items.get(0).getTag();
                break;
            case R.id.app_library_folder_2:
                info = (ShortcutInfo) items.get(1).getTag();
                break;
            case R.id.app_library_folder_3:
                info = (ShortcutInfo) items.get(2).getTag();
                break;
            case R.id.app_library_folder_4:
                info = (ShortcutInfo) items.get(3).getTag();
                break;
            // Shares its id with folderView, so this case is the tap on the tile's own background.
            case R.id.app_library_folder:
                mLauncher.openFolder(folder);
                EventTracker.onEvent(mLauncher, "app_library_click_open_folder");

                break;
        }

        // Set once a built-in entry has been handled, so that the generic activity launch below is
        // skipped.
        boolean goNext = false;
        if (info != null) {
            // Entries whose component class name is "launcher_setting" or "theme" stand for
            // in-launcher screens and are routed here rather than started as activities.
            if(info.intent.getComponent().getClassName().equals("launcher_setting"))
            {
                // The settings screen depends on a build flag: one path starts
                // SettingChooseActivity for a result, the other opens LauncherSetting directly.
                if (Utilities.IS_IOS_LAUNCHER) {
                    Intent intent = new Intent(mLauncher, SettingChooseActivity.class);
                    mLauncher.startActivityForResult(intent, mLauncher.REQUEST_SETTING_CHOOSE_ACTIVITY);
                    mLauncher.addBlurWorkspace(0);
                }
                else {
                    LauncherSetting.startLauncherSetting(mLauncher);
                    EventTracker.onEvent(mLauncher, "new_click_launcher_setting_desktop");
                }
                goNext = true;
            }else if(info.intent.getComponent().getClassName().equals("theme")){
                KKStoreTabHostActivity.launchStore(mLauncher, null, 0, false);
                goNext = true;
            }
            if(!goNext){
                EventTracker.onEvent(mLauncher, "app_library_click_open_app");
                // A normal app launch goes through startActivitySafely, and the component is then
                // recorded in the favorite-sort manager, so the drawer's favorite ordering counts
                // this launch.
                Utilities.startActivitySafely(mLauncher, info.intent);
                DrawerSortByFavoriteManager.getInstance(getContext()).insertOrUpdate(info.intent.getComponent());
            }
        }
    }

    /**
     * Menu built on each long press; the field holds the latest one so it is not kept only by the
     * local listener.
     */
    private QuickAction mQuickAction;
    /**
     * Reused to take the pressed view's on-screen bounds, which anchor the menu, without
     * allocating a Rect per long press.
     */
    private final Rect mTempRect = new Rect();
    /**
     * Always returns true, so the long press is consumed even when no menu appears, and no click
     * fires after it.
     */
    @Override
    public boolean onLongClick(View v) {
        if(v != null) {
            Bitmap iconBm = null;
            // Slot tags are set by setData or updateAppLibraryFolder; a slot with no tag does
            // nothing on long press.
            final ItemInfo tag1 = (ItemInfo) v.getTag();
            if (tag1 != null) {
                boolean isShortcut = false;
                IconCache iconCache = LauncherAppState.getInstance().getIconCache();
                // For a folder tag, the menu is tinted from the first child's icon; an empty
                // folder leaves the icon null, so the tint stays white.
                if (tag1 instanceof FolderInfo) {
                    FolderInfo folder = ((FolderInfo) tag1);
                    if (folder.contents.size() > 0) {
                        iconBm = folder.contents.get(0).getIcon(iconCache);
                    }
                }
                if (tag1 instanceof ShortcutInfo) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) tag1;
                    iconBm = shortcutInfo.getIcon(iconCache);
                    // URI shortcuts get no menu at all; only app-style items reach the QuickAction
                    // below.
                    isShortcut = shortcutInfo.isUriShortcut;
                }
                if (!isShortcut) {
                    v.getGlobalVisibleRect(mTempRect);
                    // Menu action ids: 119 adds to the home screen, 101 shows app info, 103
                    // uninstalls and 114 hides the app; they match the addItem calls further down.
                    mQuickAction = new QuickAction(mLauncher, null, mTempRect, v, new QuickAction.onActionListener() {
                        @Override
                        public void onActionClick(int action, View v, Object info) {
                            // The package name is derived from whatever type the tag has; if that
                            // lookup throws, the name stays null and both uninstall and app info
                            // do nothing.
                            String packageName = null;
                            try {
                                if (tag1 instanceof AppInfo) {
                                    packageName = ((AppInfo) tag1).componentName.getPackageName();
                                } else if (tag1 instanceof ShortcutInfo) {
                                    packageName = ItemInfo.getPackageName(((ShortcutInfo) tag1).intent);
                                } else if (tag1 instanceof PendingAddItemInfo) {
                                    packageName = ((PendingAddItemInfo) tag1).componentName.getPackageName();
                                }
                            }catch (Exception e)
                            {
                                // package name stays null
                            }
                            switch (action) {
                                // Uninstall; the container-specific event is logged only for
                                // hotseat or desktop containers, and a tag in any other container
                                // logs only the generic menu event.
                                case 103:
                                    if (packageName != null) {
                                        LauncherUtils.uninstallApp(mLauncher, packageName);
                                        if(tag1.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT)
                                            EventTracker.onEventWithType(mLauncher, "LongClickMenu", "Uninstall_Dock");
                                        else if(tag1.container == LauncherSettings.Favorites.CONTAINER_DESKTOP)
                                            EventTracker.onEventWithType(mLauncher, "LongClickMenu", "Uninstall_Desktop");
                                        EventTracker.onEventWithType(mLauncher, "202006_long_press_icon_menu_click", "uninstall");

                                    }
                                    break;
                                case 101:
                                    if (packageName != null) {
                                        LauncherUtils.viewAppDetail(mLauncher, packageName);
                                        EventTracker.onEventWithType(mLauncher, "202006_long_press_icon_menu_click", "app_info");
                                        // For app info the generic event is logged before the
                                        // container-specific one, the reverse of the uninstall
                                        // order.
                                        if(tag1.container == LauncherSettings.Favorites.CONTAINER_DESKTOP)
                                            EventTracker.onEventWithType(mLauncher, "LongClickMenu", "AppInfo_Desktop");
                                        else if(tag1.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT)
                                            EventTracker.onEventWithType(mLauncher, "LongClickMenu", "AppInfo_Dock");
                                    }
                                    break;
                                // Hide: the component is appended to the stored hidden-app list,
                                // then the item is removed from this folder, from the database and
                                // from every matching place on the workspace.
                                case 114:
                                    if (((ShortcutInfo) tag1).intent.getComponent() != null) {
                                        // The stored list is JSON for an ArrayList of App; a parse
                                        // failure is printed and treated like no stored list.
                                        String json = SettingData.getHideAppsJson(getContext());
                                        Gson gson = new Gson();
                                        ArrayList<App> pushTempArrs = null;
                                        try {
                                            Type listType = new TypeToken<ArrayList<App>>() {
                                            }.getType();
                                            pushTempArrs = gson.fromJson(json, listType);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // A null result, from a parse failure or a null stored
                                        // value, starts a fresh list, so the new entry is still
                                        // saved.
                                        if (pushTempArrs == null)
                                            pushTempArrs = new ArrayList<App>();
                                        App app = new App();
                                        // No duplicate check is made, so hiding an already listed
                                        // component adds a second entry.
                                        app.setComponentName(((ShortcutInfo) tag1).intent.getComponent().flattenToString());
                                        // The user handle is stored as its hashCode, or 0 when the
                                        // item has no user.
                                        app.setUserHandle(tag1.user != null ? ((ShortcutInfo) tag1).user.hashCode() : 0);
                                        pushTempArrs.add(app);
                                        String s = gson.toJson(pushTempArrs);
                                        SettingData.setHideAppsJson(getContext(), s, true);
                                    }
                                    // The item is removed from the database and from folderInfo
                                    // even when its intent has no component and nothing was added
                                    // to the hidden list.
                                    LauncherModel.deleteItemFromDatabase(mLauncher, tag1);
                                    folderInfo.remove((ShortcutInfo) tag1);
                                    // Iterates a shallow copy of the shared workspace list, so
                                    // changes to sBgWorkspaceItems during the loop do not disturb
                                    // the iteration.
                                    ArrayList<ItemInfo> workspaceItems = (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone();
                                    // Items are matched by the component's toShortString, so any
                                    // shortcut or folder entry for the same activity counts,
                                    // whatever its position.
                                    for (ItemInfo item : workspaceItems) {
                                        if (item instanceof ShortcutInfo) {
                                            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
                                            if (shortcutInfo.intent != null && shortcutInfo.intent.getComponent() != null) {
                                                if (shortcutInfo.intent.getComponent().toShortString().equals(((ShortcutInfo) tag1).intent.getComponent().toShortString())) {
                                                    View shortcutView = mLauncher.mWorkspace.getViewForTag(shortcutInfo);
                                                    if (shortcutView != null) {
                                                        CellLayout cellLayout = mLauncher.mWorkspace.getParentCellLayoutForView(shortcutView);
                                                        if (cellLayout != null) {
                                                            cellLayout.removeView(shortcutView);
                                                            // This break leaves the whole workspace loop, so
                                                            // scanning stops at the first desktop shortcut
                                                            // removed, and later folders are not checked.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (item instanceof FolderInfo) {
                                            FolderInfo folderItem = (FolderInfo) item;
                                            // Inside a folder only the first match is deleted, and
                                            // the break right after remove also keeps the for-each
                                            // from continuing over a list it has just changed.
                                            for (ShortcutInfo shortcutItem : folderItem.contents) {
                                                if (shortcutItem.intent != null && shortcutItem.intent.getComponent() != null) {
                                                    if (shortcutItem.intent.getComponent().toShortString().equals(((ShortcutInfo) tag1).intent.getComponent().toShortString())) {
                                                        LauncherModel.deleteItemFromDatabase(mLauncher, shortcutItem);
                                                        folderItem.remove(shortcutItem);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The hide notice depends on a user setting that is read at
                                    // the time of each hide.
                                    if(SettingData.getIsShowHideAppNotice(getContext())) {
                                        mLauncher.showIOSHideAppNotice();
                                    }
                                    EventTracker.onEventWithType(mLauncher, "202006_long_press_icon_menu_click", "hide_app");

                                    break;
                                case 119:
                                    // Add to home screen passes the component both as a string and
                                    // as a ComponentName, with the flag set to true.
                                    mLauncher.positioningApp(((ShortcutInfo) tag1).intent.getComponent().toString(), true, ((ShortcutInfo) tag1).intent.getComponent());
                                    break;
                            }
                        }
                    });
                    // The tint defaults to white and becomes the icon's color once an icon bitmap
                    // was found.
                    mQuickAction.updateBackgroundColor(false);
                    int color = Color.WHITE;
                    if (iconBm != null) color = Launcher.getIconColor(iconBm);
                    mQuickAction.setColorFilter(color);
                    final int itemType = ((ItemInfo) tag1).itemType;
                    // The four entries are added only for application or shortcut item types; for
                    // any other type the menu stays empty and is never shown.
                    if (itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION || itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT) {
                        ((ItemInfo) tag1).getIntent();
                        mQuickAction.addItem(119, R.drawable.quick_item_ic_add_to_desktop, R.string.quickmenu_add_to_home_screen);
                        mQuickAction.addItem(101, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_info);
                        mQuickAction.addItem(103, R.drawable.quick_item_ic_uninstall, R.string.quickmenu_uninstall);
                        mQuickAction.addItem(114, R.drawable.quick_item_ic_hideapp, R.string.quickmenu_hide_app);
                    }
                    // isEmpty guards against showing a menu with no entries, such as one opened on
                    // a folder tag.
                    if (!mQuickAction.isEmpty) mQuickAction.show();
                }
            }
        }
        return true;
    }

    /**
     * Binds the tile to a folder and returns the Folder used, so a caller that passes it back on a
     * later call skips the inflate-and-bind branch.
     */
    public Folder setData(Folder folder,FolderInfo info){
        // A null info hides the tile with GONE and returns null without changing the fields, so
        // the previous binding stays in place.
        if(info == null){
            setVisibility(GONE);
            return null;
        }else {
            setVisibility(VISIBLE);
        }
        this.folderInfo = info;
        this.folder = folder;
        // Only a missing Folder is inflated, flagged as an app library folder and bound to
        // folderInfo; a Folder passed in is used as it is.
        if(this.folder == null)
        {
            this.folder =(Folder) Folder.fromXml(mLauncher);
            this.folder.isOSAppLibraryFolder = true;
            if(folderInfo.id == - 111l){
                this.folder.isOnlyRead = true;
            }
            this.folder.setDragController(mLauncher.getDragController());
            this.folder.bind(folderInfo);

        }

        // Checked again outside the branch, so a Folder passed in for id -111 is also made
        // read-only.
        if(folderInfo.id == -111l){
            this.folder.isOnlyRead = true;
        }

        this.folder.setFolderBackgroud(Color.WHITE);

        // Registering here makes the Folder call updateAppLibraryFolder when its items change; a
        // second setData replaces any previous listener with this tile.
        this.folder.updateAppLibraryFolderListener = this;
        // These child views feed only the inner folder; the slot icons come from
        // folderInfo.contents.
        ArrayList<View> application_children = this.folder.getItemsInReadingOrder();

        iconCache = LauncherAppState.getInstance().getIconCache();

        // All slots start GONE, and the branches below then set each one back to VISIBLE or
        // INVISIBLE.
        appOne.setVisibility(GONE);
        appFour.setVisibility(GONE);
        appTwo.setVisibility(GONE);
        appThree.setVisibility(GONE);

        // Example: with 2 items, slots 0 and 1 get icons, tags and listeners, and slots 2 and 3
        // turn INVISIBLE, so they keep their space while showing nothing.
        if(folderInfo.contents.size() < 4){

            for(int i = 0 ; i < imgs.size();i++){
                if(folderInfo.contents.size() > i ) {
                    imgs.get(i).setVisibility(VISIBLE);
                    imgs.get(i).setBackgroundDrawable(new BitmapDrawable(folderInfo.contents.get(i).getIcon(iconCache)));
                    imgs.get(i).setOnClickListener(this);
                    imgs.get(i).setOnLongClickListener(this);
                    imgs.get(i).setTag(folderInfo.contents.get(i));
                }else{
                    imgs.get(i).setVisibility(INVISIBLE);

                }
            }
            // Below four items every item has its own slot, so the inner preview is hidden.
            innerFolder.setVisibility(GONE);

        }else {
            // With four or more items, three slots show items 0 to 2, the fourth slot is GONE and
            // the inner folder takes its place.
            appOne.setVisibility(VISIBLE);
            appTwo.setVisibility(VISIBLE);
            appThree.setVisibility(VISIBLE);
            appFour.setVisibility(GONE);
            innerFolder.setVisibility(VISIBLE);
            appOne.setBackgroundDrawable(new BitmapDrawable(folderInfo.contents.get(0).getIcon(iconCache)));
            appTwo.setBackgroundDrawable(new BitmapDrawable(folderInfo.contents.get(1).getIcon(iconCache)));
            appThree.setBackgroundDrawable(new BitmapDrawable(folderInfo.contents.get(2).getIcon(iconCache)));
            // The inner folder gets every child view, not only the items after the third.
            innerFolder.setData(application_children);
            appOne.setVisibility(VISIBLE);
            appOne.setOnClickListener(this);
            appOne.setOnLongClickListener(this);
            appOne.setTag(folderInfo.contents.get(0));

            appTwo.setVisibility(VISIBLE);
            appTwo.setOnClickListener(this);
            appTwo.setOnLongClickListener(this);
            appTwo.setTag(folderInfo.contents.get(1));

            appThree.setVisibility(VISIBLE);
            appThree.setOnClickListener(this);
            appThree.setOnLongClickListener(this);
            appThree.setTag(folderInfo.contents.get(2));
        }
        // Set on each bind, so a background tap opens the folder whatever the item count.
        appFolder.setOnClickListener(this);
        // Returns the Folder now held in this.folder, either the one passed in or the one just
        // built.
        return this.folder;
    }

    /**
     * Folder callback registered in setData; the list must contain only BubbleTextView items,
     * because each child is cast before its icon and tag are read.
     */
    @Override
    public void updateAppLibraryFolder(ArrayList<View> application_children) {
        // Filled slots are set back to VISIBLE, and the inner folder is hidden when the count
        // drops below four and shown again when it reaches four.
        if(application_children.size() < 4){
            // An empty list makes all four slots INVISIBLE and hides the inner folder, leaving
            // only the background.
            for(int i = 0 ; i < imgs.size();i++){
                if(application_children.size() > i)
                {
                    imgs.get(i).setVisibility(VISIBLE);
                    // The slot reuses the child view's own icon drawable instead of making a new
                    // one from the icon cache as setData does.
                    imgs.get(i).setBackgroundDrawable(((BubbleTextView)application_children.get(i)).getIcon());
                    imgs.get(i).setOnClickListener(this);
                    imgs.get(i).setOnLongClickListener(this);
                    // The slot's tag is the child's tag, the item that onLongClick reads.
                    imgs.get(i).setTag(((BubbleTextView)application_children.get(i)).getTag());
                }else{
                    imgs.get(i).setVisibility(INVISIBLE);

                }
            }
            innerFolder.setVisibility(GONE);
        }else {

            // Same three-slot layout as setData, but icons and tags come from the child views, so
            // the preview follows the Folder's current order.
            appOne.setVisibility(VISIBLE);
            appTwo.setVisibility(VISIBLE);
            appThree.setVisibility(VISIBLE);
            appFour.setVisibility(GONE);
            innerFolder.setVisibility(VISIBLE);
            appOne.setBackgroundDrawable(((BubbleTextView)application_children.get(0)).getIcon());
            appTwo.setBackgroundDrawable(((BubbleTextView)application_children.get(1)).getIcon());
            appThree.setBackgroundDrawable(((BubbleTextView)application_children.get(2)).getIcon());
            // The whole list is passed on, so the inner folder sees every item again after the
            // change.
            innerFolder.setData(application_children);
            appOne.setOnClickListener(this);
            appOne.setOnLongClickListener(this);
            appOne.setTag(((BubbleTextView)application_children.get(0)).getTag());

            appTwo.setOnClickListener(this);
            appTwo.setOnLongClickListener(this);
            appTwo.setTag(((BubbleTextView)application_children.get(1)).getTag());

            appThree.setOnClickListener(this);
            appThree.setOnLongClickListener(this);
            appThree.setTag(((BubbleTextView)application_children.get(2)).getTag());

        }
        // The background listener is set again, so a folder whose item count just changed still
        // opens on tap.
        appFolder.setOnClickListener(this);


    }
}
