/*
 * Turns a click on the long-press quick-action menu of a workspace, dock or folder item into the
 * matching change to the launcher: app info, remove with undo, uninstall, widget resize, edit,
 * share, gestures, widget settings, unpacking a folder, tidy screen, open folder, clone, hide, and
 * moving an item to another page. The listener is built for one item and keeps the workspace, the
 * item's data, its view and the drag object from the long press. onActionClick first works out the
 * item's package name and then switches on the menu position. The remove path shows an undo popup
 * and leaves the actual removal to removeItemView, which asks unRemoveAboutPFolder whether a
 * non-empty private folder must stay. Most branches also log an analytics event.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jallevia.async.EventTracker;
import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.widget.HotseatCellLayout;
import com.jallevia.launcher.widget.QuickAction;
import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.freestyle.FreeStyleSettingActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * One instance serves the menu of a single long-pressed item. Every field is final and set only in
 * the constructor.
 */
final class WorkspaceQuickActionListener implements QuickAction.onActionListener {
    /**
     * view is the item's view at the time of the long press. The folder-unpacking action checks
     * dragObject, while the other drag-based actions use the drag object passed as the click
     * payload.
     */
    final Workspace workspace;
	final ItemInfo info;
	final View view;
	final DropTarget.DragObject dragObject;


	WorkspaceQuickActionListener(Workspace workspace, ItemInfo info, View view, DropTarget.DragObject dragObject) {
        this.workspace = workspace;
		this.info = info;
		this.view = view;
		this.dragObject = dragObject;
	}

    // Removes the item's view and its data; returns false when the item may not be removed
    static boolean removeItemView(WorkspaceQuickActionListener listener, View view, DropTarget.DragObject dragObject,
            ItemInfo info) {
        // Runs first so that a private folder that still holds apps keeps its view and data. The
        // caller then makes the view visible again.
        if (listener.unRemoveAboutPFolder(info)) {
            return false;
        }
        // The parent cell layout may be a workspace page or the dock. A null result means the view
        // is no longer laid out, and only the data side is cleared.
        CellLayout cellLayout = listener.workspace.getParentCellLayoutForView(view);
        if (cellLayout != null) {
            cellLayout.removeView(view);
        }
        // A view that also receives drops must leave the drag controller too, or drags would still
        // be offered to a view that is no longer shown.
        if (view instanceof DropTarget) {
            listener.workspace.mDragController.removeDropTarget((DropTarget) view);
        }
        // After a dock icon goes, the dock loses a cell and the stored icon count is rewritten. In
        // landscape the dock runs vertically, so the count comes from getCountY; otherwise it
        // comes from getCountX.
        if (cellLayout instanceof HotseatCellLayout) {
            // mReduceInfo is held false while the dock is shrunk and its locations are written,
            // and is set back to true afterwards, whatever its value was before.
            listener.workspace.mReduceInfo = false;
            listener.workspace.removeCellToHotseat();
            long hotseatScreenId = listener.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            SettingData.setDockIconNum(listener.workspace.getContext(), hotseatScreenId,
                    listener.workspace.mIsLandscape ? listener.workspace.mHotseatCellLayout.getCountY()
                    : listener.workspace.mHotseatCellLayout.getCountX());
            listener.workspace.updateDockLocationsInDatabase((HotseatCellLayout) cellLayout);
            listener.workspace.mReduceInfo = true;
        }
        // Appends the component's short string and a ";" to the stored list of removed apps.
        // Nothing checks whether the entry is already there, so removing the same app twice stores
        // it twice.
        if (Utilities.IS_OS14_LAUNCHER && info instanceof ShortcutInfo) {
            String removedApps = new StringBuffer(SettingData.getOS14RemoveAppsComponentName(listener.workspace.getContext()))
                    .append(((ShortcutInfo) info).componentName.toShortString()).append(";").toString();
            SettingData.setOS14RemoveAppsComponentName(listener.workspace.getContext(), removedApps);
        }
        // Clears the item from the launcher's data after the view is gone. Every path that reaches
        // this line returns true.
        LauncherUtils.removeItem(listener.workspace.mLauncher, dragObject, info);
        String event;
        // Regular and private folders are logged as Remove_Folder, whatever their container. Other
        // items are logged by container, and an item that is neither on the desktop nor in the
        // dock returns true with no event.
        if (info.itemType != LauncherSettings.Favorites.ITEM_TYPE_FOLDER && info.itemType != -4) {
            if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                event = "Remove_Desktop";
            } else {
                if (info.container != LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                    return true;
                }
                event = "Remove_Dock";
            }
        } else {
            event = "Remove_Folder";
        }
        EventTracker.onEventWithType(listener.workspace.mLauncher, "LongClickMenu", event);
        return true;
    }

    /**
     * Returns true only when the item is a FolderInfo of type -4 and the stored JSON parses to a
     * list with at least one entry. In that case it also shows the notice dialog. Empty JSON, a
     * null parse result or a parse exception all give false, so the folder may be removed.
     */
    final boolean unRemoveAboutPFolder(ItemInfo info) {
        boolean notify = false;
        // item type -4 is the private folder
        if ((info instanceof FolderInfo) && info.itemType == -4) {
            String json = SettingData.getPrivateFolderAppsJson(workspace.mLauncher);
            boolean list_size_zero = true;
            if (!TextUtils.isEmpty(json)) {
                try {
                    Gson gson = new Gson();
                    // The generic list type comes from PrivateAppsTypeToken, because Gson needs
                    // the full parameterised type to parse a list.
                    Type type = new PrivateAppsTypeToken(this).getType();
                    ArrayList<?> data = gson.fromJson(json, type);
                    if (data != null  && data.size() > 0) {
                        list_size_zero = false;
                    }
                } catch (Exception e) {
                    // unreadable data counts as an empty private folder
                }
            }
            // a private folder that still holds apps cannot be removed
            if (!list_size_zero) {
               notify = true;
            }
            // When notify is false, the method returns before the dialog, and the private folder
            // is treated like any other item.
            if (!notify) return false;
            EditModePagedView.showPFolderUnRemoveNotifyDialog(workspace.mLauncher);

            return true;
        }
       return false;
    }

    /**
     * Runs when a menu entry is tapped. pos is the entry's id, param is the item's view, and
     * payload is the drag object from the long press. The method returns without a value. Early
     * returns leave the workspace unchanged, except where a step has already run.
     */
    @Override
    public void onActionClick(int pos, View param, Object payload) {
        // The payload is cast without a check, so every caller must pass a DropTarget.DragObject.
        final DropTarget.DragObject actionDragObject = (DropTarget.DragObject) payload;
        String packageName = null;
        // The package name comes from the component for app entries and pending items, and from
        // the intent for shortcuts. Any exception here, such as a null component, leaves
        // packageName null, and the actions that need a package then do nothing.
        try {
            if (info instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) info;
                ComponentName app = appInfo.componentName;
                packageName = app.getPackageName();
            } else if (info instanceof ShortcutInfo) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) info;
                Intent intent = shortcutInfo.intent;
                packageName = ItemInfo.getPackageName(intent);
            } else if (info instanceof PendingAddItemInfo) {
                PendingAddItemInfo pendingInfo = (PendingAddItemInfo) info;
                ComponentName app = pendingInfo.componentName;
                packageName = app.getPackageName();
            }
        } catch (Exception e) {
            packageName = null;
        }
        switch (pos) {
            case 101: // app info
                //Run your code to call app Info
                if (packageName != null) {
                    LauncherUtils.viewAppDetail(workspace.mLauncher, packageName);
                    EventTracker.onEventWithType(workspace.mLauncher, "202006_long_press_icon_menu_click", "app_info");

                    if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                        EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "AppInfo_Desktop");
                    } else if (info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                        EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "AppInfo_Dock");
                    }
                }

                break;

            case 102: // remove
                //Run your code for Remove action
                if (info instanceof ShortcutInfo) {
                    if (workspace.mLauncher.isAllAppsShortcutRank((ShortcutInfo) info)) {
                        final MaterialDialog dialog = new MaterialDialog(workspace.mLauncher);
                        dialog.setTitle(R.string.quick_action_delete_allapp_notice_title);
                        TextView textView = new TextView(workspace.mLauncher);
                        textView.setText(workspace.getResources().getString(R.string.quick_action_delete_allapp_notice_message));
                        textView.setTextSize(18);
                        textView.setPadding(20, 10, 10, 20);
                        textView.setTextColor(Color.BLACK);
                        dialog.setContentView(textView);
                        dialog.setPositiveButton(R.string.quick_action_delete_allapp_notice_remove, new AllAppNoticeConfirm(this, param, actionDragObject, dialog));
                        dialog.setNegativeButton(R.string.cancel, new AllAppNoticeCancel(this, dialog)).show();
                        return;
                    }
                }
                // The icon is only hidden here. The data stays until the popup closes without
                // Revoke, so the removal can be undone.
                param.setVisibility(View.GONE);
                // A one-element array gives the anonymous listeners below a flag they can change,
                // since captured locals must be effectively final. true means the removal is
                // committed on dismiss.
                boolean[] isShowDialog = {true};
                //CREATING THE INSTANCE OF DISPLAY
                WindowManager wm = workspace.mLauncher.getWindowManager();
                Display display = wm.getDefaultDisplay();

                //INFLATE THE CUSTOM POP UP LAYOUT
                LayoutInflater inflater = LayoutInflater.from(workspace.mLauncher);

                //GETTING THE VIEW FROM THE LAYOUT XML
                View layout = inflater.inflate(R.layout.remove_toast,
                        workspace.mLauncher.mWorkspace, false);
                TextView revoke = layout.findViewById(R.id.tv_revoke);

                //TINT THE BACKGROUND IN LOWER API

                if (!Utilities.ATLEAST_LOLLIPOP) {
                    final Drawable drawable = layout.getBackground();
                    if (drawable != null) {
                        int color = ThemeUtil.getColorAttr(workspace.mLauncher);
                        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                }

                //CREATING THE POP UP
                final PopupWindow popupWindow = new PopupWindow(layout, (int) (display.getWidth() * 0.8F),
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        true);
                //SETTING BACKGROUND TO TRANSPARENT
                ColorDrawable cd = new ColorDrawable(000000);
                // With a background drawable set, a touch outside the popup dismisses it. That
                // dismissal goes through the same listener and commits the removal.
                popupWindow.setBackgroundDrawable(cd);

                //SHOWING THE pop up at the bottom of the screen
                popupWindow.setAnimationStyle(R.style.animTranslate);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                // Anchored to the workspace window at the bottom centre, raised 220 pixels from
                // the bottom edge.
                popupWindow.showAtLocation(workspace.mLauncher.mWorkspace, Gravity.BOTTOM, 0, 220);

                //REMOVE THE ITEM WHEN THE POP UP CLOSES WITHOUT REVOKE
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Every way the popup closes lands here: an outside touch, the timer or
                        // Revoke. Only Revoke has cleared the flag first.
                        if (isShowDialog[0]) {
                            //REMOVING THE ITEM FROM THE WORKSPACE
                            if (!removeItemView(WorkspaceQuickActionListener.this, param, actionDragObject, info)) {
                                param.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });


                //WHEN USER CLICK ON REVOKE
                revoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag must be cleared before dismiss(), because dismiss() calls the
                        // dismiss listener, which would otherwise commit the removal.
                        isShowDialog[0] = false;
                        popupWindow.dismiss();
                        param.setVisibility(View.VISIBLE);
                    }
                });

                // The Handler is bound to the calling thread's looper. After 5000 ms a popup that
                // is still showing is dismissed, which commits the removal unless Revoke was
                // pressed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }, 5000);
                break;
            case 103: // uninstall
                // Starts the system uninstall flow for the resolved package. The icon is not
                // removed here.
                if (packageName != null) {
                    LauncherUtils.uninstallApp(workspace.mLauncher, packageName);
                    if (info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                        EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Uninstall_Dock");
                    } else if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                        EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Uninstall_Desktop");
                    }
                    EventTracker.onEventWithType(workspace.mLauncher, "202006_long_press_icon_menu_click", "uninstall");
                }
                break;

            case 104: // resize widget
                // The two widget host view types each get a resize frame on the current drop
                // layout. Any other view gets no frame, but the event is still logged.
                if (param instanceof LauncherAppWidgetHostView) {
                    LauncherAppWidgetHostView appWidgetHostView = (LauncherAppWidgetHostView) param;
                    workspace.mLauncher.getDragLayer().addResizeFrame(appWidgetHostView,
                            workspace.getCurrentDropLayout());
                } else if (param instanceof LauncherKKWidgetHostView) {
                    LauncherKKWidgetHostView kkWidget = (LauncherKKWidgetHostView) param;
                    workspace.mLauncher.getDragLayer().addResizeFrame(kkWidget,
                            workspace.getCurrentDropLayout());
                }
                EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Resize_Widget");
                break;

            case 105: // edit
                // Regular folders and private folders (type -4) both end the case at the break
                // inside this block, so the shortcut and widget handling below never runs for
                // them.
                if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER || info.itemType == -4) {
                    Bitmap iconBitmap = null;
                    // A folder with a custom icon edits that stored bitmap directly, and no
                    // preview is rebuilt.
                    if (((FolderInfo) info).customIcon) {
                        iconBitmap = ((FolderInfo) info).bitmapIcon;
                    } else if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER){
                           // The preview overlay is picked by the stored style. Styles 1 to 5 map
                           // to fan, 2-grid, 2x3 grid, 3-grid and line. Style 0 and any other
                           // value fall to the stack drawable. For example, style 7 gives
                           // ic_folder_preview_stack.
                           if (((FolderInfo) info).isMakefolder) {
                               Drawable previewDrawable = null;
                               int folderPreviewStyle = SettingData.getFolderPreviewStyle(workspace.mLauncher);
                               switch (folderPreviewStyle) {
                                   case 1:
                                       previewDrawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_fan);
                                       break;
                                   case 2:
                                       previewDrawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2);
                                       break;
                                   case 3:
                                       previewDrawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2x3);
                                       break;
                                   case 4:
                                       previewDrawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid3);
                                       break;
                                   case 5:
                                       previewDrawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_line);
                                       break;
                                   case 0:
                                   default:
                                       previewDrawable = workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_stack);
                                       break;
                               }
                               Bitmap patch = null;
                               if (previewDrawable != null) {
                                   // The cast assumes each preview resource loads as a
                                   // BitmapDrawable.
                                   patch = ((BitmapDrawable)previewDrawable).getBitmap();
                               }
                               ImageView background = view.findViewById(R.id.preview_background);
                               Drawable base = background.getDrawable();
                               if (base != null) {
                                   Bitmap baseBitmap = ((BitmapDrawable)base).getBitmap();
                                   // Builds a new bitmap with the base's size and config. The base
                                   // is drawn with an identity matrix and the overlay at (0,0) on
                                   // top, so the folder's own bitmap is left unchanged. For
                                   // example, a 192x192 base gives a 192x192 composite.
                                   Bitmap copy = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(),
                                           baseBitmap.getConfig());
                                   Canvas canvas = new Canvas(copy);
                                   canvas.drawBitmap(baseBitmap, new Matrix(), null);
                                   canvas.drawBitmap(patch, 0, 0, null);
                                   iconBitmap = copy;
                               } else {
                                   // With no background drawable, the overlay alone becomes the
                                   // icon.
                                   iconBitmap = patch;
                               }
                           } else if (view instanceof FolderIcon) {
                                   // Folders that are not isMakefolder use the FolderIcon's
                                   // preview background. If the view is not a FolderIcon,
                                   // iconBitmap stays null and no dialog opens.
                                   Drawable d = ((FolderIcon) view).getFolderPreviewBackgroundDrawable(workspace.mLauncher);
                                   if (d != null) {
                                       FastBitmapDrawable folderPreviewBackground = ((FastBitmapDrawable) d);
                                       iconBitmap = folderPreviewBackground.getBitmap();
                                   }
                           }
                    } else if (info.itemType == -4) {

                            // A private folder uses the bitmap of its preview background as it is.
                            ImageView background = view.findViewById(R.id.preview_background);
                            Drawable base = background.getDrawable();
                            if (base != null) {
                                iconBitmap = ((BitmapDrawable)base).getBitmap();
                            }
                    }

                    // The edit dialog opens only with a live bitmap, so a missing or recycled
                    // bitmap ends the case silently.
                    if (iconBitmap != null && !iconBitmap.isRecycled()) {
                        workspace.mLauncher.createEditItemInfo(view, Launcher.State.WORKSPACE)
                                .showEditIconDialog(info, iconBitmap);
                        EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Edit_Folder");
                    }
                    break;
                }
                if (info instanceof ShortcutInfo) {
                    // isLaunchActivity is true only outside the APPS_CUSTOMIZE state and only when
                    // the shortcut's intent names a component. In APPS_CUSTOMIZE it stays false.
                    boolean isLaunchActivity = false;
                    if (!(workspace.mLauncher.mState == Launcher.State.APPS_CUSTOMIZE)) {
                        if (info instanceof ShortcutInfo) {
                            Intent shortcutIntent = info.getIntent();
                            if (shortcutIntent.getComponent() == null) {
                                isLaunchActivity = false;
                            } else {
                                isLaunchActivity = true;
                            }
                        } else {
                            isLaunchActivity = true;
                        }
                    }
                    // The edit screen needs the title as a string, so a shortcut without a title
                    // opens nothing and logs no edit_icon event.
                    if (info.title != null) {

                        ShortcutInfo appInfo = (ShortcutInfo) info;
                        EditInfoActivity.startActivity(workspace.mLauncher, info.id,
                                info.title.toString(),
                                appInfo.getIcon(
                                        LauncherAppState.getInstance().getIconCache()),
                                ((ShortcutInfo) info).intent.getComponent(), isLaunchActivity);
                        EventTracker.onEventWithType(workspace.mLauncher, "202006_long_press_icon_menu_click", "edit_icon");
                    }
                }
                if (info instanceof LauncherAppWidgetInfo) {
                    // Only the widget with id 8081 opens SearchStyleActivity on edit. Other
                    // widgets reach only the container event below.
                    if (((LauncherAppWidgetInfo) info).appWidgetId == 8081) {
                        Intent gWidgetIntent = new Intent(workspace.mLauncher, SearchStyleActivity.class);
                        workspace.mLauncher.startActivity(gWidgetIntent);
                    }
                }
                if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                    EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Edit_Desktop");
                } else if (info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                    EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Edit_Dock");
                }
                break;
            case 106: // share
                // Sharing sends plain text with the app title and package name through a chooser.
                // safeStartActivity is used for the launch.
                if (packageName != null) {
                    CharSequence appTitle = null;
                    // Only app and shortcut items give a title. For a pending item, appTitle stays
                    // null when it is formatted.
                    if (info instanceof AppInfo) {
                        appTitle = ((AppInfo) (info)).title;
                    } else if (info instanceof ShortcutInfo) {
                        appTitle = ((ShortcutInfo) (info)).title;
                    }
                    Context context = workspace.mLauncher;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_app_title));
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            String.format(context.getString(R.string.share_app_content), appTitle, packageName));
                    LauncherUtils.safeStartActivity(context,
                            Intent.createChooser(shareIntent, context.getString(R.string.share_app_via)));
                    if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                        EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Share_Desktop");
                    } else if (info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                        EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Share_Dock");
                    }
                }
                break;
            case 107: // gestures
                // The gestures dialog opens only when isStorePurchase returns false. The gesture
                // event is logged in both cases.
                boolean isStorePurchase = BillingUtils.isStorePurchase(workspace.mLauncher);
                if (isStorePurchase == false) {
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Workspace", "Gestures", workspace.mLauncher);
                    workspace.mLauncher.dockGesturesInfo = new DockGesturesInfo(workspace.mLauncher, info);
                    workspace.mLauncher.dockGesturesInfo.showDockGesturesDialog();
                }
                EventTracker.onEventWithType(workspace.mLauncher, "202006_long_press_icon_menu_click", "gesture");
                // Folder types are checked before the container, so a folder in the dock is logged
                // as Gestures_Folder, not Gestures_Dock.
                if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER || info.itemType == -4) {
                    EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Gestures_Folder");
                } else if (info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                    EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Gestures_Dock");
                } else if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                    EventTracker.onEventWithType(workspace.mLauncher, "LongClickMenu", "Gestures_Desktop");
                }
                break;
            case 108: // free style widget settings
                // Casts the payload's drag info, so this entry must only be offered for app
                // widgets. Only the widget with id 8091 opens its settings, keyed by the item id
                // cut to an int.
                LauncherAppWidgetInfo icon = (LauncherAppWidgetInfo) actionDragObject.dragInfo;
                if (icon != null && icon.appWidgetId == 8091) {
                    FreeStyleSettingActivity.launch(workspace.mLauncher, (int) icon.id);
                }
                break;
            case 109: // clock widget settings
                // Only the widget with id 8090 opens the clock settings. The cast has the same
                // requirement as the free-style case above.
                LauncherAppWidgetInfo launcherAppWidgetInfo = (LauncherAppWidgetInfo) actionDragObject.dragInfo;
                if (launcherAppWidgetInfo != null &&
                        launcherAppWidgetInfo.appWidgetId == 8090) {
                    // The saved style restyles the clocks on screen; no clock left waiting by a
                    // cancelled add may be placed by it.
                    workspace.mPendingAddKKWidgetInfo = null;
                    ClockSettingActivity.start(workspace.mLauncher, 102, false, false);
                }
                break;
            case 110: // move the folder's apps out to the workspace
                final View finalParam3 = param;
                // Uses the drag object held since construction, not the click payload. The folder
                // icon is removed from its page first, and each shortcut inside is then placed one
                // by one.
                if (DeleteDropTarget.isWorkspaceFolder(dragObject)) {
                    CellLayout cellLayout = workspace.getParentCellLayoutForView(finalParam3);
                    if (cellLayout != null) {
                        cellLayout.removeView(finalParam3);
                    }
                    FolderInfo folderInfo = (FolderInfo) info;
                    ArrayList<ShortcutInfo> shortcutInfos = folderInfo.contents;
                    ArrayList<View> items = new ArrayList<View>() ;
                    // screenId ends as the screen of the last shortcut placed. It stays -1 only
                    // when the folder is empty, and then no page snap happens.
                    long screenId = -1;
                    for (ShortcutInfo shortcutInfo : shortcutInfos) {
                        final Workspace workSpace = workspace.mLauncher.mWorkspace;
                        // The page nearest the screen centre is the start. When that gives -1, the
                        // page being scrolled to is used instead.
                        int currentPage = workSpace.getPageNearestToCenterOfScreen();
                        int nextPage = workSpace.getNextPage();
                        CellLayout pageLayout = (CellLayout) workSpace.getChildAt(currentPage == -1 ? nextPage : currentPage);
                        screenId = workSpace.getIdForScreen(pageLayout);
                        // A negative screen id ends the whole action at once. The folder icon has
                        // already left its cell layout by then.
                        if (screenId < 0 ) return;
                        int[] vacant = new int[2];
                        // When the start page has no free 1x1 cell, the search moves to the next
                        // page. If no page exists at that index, an extra empty screen is added
                        // and committed. For example, with currentPage 2 full and no child at
                        // index 3, a new screen is created and index 3 is fetched again.
                        if (!pageLayout.getVacantCell(vacant, 1)) {
                            nextPage ++ ;
                            int followingPage = currentPage + 1;
                            pageLayout = (CellLayout) workSpace.getChildAt(currentPage == -1 ? nextPage : followingPage);
                            if (pageLayout == null) {
                                boolean addSuccess = workSpace.addExtraEmptyScreen();
                                if (addSuccess) {
                                    workSpace.commitExtraEmptyScreen();
                                    pageLayout = (CellLayout) workSpace.getChildAt(currentPage == -1 ? nextPage  : followingPage);
                                } else {
                                    Toast.makeText(workspace.getContext(), "fail to add new screen!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            // Walks forward one page at a time until a page with a free cell is
                            // found. Reaching past the last page adds and commits an empty screen,
                            // and the loop stops there without checking it again.
                            while(!pageLayout.getVacantCell(vacant, 1)) {
                                ++currentPage;
                                ++followingPage;
                                pageLayout = (CellLayout) workSpace.getChildAt(currentPage == -1 ? nextPage   : followingPage);
                                if (pageLayout == null) {
                                    boolean addSuccess = workSpace.addExtraEmptyScreen();
                                    if (addSuccess) {
                                        workSpace.commitExtraEmptyScreen();
                                        pageLayout = (CellLayout) workSpace.getChildAt(currentPage == -1 ?  nextPage  : followingPage);
                                        break;
                                    } else {
                                        Toast.makeText(workspace.getContext(), "fail to add new screen!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                            // The id is read again because the shortcut now lands on a different
                            // page from the one first looked up.
                            screenId = workSpace.getIdForScreen(pageLayout);
                            final View itemView = workSpace.addApplicationShortcutWithReturn(shortcutInfo, pageLayout,
                                    screenId, vacant[0], vacant[1]);
                            items.add(itemView);
                        } else {
                            final View itemView = workSpace.addApplicationShortcutWithReturn(shortcutInfo, pageLayout,
                                    screenId, vacant[0], vacant[1]);
                            items.add(itemView);
                        }
                        // Do animation
                        for (final View item : items) {
                            try {
                                AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
                                Collection<Animator> bounceAnims = new ArrayList<Animator>();
                                item.setAlpha(0.0f);
                                item.setScaleX(0.0f);
                                item.setScaleY(0.0f);
                                ValueAnimator bounceAnim = LauncherAnimUtils.ofPropertyValuesHolder(item,
                                        PropertyValuesHolder.ofFloat("alpha", 1f),
                                        PropertyValuesHolder.ofFloat("scaleX", 1f),
                                        PropertyValuesHolder.ofFloat("scaleY", 1f));
                                bounceAnim.setDuration(1000);

                                bounceAnim.setInterpolator(new SmoothPagedView.OvershootInterpolator());
                                bounceAnims.add(bounceAnim);

                                animatorSet.playTogether(bounceAnims);
                                animatorSet.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Snaps to the page of the last placed shortcut so the user sees where the
                    // apps went, then removes the folder from the launcher's data.
                    if (screenId != -1) {
                        int index = workspace.getPageIndexForScreenId(screenId);
                        workspace.snapToPage(index);
                    }
                    LauncherUtils.removeItem(workspace.mLauncher, dragObject, info);
                }
                break;
            case 111: // tidy screen
                // Tidy screen opens overview mode, closing any open folder first. When overview
                // mode is already on, the tap does nothing and logs nothing.
                if (!workspace.isInOverviewMode()) {
                    workspace.mLauncher.closeFolder();
                    EventTracker.onEventWithType(workspace.mLauncher, "202006_edit_mode_enter", "icon_menu_tidy_screen");
                    EventTracker.onEventWithType(workspace.mLauncher, "202006_long_press_icon_menu_click", "tidy_screen");
                    workspace.enterOverviewMode();
                }
                break;
            case 112: // open folder
                // The blur is removed before the folder opens. getOpenFolder() is then expected to
                // return the folder just opened, so its name field can take keyboard focus.
                if (view instanceof FolderIcon) {
                    workspace.mLauncher.removeBlurWorkspace();
                    FolderIcon fi = (FolderIcon) view;
                    workspace.mLauncher.openFolder(fi);
                    workspace.getOpenFolder().mFolderName.showSoftInputFromWindow(workspace.mLauncher);
                }
                break;
            case 113: // clone
                // Shows the clone tips dialog with the item's title. The title must not be null
                // here.
                workspace.mLauncher.showParallelSpaceTipsDialog(workspace.getContext(), info.title.toString());
                break;
            case 114: // hide app
                // Only items whose intent names a component are added to the hidden list. The icon
                // is still removed below either way.
                if (((ShortcutInfo) info).intent.getComponent() != null) {
                    //HIDE THE APP
                    String hiddenAppsJson = SettingData.getHideAppsJson(workspace.getContext());
                    Gson gson = new Gson();
                    ArrayList<App> apps = null;
                    try {
                        // A parse failure is printed and a null result is replaced with an empty
                        // list, so bad stored JSON gives a one-entry list rather than an error.
                        apps = gson.fromJson(hiddenAppsJson, new HideAppsTypeToken(this).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (apps == null) {
                        apps = new ArrayList<>();
                    }
                    App app = new App();
                    app.setComponentName(((ShortcutInfo) info).intent.getComponent().flattenToString());
                    // The user handle is stored as its hash code, and 0 when the item has no user.
                    // Nothing checks for an existing entry, so hiding the same app twice adds it
                    // twice.
                    app.setUserHandle(info.user != null  ? info.user.hashCode() : 0);
                    apps.add(app);
                    hiddenAppsJson = gson.toJson(apps);
                    SettingData.setHideAppsJson(workspace.getContext(), hiddenAppsJson, true);
                }

                //UPDATE THE   WORKSPACE(REMOVE THE ICON)
                LauncherUtils.removeItem(workspace.mLauncher, actionDragObject, info);
                // In the OS14 layout, a hidden app must also leave the app library. Which path
                // runs depends on whether an app library folder is open.
                if (Utilities.IS_OS14_LAUNCHER) {
                    // With an app library folder open, the shortcut is removed from that folder's
                    // data and from the database.
                    if (workspace.getOpenFolder() != null
                            && workspace.getOpenFolder().mInfo != null
                            && workspace.getOpenFolder().isOSAppLibraryFolder) {
                        workspace.getOpenFolder().mInfo.remove((ShortcutInfo) info);
                        LauncherModel.deleteItemFromDatabase(workspace.mLauncher, (ShortcutInfo) info);
                        // container -111 is the app library
                        if (info.container == -111) {
                            // For an item in the app library container, each library shortcut with
                            // the same component is removed from its library folder and deleted. A
                            // folder left with no contents is dropped from the shared map and its
                            // contents are deleted from the database.
                            ArrayList<ShortcutInfo> appInfos = LauncherModel.getAppLibraryShortcuts(workspace.mLauncher);
                            for(ShortcutInfo shortcutInfo : appInfos) {
                                if (((ShortcutInfo)info).intent != null &&
                                        ((ShortcutInfo)info).intent.getComponent() != null &&
                                        shortcutInfo.intent.getComponent().equals(((ShortcutInfo)info).intent.getComponent())) {
                                    FolderInfo folder = LauncherModel.sAppLibraryFolders.get(shortcutInfo.container);
                                    if (folder != null) {
                                        folder.remove(shortcutInfo);
                                        if (folder.contents.size() <= 0) {
                                            LauncherModel.sAppLibraryFolders.remove(folder.id);
                                            LauncherModel.deleteFolderContentsFromDatabase(workspace.mLauncher, folder);
                                        }
                                    }

                                    LauncherModel.deleteItemFromDatabase(workspace.mLauncher, shortcutInfo);
                                }

                            }

                        }
                        // Iterates a copy of the shared workspace list, so changes to that list
                        // made during the loop do not disturb it. Components are compared by short
                        // string.
                        for (ItemInfo itemInfo : (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone()) {
                            if (itemInfo instanceof ShortcutInfo) {
                                ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
                                if (shortcutInfo.intent != null &&
                                        shortcutInfo.intent.getComponent() != null &&
                                        ((ShortcutInfo)info).intent.getComponent() != null) {
                                    if (shortcutInfo.intent.getComponent().toShortString()
                                            .equals(((ShortcutInfo)info).intent.getComponent().toShortString())) {
                                        View removedView = workspace.mLauncher.mWorkspace.getViewForTag(shortcutInfo);
                                        if (removedView != null) {
                                            CellLayout cellLayout = workspace.mLauncher.mWorkspace.getParentCellLayoutForView(removedView);
                                            if (cellLayout != null) {
                                                cellLayout.removeView(removedView);
                                                // This break leaves the whole scan after the first
                                                // desktop view with the same component is removed,
                                                // so folders later in the list are not checked.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (itemInfo instanceof FolderInfo) {
                                FolderInfo folder = (FolderInfo) itemInfo;
                                for (ShortcutInfo shortcutInfo : folder.contents) {
                                    if (shortcutInfo.intent != null &&
                                            shortcutInfo.intent.getComponent() != null &&
                                            ((ShortcutInfo)info).intent.getComponent() != null) {
                                        if (shortcutInfo.intent.getComponent().toShortString()
                                                .equals(((ShortcutInfo)info).intent.getComponent().toShortString())) {
                                            LauncherModel.deleteItemFromDatabase(workspace.mLauncher,shortcutInfo);
                                            folder.remove(shortcutInfo);
                                            // This break leaves only the folder's own loop, after
                                            // at most one matching shortcut is removed from that
                                            // folder, and the scan moves on to the next item.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Without an open library folder, every library shortcut with the same
                        // component is deleted, and removed from its folder when that folder is in
                        // the map.
                        if (((ShortcutInfo) info).intent.getComponent() != null) {
                            ArrayList<ShortcutInfo> appInfos = LauncherModel.getAppLibraryShortcuts(workspace.mLauncher);
                            HashMap<Long, FolderInfo> allFolders = LauncherModel.sAppLibraryFolders;
                            for(ShortcutInfo shortcutInfo : appInfos) {
                                if (shortcutInfo.intent.getComponent() != null &&
                                        shortcutInfo.intent.getComponent().toShortString()
                                                .equals(((ShortcutInfo)info).intent.getComponent().toShortString())) {
                                    LauncherModel.deleteItemFromDatabase(workspace.mLauncher, shortcutInfo);
                                    if (allFolders.get(shortcutInfo.container) != null) {
                                        allFolders.get(shortcutInfo.container).remove(shortcutInfo);
                                    }
                                }
                            }
                        }
                    }
                }

                // An icon on a page is taken out of its layout. An icon with no layout sits in an
                // open folder, and when it was that folder's only item the folder is closed.
                CellLayout cellLayout = workspace.getParentCellLayoutForView(param);
                if (cellLayout != null) {
                    cellLayout.removeView(param);
                } else if (workspace.getOpenFolder() != null && workspace.getOpenFolder().mInfo.contents.size() == 1) {
                    workspace.mLauncher.closeFolder();
                }

                // The hide notice appears only while its setting is on.
                if (SettingData.getIsShowHideAppNotice(workspace.getContext())) {
                    workspace.mLauncher.showIOSHideAppNotice();
                }
                EventTracker.onEventWithType(workspace.mLauncher, "202006_long_press_icon_menu_click", "hide_app");
                break;
            case 115: // move to the first page
            case 116: // move to the second page
                // Positions 115 and 116 move the item to page index 0 and 1.
                int page = pos == 115 ? 0 : 1;
                
                CellLayout cellLayout_toLeft = (CellLayout) workspace.getChildAt(page);
                // The toast only warns. The screen-id lookup and the cell search below still run
                // on the same layout.
                if (cellLayout_toLeft == null) {
                    Toast.makeText(workspace.getContext(), "Screen does not exist", Toast.LENGTH_SHORT).show();
                }

                long screenId = workspace.getIdForScreen(cellLayout_toLeft);
                // A negative screen id ends the action before anything is removed.
                if (screenId < 0 ) return;
                int[] vacant = new int[2];
                // The item moves only when the target page has a free 1x1 cell, and otherwise a No
                // free slot toast is shown. The old view is found through the page index of
                // info.screenId.
                if (cellLayout_toLeft.getVacantCell(vacant, 1)) {
                    Workspace workSpace = workspace;
                    CellLayout current_cellLayout = (CellLayout) workSpace.getChildAt(workspace.getPageIndexForScreenId(info.screenId));
                    if (current_cellLayout != null) {
                        current_cellLayout.removeView(param);
                    }
                	if (param instanceof DropTarget) {
                            workspace.mDragController.removeDropTarget((DropTarget) param);
                    }
                    // The original item is removed from the data before a copy is built from it.
                    // The copy is placed in the found cell with container set to -1.
                    LauncherUtils.removeItem(workspace.mLauncher, actionDragObject, info);
                    ShortcutInfo shortcutInfo = new ShortcutInfo(workspace.getContext(),
                            (ShortcutInfo) info);
                    shortcutInfo.container = -1;
                    final View itemView = workspace.addApplicationShortcutWithReturn(shortcutInfo, cellLayout_toLeft, screenId, vacant[0], vacant[1]);
                    // Do animation
                    AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
                    Collection<Animator> bounceAnims = new ArrayList<Animator>();
                    itemView.setAlpha(0.0f);
                    itemView.setScaleX(0.0f);
                    itemView.setScaleY(0.0f);
                    ValueAnimator bounceAnim = LauncherAnimUtils.ofPropertyValuesHolder(itemView,
                            PropertyValuesHolder.ofFloat("alpha", 1f),
                            PropertyValuesHolder.ofFloat("scaleX", 1f),
                            PropertyValuesHolder.ofFloat("scaleY", 1f));
                    bounceAnim.setDuration(1000);
                    bounceAnim.setInterpolator(new SmoothPagedView.OvershootInterpolator());
                    bounceAnims.add(bounceAnim);
                    // The start delay grows by 50 ms for each page between the source and the
                    // target, on top of 100 ms. For example, moving from page 3 to page 0 gives
                    // 100 + 3 × 50 = 250 ms. Moving from page 0 to page 1 gives 100 − 50 = 50 ms.
                    bounceAnim.setStartDelay(100 +
                            (workspace.getPageIndexForScreenId(info.screenId) - page) * 50);

                    animatorSet.playTogether(bounceAnims);
                    animatorSet.start();
                    // The workspace snaps to the target page so the bounce animation is in view.
                    workspace.snapToPage(page);
                    
                    
                } else {
                    Toast.makeText(workspace.getContext(), "No free slot", Toast.LENGTH_SHORT).show();
                }
               break;
            case 117: // move to the last page
                	// The copy is made before anything changes, so the new icon is built from the
                	// item as it was on its old page.
                	final ShortcutInfo shortcutInfo = new ShortcutInfo(workspace.getContext(), (ShortcutInfo) info);

                    // The last page is the workspace's last child, at index childCount − 1.
                    CellLayout cellLayout_Last = (CellLayout) workspace.getChildAt(workspace.getChildCount()-1);
                    if (cellLayout_Last == null) {
                        Toast.makeText(workspace.getContext(), "Screen does not exist", Toast.LENGTH_SHORT).show();
                    }
                    long screenId2= workspace.getIdForScreen(cellLayout_Last);
                    if (screenId2 < 0 ) return;
            	    int[] vacant2 = new int[2];
            	    // With a free cell on the last page, the copy is added first, and then the old
            	    // view, drop target and data are removed.
            	    if (cellLayout_Last.getVacantCell(vacant2, 1)) {
            	        workspace.addApplicationShortcutWithReturn(shortcutInfo, cellLayout_Last, screenId2,
            	                vacant2[0], vacant2[1]);

                        CellLayout currentLayout = (CellLayout) workspace.getChildAt(
                                workspace.getPageIndexForScreenId(info.screenId));
            	       if (currentLayout != null) {
                           currentLayout.removeView(param);
                       }
                        if (param instanceof DropTarget) {
                            workspace.mDragController.removeDropTarget((DropTarget) param);
                        }
                        LauncherUtils.removeItem(workspace.mLauncher, actionDragObject, info);
                    } else {
                        // With the last page full, an extra empty screen is added and committed.
                        // The copy goes onto that new last page at the cell coordinates in
                        // vacant2, and the old item is removed. If the screen cannot be added, the
                        // item stays where it was.
                        if(workspace.addExtraEmptyScreen()) {
                            workspace.commitExtraEmptyScreen();
                            CellLayout cellLayout_Last2 = (CellLayout) workspace.getChildAt(workspace.getChildCount()-1);
                            long screenId3= workspace.getIdForScreen(cellLayout_Last2);
                            workspace.addApplicationShortcutWithReturn(shortcutInfo, cellLayout_Last2, screenId3,
                                    vacant2[0], vacant2[1]);

                            CellLayout currentLayout = (CellLayout) workspace.getChildAt(
                                    workspace.getPageIndexForScreenId(info.screenId));
                            if (currentLayout != null) {
                                currentLayout.removeView(param);
                            }
                            if (param instanceof DropTarget) {
                                workspace.mDragController.removeDropTarget((DropTarget) param);
                            }
                            LauncherUtils.removeItem(workspace.mLauncher, actionDragObject, info);
                        } else {
                            Toast.makeText(workspace.getContext(), "fail to add new screen!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }

                break;

            case 119: // move item to the other app vault
                // Any open folder is closed before positioningApp is called with the shortcut's
                // component, as a string and as a ComponentName.
                workspace.mLauncher.closeFolder();
                ShortcutInfo item = (ShortcutInfo) info;
                workspace.mLauncher.positioningApp(item.intent.getComponent().toString(), true, item.intent.getComponent());
                break;

            // Unknown positions are ignored.
            default:
                break;
        }
    }
}
