/*
 * Runs the launcher's settings screen as a preference activity. onCreate loads one of two
 * preference XML trees according to mModel, takes the DeviceProfile from the app's DynamicGrid and
 * wires the first-level screens. Each section's own preferences are looked up and given listeners
 * lazily, the first time that section is reached, with one isInit flag per section; this setup
 * runs from onPreferenceTreeClick, which matches the clicked or enclosing screen by title, or from
 * onCreate when an extra_goto_key opens a screen directly. Dialog helpers edit grid sizes and icon
 * or text scales, save them through SettingData and refresh the matching summary. Premium rows are
 * wrapped or restyled according to isCharge, while onActivityResult and onResume finish flows that
 * leave the activity, such as widget picking, image cropping, overlay permission and hidden apps.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jallevia.launcher.dialog.Theme;
import com.android.colorpicker.ColorPickerPreference;
import com.midelor.launcherguide.HomeReset;
import com.midelor.prefs.PrefsManager;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.async.EventTracker;
import com.jallevia.cleanupwidget.CleanupWidgetHelper;
import com.jallevia.launcher.data.UserFonts;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.gesture.AppChooserActivity;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.BaseSettingActivity;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.jallevia.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.jallevia.launcher.setting.sub.CustomPreference;
import com.jallevia.launcher.setting.sub.CustomSwitchPreference;
import com.jallevia.launcher.setting.sub.FontListPreference;
import com.jallevia.launcher.setting.sub.IconListPreference;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.BitmapUtil;
import com.jallevia.launcher.util.FileUtil;
import com.jallevia.launcher.util.GestureActionUtil;
import com.jallevia.launcher.util.HelpActivity;
import com.jallevia.launcher.util.MiuiUtil;
import com.jallevia.launcher.util.Slog;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.util.WallpaperFileUtils;
import com.jallevia.notificationtoolbar.NotificationToolbarMoreActivity;

import in.LunaDev.Vennela;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LauncherSetting extends BaseSettingActivity {

    /**
     * Request code checked in onActivityResult: when a result with this code arrives and the
     * overlay permission is present, the switch held in tempPreference is checked.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 2112;
    /**
     * Set when the user confirms one of the brand-specific permission dialogs and leaves for the
     * app details screen. The next onResume re-checks the permission, checks tempPreference if it
     * was granted, and clears this flag either way.
     */
    static boolean isRequestAlertPermission = false;
    /**
     * Key from the extra_goto_key extra, read in onCreate to open that screen and set up its
     * section.
     */
    static String tempKey;
    /**
     * Mirrors this window's focus and is written only by onWindowFocusChanged; being public and
     * static, it can be read without an instance.
     */
    public static boolean mFocus = false;
    /**
     * Set when the desktop grid size dialog is confirmed; public and static so it can be read
     * without an instance of this activity.
     */
    public static boolean mRestartLauncher = false;
    /**
     * Set just before this activity restarts itself with its own intent. onCreate skips the
     * premium prompt while it is set and then clears it, so a self restart does not show the
     * prompt again.
     */
    private static boolean sRestart = false;
    private final int EVENT_THEME_SELECT = 0;
    private final int EVENT_THEME_SEARCH = 1;
    private final int TAKE_PICTURE_FIRST = 1;
    private final int TAKE_PICTURE_SECOND = 2;
    /**
     * Static handles to the unread-count check boxes, assigned when the notification counter
     * section is first set up and cleared in onDestroy; a static field would otherwise keep the
     * destroyed activity's preferences reachable.
     */
    public static CheckBoxPreference mMissedCallCount = null;
    public static CheckBoxPreference mUnreadSMSCount = null;
    public static CheckBoxPreference mUnreadGmailCount = null;
    /**
     * Backup files listed by createRestoreDialog and sorted newest first; positions in the restore
     * list index this array.
     */
    File[] inFiles;
    /**
     * Widget host created on the first check of the widget count box and used to allocate the id
     * handed to the widget picker; onDestroy stops it listening and drops it.
     */
    WhatsAppWidgetHost mWhatsAppWidgetHost;
    CustomSwitchPreference pref_enable_control_center;
    CustomSwitchPreference pref_launcher_control_center;
    private CustomSwitchPreference pref_enable_touch_to_open = null;
    private CustomSwitchPreference pref_enable_vibration;
    IconListPreference pref_launcher_model;
    /**
     * Switch waiting on the overlay permission. The control center listener stores it and refuses
     * the change while the permission dialog is shown; onActivityResult or onResume checks it once
     * the permission is present.
     */
    TwoStatePreference tempPreference;
    /**
     * Pulse animation for the premium action view, built in onCreateOptionsMenu. animRunnable
     * starts it once, posted 400 ms after the menu is created, and onDestroy cancels the set and
     * removes the pending runnable.
     */
    AnimatorSet animSet;
    Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            animSet.start();
        }
    };
    /**
     * True when the activity was started with extra_is_control_setting; onDestroy then sends one
     * of two control center broadcasts.
     */
    private boolean isControlCenterSetting = false;
    /**
     * Lets onResume run the cleanup widget update only on the first resume after onCreate.
     */
    private boolean isOnCreate = false;
    /**
     * Device profile taken from the DynamicGrid in onCreate. The grid dialogs and section
     * summaries read the current rows and columns from it without a null check; onCreate finishes
     * and returns before setting it when no grid exists.
     */
    DeviceProfile mProfile = null;
    /**
     * Default launcher switch: setDefaultLauncherSummary sets its summary and checked state, and a
     * cancelled result for request 2101 turns it off.
     */
    SwitchPreference pref_set_default_launcher = null;
    SwitchPreference pref_enable_notification_toolbar;
    Preference pref_common_security_and_privacy = null;
    private CheckBoxPreference pref_more_unread_k9mail_count = null;
    private CheckBoxPreference pref_more_unread_samsung_email_count = null;
    CheckBoxPreference pref_more_unread_whatsapp_count;
    private Preference pref_guesture_swipe_down = null;
    private Preference pref_guesture_swipe_up = null;
    private Preference pref_guesture_pinch_in = null;
    private Preference pref_guesture_pinch_out = null;
    private Preference pref_guesture_desktop_double_tap = null;
    private Preference pref_guesture_two_fingers_up = null;
    private Preference pref_guesture_two_fingers_down = null;
    private Preference pref_guesture_two_fingers_rotate_ccw = null;
    private Preference pref_guesture_two_fingers_rotate_cw = null;
    private CheckBoxPreference pref_desktop_add_new_apps = null;
    Preference pref_desktop_grid_size = null;
    Preference pref_drawer_grid_size = null;
    Preference pref_drawer_landscape_grid_size = null;
    Preference pref_max_folder_grid_size = null;
    Preference pref_desktop_text_size = null;
    private Preference pref_iconbg_transparent = null;
    Preference pref_drawer_text_size = null;
    Preference pref_dock_icon_size = null;
    Preference pref_folder_text_size = null;
    Preference pref_desktop_icon_scale = null;
    Preference pref_drawer_icon_scale = null;
    Preference pref_folder_icon_scale = null;
    /**
     * Starts true and is cleared by setDefaultLauncherSummary once it has filled in the default
     * launcher switch; while it is true, onResume and the More and Common sections call that
     * method again.
     */
    boolean isUpdataDefaultLauncherSummarry = true;
    /**
     * Set after a cropped round folder background has been saved; onResume then reloads the custom
     * drawable into the folder preview background list and clears the flag.
     */
    boolean isFolderPBCustomChange = false;
    /**
     * When set, onResume refreshes the icon theme summary from SettingData and clears the flag.
     */
    boolean isWaitForResume = false;
    private Preference pref_prime = null;
    private CheckBoxPreference pref_dock_show_label = null;
    private Preference pref_folder_mult_add = null;
    private Preference pref_dock_allow_dock_icon_gesture = null;
    private Preference pref_dock_bg = null;
    private CheckBoxPreference pref_dock_allow_widgets_in_dock = null;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone = null;
    CheckBoxPreference pref_desktop_show_notification = null;
    private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
    CheckBoxPreference pref_drawer_show_pages_as_cards;
    IconListPreference pref_drawer_transition_effect = null;
    IconListPreference pref_drawer_transition_animation;
    private ColorPickerPreference pref_folder_background_color = null;
    IconListPreference pref_key_folder_preview_background = null;
    FontListPreference pref_theme_select_font = null;
    ColorPickerPreference pref_drawer_icon_label_color;
    private Preference pref_drawer_folders = null;
    CustomPreference pref_icon_theme = null;
    private CheckBoxPreference pref_drawer_display_label_as_two_lines;
    CheckBoxPreference pref_destop_enable_infinite_scrolling;
    private CustomPreference pref_icon_packs;
    private IconListPreference pref_key_folder_preview_style = null;
    CheckBoxPreference pref_desktop_hide_notification_bar;
    CheckBoxPreference pref_desktop_status_dark_icon;
    private IconListPreference pref_search_style = null;
    private Preference pref_search_bar_style = null;
    private IconListPreference pref_night_mode_schedule = null;
    private Preference pref_control_center_button = null;
    private Preference pref_control_center_music = null;
    private Preference pref_control_center_customize_controls = null;
    /**
     * One flag per settings section, true until that section's preferences have been looked up and
     * given listeners, so each setup runs at most once per activity instance; onCreate sets most
     * of them back to true.
     */
    private boolean isInitDesktop = true;
    private boolean isInitDrawer = true;
    private boolean isInitDock = true;
    private boolean isInitFolder = true;
    private boolean isInitTheme = true;
    private boolean isInitNightMode = true;
    private boolean isInitUnread = true;
    private boolean isInitGesture = true;
    private boolean isInitMore = true;
    private boolean isInitAbout = true;
    private boolean isInitCommon = true;
    private boolean isInitControlCenter = true;
    private boolean isInitNotificationCenter = true;
    /**
     * Registered in onCreate for a sidebar action and unregistered in onDestroy; its onReceive
     * does nothing.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Registered only when the More section finds its notification toolbar switch, and
     * unregistered in onDestroy on that same condition, so registration and unregistration stay
     * paired.
     */
    BroadcastReceiver notificationToolbarReceiver = new LauncherSetting$78(this);
    BroadcastReceiver mColorThemeReceiver = new LauncherSetting$80(this);
    /**
     * Whether premium features are unlocked, read from AppUtil in onCreate and again on each
     * onResume. Section setup uses it to choose between prime click handling and the plain pro
     * layout, and onPreferenceTreeClick uses it to log premium use.
     */
    boolean isCharge = false;
    /**
     * Main-thread handler used to post the delayed pulse animation and to remove it in onDestroy.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private boolean isDisableFinish = true;
    /**
     * Given to every first-level preference in onCreate. It logs the click and returns false, so
     * the framework carries the click on to onPreferenceTreeClick, where the matching section is
     * set up.
     */
    private Preference.OnPreferenceClickListener onPreferenceScreenClickListener = new Preference.OnPreferenceClickListener() {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            GAOnPreferenceClick(preference);
            return false;
        }
    };
    int mDesktopIconSize = 0;
    int mDesktopTitleSize = 0;
    int mDockIconSize = 0;
    int mFolderTitleSize = 0;
    /**
     * Number of snap steps used by the size seek bars: positions snap to eighths of the bar,
     * matching the ten-percent sizes from 60 to 140 percent.
     */
    int mIconPart = 8;
    int mTitlePart = 8;

    /**
     * Logs a change with the key and the new value joined with no separator, e.g. key
     * pref_dock_icons and value 5 give pref_dock_icons5. Any exception, including a null value, is
     * swallowed so logging cannot interrupt the change.
     */
    public static void GAOnPreferenceChange(Preference pref, Object newValue) {
        try {
            EventTracker.onEventWithType(pref.getContext(), "KKSetting_onPreferenceChange", pref.getKey() + newValue.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Logs a click by preference key; any failure is swallowed, as in the change logger.
     */
    public static void GAOnPreferenceClick(Preference pref) {
        try {
            pref.getKey();
            EventTracker.onEventWithType(pref.getContext(), "KKSetting_onPreferenceClick", pref.getKey());
        } catch (Exception e) {
        }
    }

    /**
     * Called from onPreferenceTreeClick and logged under its own event name, separate from the
     * click listener's event.
     */
    public static void GAOnPreferenceClickTree(Preference pref) {
        try {
            EventTracker.onEventWithType(pref.getContext(), "KKSetting_onPreferenceClick_Tree", pref.getKey());
        } catch (Exception e) {
        }
    }

    public static void GAOnPrimeFeatureEnable(String key, Context context) {
        GAOnPrimeFeatureEnable(key, null, context);
    }

    /**
     * A null subKey logs the key alone; otherwise the label is the key, three underscores and the
     * subKey, e.g. dock and size give dock___size. Failures are swallowed.
     */
    public static void GAOnPrimeFeatureEnable(String key, String subKey, Context context) {
        try {
            if (subKey == null) {
                EventTracker.onEventWithType(context, "PrimeFeatureEnable", key);
            } else {
                EventTracker.onEventWithType(context, "PrimeFeatureEnable", key + "___" + subKey);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lets the user pick the largest folder grid. In the iOS model a single-choice list of
     * row-by-column strings from resources is shown, preselecting the entry equal to the current
     * size or the first entry when none matches; otherwise two number pickers start at the
     * profile's folder rows and columns. Both paths save through SettingData.setMaxFolderGridSize
     * and update the summary.
     */
    void showFolderGridSizeDialog(Activity activity) {
        if (Utilities.IS_IOS_LAUNCHER) {
            int maxRow = SettingData.getMaxFolderGridRow(activity);
            int maxColumn = SettingData.getMaxFolderGridColumn(activity);
            String[] entries = getResources().getStringArray(R.array.pref_folder_ios_row_col);
            com.jallevia.launcher.dialog.MaterialDialog.Builder builder =
                    new com.jallevia.launcher.dialog.MaterialDialog.Builder(activity);
            // Formats the current size with a string resource so an exact text match against the
            // entries can find its index.
            String current = getResources().getString(R.string.pref_folder_row_and_col, maxRow, maxColumn);
            int selected = 0;
            for (int i = 0; i < entries.length; i++) {
                if (TextUtils.equals(current, entries[i])) {
                    selected = i;
                    break;
                }
            }
            builder.theme(isNightMode ? Theme.DARK : Theme.LIGHT);
            builder.title(R.string.pref_max_folder_grid_size_title).items(R.array.pref_folder_ios_row_col)
                    .itemsCallbackSingleChoice(selected, (dialog, view, which, text) -> {
                        // entries read "rows x columns"
                        String[] rowCol = text.toString().split(" x ");
                        // Splitting on " x " gives the row text then the column text; an entry
                        // without that separator would leave the array too short or make parseInt
                        // throw.
                        SettingData.setMaxFolderGridSize(activity, Integer.parseInt(rowCol[0].trim()), Integer.parseInt(rowCol[1].trim()));
                        if (pref_max_folder_grid_size != null) {
                            pref_max_folder_grid_size.setSummary(text);
                        }
                        return true;
                    }).show();
            return;
        }
        // Outside the iOS model, rows range from 2 to 10 and columns from 1 to 5.
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        if (isNightMode) {
            Utilities.setNumberPickerTextColor(rowPicker);
        }
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(mProfile.folderNumRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        if (isNightMode) {
            Utilities.setNumberPickerTextColor(columnPicker);
        }
        columnPicker.setMaxValue(5);
        columnPicker.setMinValue(1);
        columnPicker.setValue(mProfile.folderNumColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.pref_max_folder_grid_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingData.setMaxFolderGridSize(activity, rowPicker.getValue(), columnPicker.getValue());
                        if (pref_max_folder_grid_size != null) {
                            // The summary uses the same rows x columns form as the list entries,
                            // e.g. 4 x 3.
                            pref_max_folder_grid_size.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Edits one of three icon scales, chosen by which preference is passed. The stored scale, e.g.
     * 1.1, becomes a percent (110) and then a position on the 160 bar through getIconProgress,
     * here (110 - 60) / 10 x 20 = 100; for any other preference the percent is 0 and the bar
     * starts at the left. LauncherSetting$102 receives the preference, activity, bar and dialog
     * for the confirm button.
     */
    void showIconScaleDialog(Activity activity, Preference preference) {
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        IconScaleSeekBar seekBar = (IconScaleSeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        seekBar.setMax(160);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
        int iconScale;
        if (preference == pref_desktop_icon_scale) {
            iconScale = (int) (SettingData.getDesktopIconScale(activity) * 100.0F);
        } else if (preference == pref_drawer_icon_scale) {
            iconScale = (int) (SettingData.getDrawerIconScale(activity) * 100.0F);
        } else if (preference == pref_folder_icon_scale) {
            iconScale = (int) (SettingData.getFolderIconScale(activity) * 100.0F);
        } else {
            iconScale = 0;
        }
        seekBar.setProgress(getIconProgress(seekBar, iconScale));
        // With more than 5 desktop rows, rows minus columns decides how far the bar may go: 1
        // allows 100, 0 or less allows 80, and 2 or more keeps the full 160. For a 6 x 6 grid the
        // limit is 80, the same bound getAvailableSnapProgress gives as 4 steps of 20.
        int desktopGridRow = SettingData.getDesktopGridRow(getApplicationContext());
        if (desktopGridRow > 5) {
            int rowsOverColumns = desktopGridRow - SettingData.getDesktopGridColumn(getApplicationContext());
            seekBar.setProgressAvailable(rowsOverColumns < 2 ? (rowsOverColumns == 1 ? 100 : 80) : 160);
        }
        seekBar.setOnSeekBarChangeListener(new LauncherSetting$101(this));
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_icon_scale_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new LauncherSetting$102(this, preference, activity, seekBar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Edits the folder label size: the stored scale times 100 goes through getTitleProgress to a
     * bar position, and LauncherSetting$106 handles the confirm button with the bar and dialog.
     */
    void showFolderTextSizeDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
        seekBar.setProgress(getTitleProgress(seekBar, (int) (SettingData.getFolderTextSize(activity) * 100.0F)));
        seekBar.setOnSeekBarChangeListener(new LauncherSetting$105(this));
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new LauncherSetting$106(this, activity, seekBar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Edits the dock icon size on a 160 bar that starts at getIconProgress of the stored percent;
     * LauncherSetting$100 handles the confirm button.
     */
    void showDockIconSizeDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
        seekBar.setMax(160);
        seekBar.setProgress(getIconProgress(seekBar, (int) (SettingData.getDockIconSize(activity) * 100.0F)));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // When the finger lifts the bar jumps to the nearest eighth, e.g. 47 on the 160
                // bar becomes 40, so the position lands on one of the nine sizes getIconSize
                // reports.
                bar.setProgress(getSnapProgress(bar, mIconPart));
            }
        });
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_dock_icon_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new LauncherSetting$100(this, activity, seekBar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Edits the portrait drawer grid with rows from 2 to 10 and columns from 2 to 20, starting at
     * the profile's portrait values; confirming saves rows and columns in two SettingData calls
     * and shows them as rows x columns.
     */
    void showDrawerGridSizeDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(mProfile.allAppsPortraitGridNumRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(20);
        columnPicker.setMinValue(2);
        columnPicker.setValue(mProfile.allAppsPortraitGridNumCols);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.pref_drawer_portrait_grid_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingData.setDrawerGridRow(activity, rowPicker.getValue());
                        SettingData.setDrawerGridColumn(activity, columnPicker.getValue());
                        if (pref_drawer_grid_size != null) {
                            pref_drawer_grid_size.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Works like the portrait drawer dialog but reads and writes the landscape drawer grid values.
     */
    void showDrawerLandscapeGridSizeDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(mProfile.allAppsLandscapeGridNumRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(20);
        columnPicker.setMinValue(2);
        columnPicker.setValue(mProfile.allAppsLandscapeGridNumCols);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingData.setDrawerLandscapeGridRow(activity, rowPicker.getValue());
                        SettingData.setDrawerLandscapeGridColumn(activity, columnPicker.getValue());
                        if (pref_drawer_landscape_grid_size != null) {
                            pref_drawer_landscape_grid_size.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Edits the drawer label size. The bar starts at the stored scale as a whole percent, e.g. 1.1
     * gives a position of 110, without going through getTitleProgress; LauncherSetting$104 handles
     * the confirm button.
     */
    void showDrawerTextSizeDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        seekBar.setProgress((int) (SettingData.getDrawerTextSize(activity) * 100.0F));
        seekBar.setOnSeekBarChangeListener(new LauncherSetting$103(this));
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new LauncherSetting$104(this, activity, seekBar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Edits the desktop grid. The iOS model limits rows and columns to 4 through 8, the other
     * models to 2 through 10, and the profile's float rows and columns are cast to int as the
     * starting values.
     */
    void showDesktopGridSizeDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        if (isNightMode) {
            Utilities.setNumberPickerTextColor(rowPicker);
        }
        if (Utilities.IS_IOS_LAUNCHER) {
            rowPicker.setMaxValue(8);
            rowPicker.setMinValue(4);
        } else {
            rowPicker.setMaxValue(10);
            rowPicker.setMinValue(2);
        }
        rowPicker.setValue((int) mProfile.numRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        if (isNightMode) {
            Utilities.setNumberPickerTextColor(columnPicker);
        }
        if (Utilities.IS_IOS_LAUNCHER) {
            columnPicker.setMaxValue(8);
            columnPicker.setMinValue(4);
        } else {
            columnPicker.setMaxValue(10);
            columnPicker.setMinValue(2);
        }
        columnPicker.setValue((int) mProfile.numColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_desktop_grid_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingData.setDesktopGridSize(activity, rowPicker.getValue(), columnPicker.getValue());
                        // The grid is laid out when the launcher starts: it starts anew on return.
                        mRestartLauncher = true;
                        if (pref_desktop_grid_size != null) {
                            pref_desktop_grid_size.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    static void showHowToAddDesktopDialog(Activity activity) {
        new MaterialDialog(activity).setTitle(R.string.pref_desktop_how_to_add_desktop_title)
                .setMessage(R.string.pref_desktop_how_to_add_desktop_content).show();
    }

    /**
     * Edits the desktop label size: the bar starts at getTitleProgress of the stored percent and
     * snaps to the nearest eighth on release.
     */
    void showDesktopTextSizeDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
        seekBar.setProgress(getTitleProgress(seekBar, (int) (SettingData.getDesktopTextSize(activity) * 100.0F)));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                bar.setProgress(getSnapProgress(bar, mTitlePart));
            }
        });
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getTitleSize turns the snapped position back into a percent, e.g. a
                        // position at 3/8 of a 160 bar (60) gives 90, stored as 0.9.
                        SettingData.setDesktopTextSize(activity, getTitleSize(seekBar) / 100.0F);
                        if (pref_desktop_text_size != null) {
                            pref_desktop_text_size.setSummary(getTitleSize(seekBar) + "%");
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Opens the hidden apps list. When hidden apps are locked and an unlock pattern is saved, the
     * pattern screen comes first with request 1101, and onActivityResult opens the list only after
     * a RESULT_OK for that code; otherwise the list opens at once with request 1001. The drawer
     * menu event is logged in both cases, and a logging failure is ignored.
     */
    void startHideApps(Context context) {
        if (SettingData.getCommonLockHiddenApp(context)
                && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(context))) {
            UnlockPatternActivity.startUnlockActivity(context, 1101, null, null);
        } else {
            HideAppsShowActivity.startActivity(this, 1001);
        }
        try {
            EventTracker.onEventWithType(this, "DrawerMenu", "hideApp");
        } catch (Exception e) {
        }
    }

    // Rounds the seek bar position to the nearest of the given number of steps.
    static int getSnapProgress(SeekBar seekBar, int parts) {
        // The bar's maximum must be at least parts so that step is not zero. With max 160 and 8
        // parts, step is 20 and half is 10: a position of 47 has index 2 and remainder 7, so it
        // stays at index 2 and snaps to 40, while 155 rounds up to index 8 and snaps to 160.
        int step = seekBar.getMax() / parts;
        int progress = seekBar.getProgress();
        int index = progress / step;
        int half = step / 2;
        if (progress % step >= half) {
            index++;
        }
        // Multiplying by the maximum before dividing by parts puts the last step exactly at the
        // maximum even when the maximum is not a multiple of parts, e.g. max 100 with 8 parts
        // gives 100 for index 8 rather than 8 x 12 = 96.
        int snapped = seekBar.getMax() * index / parts;
        // Positions within half a step of either end are pinned to that end.
        if (snapped <= half) {
            snapped = 0;
        } else if (snapped > seekBar.getMax() - half) {
            snapped = seekBar.getMax();
        }
        return snapped;
    }

    // Maps the seek bar position to a text size percentage between 60 and 140.
    static int getTitleSize(SeekBar seekBar) {
        // Each size covers the positions within half a step of one multiple of step. With max 160
        // and step 20: positions 0 to 10 give 60, 11 to 30 give 70, 91 to 110 give 110 and 151 to
        // 160 give 140, so a position of 40 gives 80.
        int step = seekBar.getMax() / 8;
        int progress = seekBar.getProgress();
        if (progress >= 0 && progress <= step / 2) {
            progress = 60;
        } else if (progress > step / 2 && progress <= step * 3 / 2) {
            progress = 70;
        } else if (progress > step * 3 / 2 && progress <= step * 5 / 2) {
            progress = 80;
        } else if (progress > step * 5 / 2 && progress <= step * 7 / 2) {
            progress = 90;
        } else if (progress > step * 7 / 2 && progress <= step * 9 / 2) {
            progress = 100;
        } else if (progress > step * 9 / 2 && progress <= step * 11 / 2) {
            progress = 110;
        } else if (progress > step * 11 / 2 && progress <= step * 13 / 2) {
            progress = 120;
        } else if (progress > step * 13 / 2 && progress <= step * 15 / 2) {
            progress = 130;
        } else if (progress > step * 15 / 2 && progress <= seekBar.getMax()) {
            progress = 140;
        }
        return progress;
    }

    // Maps the seek bar position to an icon size percentage between 60 and 140.
    static int getIconSize(SeekBar seekBar) {
        // Rounds the position to the nearest step and adds ten percent per step to 60, then clamps
        // the result to 60 through 140. With max 160 and step 20, a position of 47 is index 2 with
        // remainder 7 and gives 80, while 50 rounds up to index 3 and gives 90.
        int step = seekBar.getMax() / 8;
        int progress = seekBar.getProgress();
        int index = progress / step;
        int size = (progress % step >= step / 2 ? index + 1 : index) * 10 + 60;
        return size > 60 ? (size >= 140 ? 140 : size) : 60;
    }

    // Like getSnapProgress, but limits the step count when the desktop grid has many rows.
    int getAvailableSnapProgress(SeekBar seekBar, int parts) {
        // Rounds like getSnapProgress, but caps the index before multiplying by step. With more
        // than 5 desktop rows, rows minus columns of 1 caps it at 5 and 0 or less at 4; otherwise
        // up to 8 steps are allowed. Example: max 160, 8 parts, a 6 x 6 grid and a position of 150
        // round to index 8, are capped to 4, and give 80.
        int step = seekBar.getMax() / parts;
        int progress = seekBar.getProgress();
        int index = progress / step;
        int half = step / 2;
        if (progress % step >= half) {
            index++;
        }
        int desktopGridRow = SettingData.getDesktopGridRow(getApplicationContext());
        int maxIndex = 8;
        if (desktopGridRow > 5) {
            int rowsOverColumns = desktopGridRow - SettingData.getDesktopGridColumn(getApplicationContext());
            if (rowsOverColumns < 2) {
                if (rowsOverColumns == 1) {
                    maxIndex = 5;
                } else {
                    maxIndex = 4;
                }
            }
        }
        // Unlike getSnapProgress, the result is index times step, so when the maximum is not a
        // multiple of parts the top step falls short and only the end check below lifts it, e.g.
        // max 100 and index 8 give 96, which is pinned to 100.
        int snapped = (index > maxIndex ? maxIndex : index) * step;
        if (snapped <= half) {
            snapped = 0;
        } else if (snapped > seekBar.getMax() - half) {
            snapped = seekBar.getMax();
        }
        return snapped;
    }

    /**
     * Only in the iOS model, overlays a guide view on the control center screen's dialog window
     * and points it at the enable switch's check box when that view exists. It reads the dialog of
     * pref_control_center, so it must run while that screen is open; it is reached from the enable
     * switch's bind callback, set on the first visit to the section.
     */
    private void showControlCenterGuide() {
        if (Utilities.IS_IOS_LAUNCHER) {
            ViewGroup decorView = (ViewGroup) ((PreferenceScreen) findPreference("pref_control_center"))
                    .getDialog().getWindow().getDecorView();
            CenterSettingGuide guide = (CenterSettingGuide) getLayoutInflater()
                    .inflate(R.layout.control_center_setting_guide, null);
            decorView.addView(guide);
            if (pref_enable_control_center != null) {
                CheckBox checkBox = pref_enable_control_center.getCheckBox();
                if (checkBox != null) {
                    guide.anchorView = checkBox;
                    guide.invalidate();
                }
            }
            guide.setClickable(true);
            guide.setOnClickListener(new LauncherSetting$41(this, decorView, guide));
        }
    }

    /**
     * The context must be an Activity, since its layout inflater is reached through a cast. The
     * name field starts with the current date and time in the given format, and LauncherSetting$85
     * receives that field, the context and the dialog for the confirm button.
     */
    public static void createBackupDialog(Context context) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_create_backup, null);
        EditText titleText = (EditText) view.findViewById(R.id.backupTitleId);
        titleText.setText(DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance()));
        TextView textView = (TextView) view.findViewById(R.id.textId);
        if (SettingData.getNightModeEnable(context)) {
            textView.setTextColor(Color.WHITE);
        }
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.pref_more_backup_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new LauncherSetting$85(titleText, context, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Finds the label of the launcher-category activity that matches the home app. The search runs
     * only when all four names are non-null; otherwise null is returned. Launcher-category
     * activities are checked in order, and the first whose application class and package, or whose
     * activity name and package, equal the given names supplies the label; a failed query or no
     * match gives null.
     */
    private static String getDefaultLauncherTitle(Context context, String pkg, String cls, String pkg_r, String cls_r) {
        int compareType = 3;
        if ((pkg == null || cls == null) && (pkg_r != null && cls_r != null)) {
            compareType = 2;
        }

        if ((pkg != null && cls != null) && (pkg_r == null || cls_r == null)) {
            compareType = 1;
        }

        if ((pkg != null && cls != null) && (pkg_r != null && cls_r != null)) {
            compareType = 3;
        }

        if ((pkg != null && cls != null) && (pkg_r != null && cls_r != null)) {

        } else {
            return null;
        }
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> apps = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
            apps = packageManager.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            apps = null;
        }
        if (packageManager == null || apps == null) {
            return null;
        }
        final int count = apps.size();
        for (int i = 0; i < count; i++) {
            ResolveInfo application = apps.get(i);
            if (application == null) {
                continue;
            }
            if (compareType == 1) {
                if (cls.equals(application.activityInfo.applicationInfo.className)
                        && pkg.equals(application.activityInfo.applicationInfo.packageName)) {
                    return application.activityInfo.loadLabel(packageManager).toString();
                }

            } else if (compareType == 2) {
                if (cls_r.equals(application.activityInfo.name)
                        && pkg_r.equals(application.activityInfo.packageName)) {
                    return application.activityInfo.loadLabel(packageManager).toString();
                }

            } else if (compareType == 3) {
                if ((cls.equals(application.activityInfo.applicationInfo.className)
                        && pkg.equals(application.activityInfo.applicationInfo.packageName))
                        || (cls_r.equals(application.activityInfo.name)
                        && pkg_r.equals(application.activityInfo.packageName))) {
                    return application.activityInfo.loadLabel(packageManager).toString();
                }
            }

        }
        return null;
    }

    /**
     * Inverse of getIconSize: each ten percent above 60 moves the bar one eighth. With max 160,
     * 110 percent gives 5 x 20 = 100. Integer division drops partial steps, so 95 percent gives
     * 60, and results within a sixteenth of either end, such as -20 for 50 percent, are pinned to
     * 0 or the maximum.
     */
    static int getIconProgress(SeekBar seekBar, int iconSize) {
        int progress = 0;
        progress = (iconSize - 60) / 10 * (seekBar.getMax() / 8);
        if (progress <= seekBar.getMax() / 16) {
            progress = 0;
        } else if (progress > seekBar.getMax() - seekBar.getMax() / 16) {
            progress = seekBar.getMax();
        }
        return progress;
    }

    /**
     * Inverse of getTitleSize: a percent is rounded up to the next ten-percent size and placed
     * that many eighths along the bar, e.g. 85 percent on a 160 bar lands at 3/8, or 60. Sizes of
     * 60 or less give 0, and sizes above 140 are returned unchanged as the position.
     */
    static int getTitleProgress(SeekBar seekBar, int textSize) {
        int progress = 0;
        seekBar.getMax();
        new StringBuilder("getTitleProgress: ").append(seekBar.getMax());
        if (textSize <= 60) {
            progress = 0;
        } else if (textSize > 60 && textSize <= 70) {
            progress = seekBar.getMax() / 8;
        } else if (textSize > 70 && textSize <= 80) {
            progress = seekBar.getMax() * 2 / 8;
        } else if (textSize > 80 && textSize <= 90) {
            progress = seekBar.getMax() * 3 / 8;
        } else if (textSize > 90 && textSize <= 100) {
            progress = seekBar.getMax() * 4 / 8;
        } else if (textSize > 100 && textSize <= 110) {
            progress = seekBar.getMax() * 5 / 8;
        } else if (textSize > 110 && textSize <= 120) {
            progress = seekBar.getMax() * 6 / 8;
        } else if (textSize > 120 && textSize <= 130) {
            progress = seekBar.getMax() * 7 / 8;
        } else if (textSize > 130 && textSize <= 140) {
            progress = seekBar.getMax();
        } else {
            progress = textSize;
        }
        return progress;
    }

    /**
     * Opens HelpActivity with the extras it reads to choose a page; privacyPolicyIntent and
     * termsServiceIntent differ only in the switch_webview_select value.
     */
    public static void helpIntent(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 201);
        context.startActivity(intent);
    }

    /**
     * Tells whether this app is the default home app by resolving a HOME intent. A resolved
     * activity from the android package is the system chooser, which appears when no default is
     * set, and gives the no-default text; otherwise getDefaultLauncherTitle looks up the label.
     * The answer is whether that title equals this app's application_name string, so labels are
     * compared rather than package names.
     */
    public static boolean isDefaultLauncher(Context context) {

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = pm.resolveActivity(homeIntent, 0);

        String curLauncherPkg = resolveInfo.activityInfo.applicationInfo.packageName;
        String curLauncherCls = resolveInfo.activityInfo.applicationInfo.className;

        String defaultLauncherPkg = resolveInfo.activityInfo.packageName;
        String defaultLauncherCls = resolveInfo.activityInfo.name;

        String curLauncherTitle = null;
        if (resolveInfo.activityInfo.packageName.equals("android")) {
            curLauncherTitle = context.getResources().getString(R.string.more_no_default_selected);
        } else {
            curLauncherTitle = getDefaultLauncherTitle(context, curLauncherPkg, curLauncherCls, defaultLauncherPkg, defaultLauncherCls);
        }

        if (context.getResources().getString(R.string.application_name).equals(curLauncherTitle)) {
            return true;
        } else {
            return false;
        }
    }

    public static void makeDefaultLauncherPre(Context context) {
        HomeReset.start(context);
    }

    public static void privacyPolicyIntent(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 205);
        context.startActivity(intent);
    }

    /**
     * Opens this app's page in the store, records pref_already_rate in the default preferences,
     * and creates a .rate marker file under FileUtil's base path when none exists; a failure to
     * create it is only printed.
     */
    public static void rate(Context context) {
        AppUtil.gotoGooglePlay(context, context.getPackageName());
        PrefsManager.getInstance(context).setBoolean(PrefsManager.getDefaultPreferencesName(context), "pref_already_rate", true);
        File file = new File(FileUtil.getBasePath() + "/.rate/");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a store search for the keyword, which is appended to the URL without encoding.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. When the store app is missing a
     * toast is shown and true is still returned; only other exceptions return false.
     */
    public static boolean searchGOLauncherTheme(Context context, String keyword) {
        String url = "market://search?q=" + keyword;
        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        i.setPackage("com.android.vending");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(LauncherApplication.getContext(), R.string.no_google_play_toast, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void setDialogStatusBarColor(PreferenceScreen preference, int color) {
        UIUtil.setPreferenceDialogStatusBarColor(preference, color);
    }

    /**
     * Sets a gesture row's summary from its stored action id. Id 6 shows the third element of the
     * app data stored under key and leaves the summary unchanged if that data is missing. Id 7
     * shows the shortcut_extra_name extra of the shortcut intent stored under the preference key,
     * falling back to entry 7 when the extra is absent or the URI does not parse. Any other id
     * below the number of entries shows that entry; larger ids change nothing.
     */
    public static void setGuestureSummary(Context context, int id, String key, Preference preference, String[] objects) {
        if (id == 6) {
            String[] data = GestureActionUtil.initStringData(SettingData.getNotificationAppsPkg(context, key));
            if (data != null) {
                try {
                    preference.setSummary(data[2]);
                } catch (Exception e) {
                }
            }
            return;
        }
        if (id == 7) {
            String shortcut = SettingData.getShortcutIntent(context, preference.getKey());
            String show = null;
            try {
                Intent intent = Intent.parseUri(shortcut, 0);
                show = intent.getStringExtra("shortcut_extra_name");
                if (show == null) {
                    show = objects[id];
                }
            } catch (URISyntaxException e) {
                show = objects[id];
            }
            preference.setSummary(show);
            return;
        }
        if (id < objects.length) {
            preference.setSummary(objects[id]);
        }
    }

    /**
     * Marks a premium preference with the pro layout; while the features are locked, any use of it
     * shows the unlock dialog instead.
     */
    public static void setupPrimePreferenceClick(Context context,
                                                 final Preference preference) {
        // A null preference is ignored, so callers can pass a lookup that found nothing.
        if (preference == null) {
            return;
        }
        preference.getKey();

        preference.setLayoutResource(R.layout.pref_layout_pro);
        // Plain preferences are checked on click. Check boxes and dialog preferences are checked on
        // change instead, and that listener returns false while locked so the stored value never
        // changes.
        if (!(preference instanceof CheckBoxPreference) && !(preference instanceof DialogPreference)) {
            // The preference's own click still runs once the features are unlocked.
            preference.setOnPreferenceClickListener(new LauncherSetting$112(context, preference.getOnPreferenceClickListener()));
            return;
        }
        preference.setSummary(R.string.pref_premium_summary);
        preference.setOnPreferenceChangeListener(new LauncherSetting$111(context));
    }

    /**
     * Used once features are unlocked: the row keeps the pro look but gets no lock handling.
     */
    public static void setupPrimePreferenceLayout(Preference preference) {
        if (preference != null) {
            preference.setLayoutResource(R.layout.pref_layout_pro);
        }
    }

    /**
     * The chooser is given the preference key; onResume refreshes every gesture summary when this
     * activity comes back.
     */
    public static void showAppChooserAcivity(Activity context, Preference preference) {
        AppChooserActivity.showAppChooserAcivity(context,
                preference.getKey());
    }

    /**
     * Returns true when it shows a dialog asking for the draw-over-apps permission and false when
     * that permission is already present. Two device brands, matched by Build.BRAND, get their own
     * text, and their confirm button sets isRequestAlertPermission and opens this app's details
     * screen so that onResume re-checks the permission; other devices get the generic text handled
     * by LauncherSetting$40. The dialog cannot be cancelled and ignores outside touches, so only
     * its buttons close it.
     */
    public static boolean showDrawOverPermissionDialogTips(Activity context) {
        com.jallevia.launcher.dialog.MaterialDialog.Builder builder;
        com.jallevia.launcher.dialog.MaterialDialog.ButtonCallback callback;
        if (TextUtils.equals("Xiaomi", Build.BRAND) && !MiuiUtil.checkFloatWindowPermission(context)) {
            builder = new com.jallevia.launcher.dialog.MaterialDialog.Builder(context)
                    .titleColor(Color.BLACK)
                    .contentColor(Color.BLACK)
                    .title(R.string.notice)
                    .content(Utilities.ATLEAST_OREO ? R.string.set_popup_window_perm_on_xiaomi_text_over_o : R.string.set_popup_window_perm_on_xiaomi_text)
                    .cancelable(false)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.got_it)
                    .positiveColor(Color.BLACK);
            callback = new com.jallevia.launcher.dialog.MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(com.jallevia.launcher.dialog.MaterialDialog dialog) {
                    isRequestAlertPermission = true;
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + context.getPackageName()));
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            };
        } else if (TextUtils.equals("Meizu", Build.BRAND) && !MiuiUtil.checkFloatWindowPermission(context)) {
            builder = new com.jallevia.launcher.dialog.MaterialDialog.Builder(context)
                    .titleColor(Color.BLACK)
                    .contentColor(Color.BLACK)
                    .title(R.string.notice)
                    .content(Utilities.ATLEAST_OREO ? R.string.set_popup_window_perm_on_meizu_text_over_o : R.string.set_popup_window_perm_on_meizu_text)
                    .cancelable(false)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.got_it)
                    .positiveColor(Color.BLACK);
            callback = new com.jallevia.launcher.dialog.MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(com.jallevia.launcher.dialog.MaterialDialog dialog) {
                    isRequestAlertPermission = true;
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + context.getPackageName()));
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            };
        } else {
            if (MiuiUtil.checkFloatWindowPermission(context)) {
                return false;
            }
            builder = new com.jallevia.launcher.dialog.MaterialDialog.Builder(context)
                    .titleColor(Color.BLACK)
                    .contentColor(Color.BLACK)
                    .title(R.string.notice)
                    .content(Utilities.ATLEAST_OREO ? R.string.request_draw_over_app_over_o : R.string.request_draw_over_app)
                    .cancelable(false)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.got_it)
                    .positiveColor(Color.BLACK);
            callback = new LauncherSetting$40(context);
        }
        com.jallevia.launcher.dialog.MaterialDialog dialog = builder.callback(callback).build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

    /**
     * LauncherSetting$86 receives both check boxes and the dialog for the confirm button; cancel
     * only closes the dialog.
     */
    public static void showNoticesDialog(final Context context,
                                         final CheckBoxPreference autoChangeAnimPref, final CheckBoxPreference animPref) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.notice)
                .setMessage(R.string.pref_notices_dialog_content)
                .setPositiveButton(R.string.confirm, new LauncherSetting$86(context, autoChangeAnimPref, animPref, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    public static void showNoticesPrefDialog(final Context context, final int which) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.notice)
                .setMessage(R.string.dialog_security_and_privacy_message)
                .setPositiveButton(R.string.confirm, new LauncherSetting$110(which, context, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * On one brand, matched by Build.BRAND, an explicit settings component is tried first and kept
     * only if some activity resolves it; otherwise, and on other brands, the standard
     * manage-all-applications action is used. A failure to start is ignored.
     */
    public static void startApplicationManagerActivity(Context mContext) {
        Intent intent = null;
        if (TextUtils.equals("Xiaomi", android.os.Build.BRAND)) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.ManageApplicationsActivity"));
            if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
                intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
            }
        } else {
            intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
        }
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Picks an explicit data usage screen: a brand-specific component on that brand from API 24,
     * the settings app's summary activity otherwise. Nothing is resolved first, and a failure to
     * start is ignored.
     */
    public static void startDataUsageActivity(Context mContext) {
        Intent intent = new Intent();
        ComponentName componentName = null;
        if (Build.BRAND.equals("Xiaomi") && Build.VERSION.SDK_INT >= 24) {
            componentName = new ComponentName("com.miui.securitycenter", "com.miui.networkassistant.ui.activity.TrafficSortedActivity");
        } else {
            componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
        }
        intent.setComponent(componentName);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * When called from an Activity, the AppUtil and Utilities hooks run before the start.
     */
    public static void startLauncherSetting(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            AppUtil.beforeStartSetting(activity);
            Utilities.beforeStartSetting(activity);
        }
        Intent intent = new Intent(context, LauncherSetting.class);
        context.startActivity(intent);
    }

    /**
     * extra_goto_key names the screen that onCreate opens and sets up.
     */
    public static void startLauncherSetting(Context context, String key) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            AppUtil.beforeStartSetting(activity);
            Utilities.beforeStartSetting(activity);
        }
        Intent intent = new Intent(context, LauncherSetting.class);
        intent.putExtra("extra_goto_key", key);
        context.startActivity(intent);
    }

    /**
     * extra_is_control_setting makes onDestroy send a control center broadcast when this activity
     * closes.
     */
    public static void startLauncherSetting(Context context, String key, Boolean isControlSetting) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            AppUtil.beforeStartSetting(activity);
            Utilities.beforeStartSetting(activity);
        }
        Intent intent = new Intent(context, LauncherSetting.class);
        intent.putExtra("extra_goto_key", key);
        intent.putExtra("extra_is_control_setting", isControlSetting);
        context.startActivity(intent);
    }

    public static void termsServiceIntent(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 206);
        context.startActivity(intent);
    }

    public static void updateSideBarEverywhere() {

    }

    /**
     * Lists the backup folder; listFiles returns null when the folder is missing or unreadable,
     * and then no dialog appears, while an empty folder shows an empty list.
     */
    protected final void createRestoreDialog() {
        String path = FileUtil.getBaseBackupPath() + "/";
        inFiles = new File(path).listFiles();
        if (inFiles == null) {
            return;
        }
        // newest backups first
        for (int i = 1; i < inFiles.length; i++) {
            // For each position i - 1 the inner loop swaps in any later file that is newer, so the
            // newest remaining file ends up there; modification times 1, 3, 2 become 3, 1, 2 after
            // the first pass and 3, 2, 1 after the second.
            for (int j = i; j < inFiles.length; j++) {
                if (inFiles[i - 1].lastModified() < inFiles[j].lastModified()) {
                    File file = inFiles[i - 1];
                    inFiles[i - 1] = inFiles[j];
                    inFiles[j] = file;
                }
            }
        }
        // Names are built in the same order as inFiles, so a clicked position indexes the matching
        // file.
        String[] names = new String[inFiles.length];
        for (int i = 0; i < inFiles.length; i++) {
            names[i] = inFiles[i].getName();
        }
        OnRestoreDialogListener listener = new OnRestoreDialogListener();
        new MaterialDialog(this).setItems(names, listener).setTitle(R.string.pref_more_restore_title).show();
    }

    /**
     * Styles a sub screen's dialog after it opens: logs the screen key, turns on the up arrow,
     * colors the action bar and status bar by mModel and night mode, adds the light status bar
     * flag for the normal model in day mode, adjusts the list's padding and dividers, and makes
     * the home area close the dialog. The screen's dialog must already exist; the framework opens
     * a PreferenceScreen's dialog before calling its click listener, which is where this is
     * called.
     */
    public final void initDialogActionBar(PreferenceScreen screen) {
        EventTracker.onEventWithType(this, "os14_setting_click_first_page_item_p", screen.getKey());
        ActionBar actionBar = screen.getDialog().getActionBar();
        Context context = screen.getDialog().getContext();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // In day mode the bar color comes from the model switch below, so an unknown model leaves
        // the bar unchanged; in night mode the theme's primary color is used.
        int colorPrimary = ThemeUtil.getColorPrimary(this);
        if (actionBar != null) {
            if (!isNightMode) {
                colorPrimary = 0xFFF8F8F8;
            }
            if (!isNightMode) {
                switch (mModel) {
                    case "launcher_model_normal":
                        actionBar.setBackgroundDrawable(new ColorDrawable(0xFFF8F8F8));
                        break;
                    case "launcher_model_ios":
                        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_primary_i)));
                        break;
                    case "launcher_model_s10":
                        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_primary_s)));
                        break;
                    default:
                        break;
                }
            } else {
                actionBar.setBackgroundDrawable(new ColorDrawable(colorPrimary));
            }
        }
        // From API 21 the dialog's status bar gets the theme's primary color in night mode and the
        // model's color in day mode; an unknown model leaves it unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarColor = ThemeUtil.getColorPrimary(this);
            switch (mModel) {
                case "launcher_model_normal":
                    if (!isNightMode) {
                        statusBarColor = 0xFFF8F8F8;
                    }
                    UIUtil.setPreferenceDialogStatusBarColor(screen, statusBarColor);
                    break;
                case "launcher_model_ios":
                    if (!isNightMode) {
                        statusBarColor = getResources().getColor(R.color.color_primary_i);
                    }
                    UIUtil.setPreferenceDialogStatusBarColor(screen, statusBarColor);
                    break;
                case "launcher_model_s10":
                    if (!isNightMode) {
                        statusBarColor = getResources().getColor(R.color.color_primary_s);
                    }
                    UIUtil.setPreferenceDialogStatusBarColor(screen, statusBarColor);
                    break;
                default:
                    break;
            }
        }
        if (!isNightMode && Build.VERSION.SDK_INT >= 21 && mModel.equals("launcher_model_normal")) {
            Window window = screen.getDialog().getWindow();
            int visibility = window.getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(visibility);
        }
        Dialog dialog = screen.getDialog();
        ListView listView = (ListView) dialog.findViewById(android.R.id.list);
        // Side padding is removed from the list. The iOS model always sets dividers and a
        // background, using the darker drawables in night mode and the outer divider for the
        // gesture screen; the other models change them only in night mode.
        if (listView != null) {
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            if (Utilities.IS_IOS_LAUNCHER) {
                int backgroundColor;
                if (SettingData.getNightModeEnable(this)) {
                    if (screen.getKey().equals("gesture")) {
                        listView.setDivider(getResources().getDrawable(R.drawable.launcher_setting_list_divider_line_dark));
                    } else {
                        listView.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line_dark));
                    }
                    backgroundColor = 0xFF222222;
                } else {
                    if (screen.getKey().equals("gesture")) {
                        listView.setDivider(getResources().getDrawable(R.drawable.launcher_setting_list_divider_line));
                    } else {
                        listView.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line));
                    }
                    backgroundColor = Color.WHITE;
                }
                listView.setBackgroundColor(backgroundColor);
                listView.setDividerHeight(1);
            } else if (SettingData.getNightModeEnable(context)) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.setting_line_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.setting_item_color)));
            }
        }
        View homeView = dialog.findViewById(android.R.id.home);
        if (homeView != null) {
            OnClickListener dismissListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            };
            // When the home view's parent is a FrameLayout inside a LinearLayout, the listener
            // goes on the LinearLayout so the whole up area closes the dialog; otherwise it goes
            // on the frame or on the home view itself.
            ViewParent parent = homeView.getParent();
            if (parent instanceof FrameLayout) {
                ViewGroup up = (ViewGroup) parent.getParent();
                if (up instanceof LinearLayout) {
                    up.setOnClickListener(dismissListener);
                } else {
                    ((FrameLayout) parent).setOnClickListener(dismissListener);
                }
            } else {
                homeView.setOnClickListener(dismissListener);
            }
        }
        // The key listener returns false for every key, so the dialog handles back and other keys
        // as usual.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Sets up the control center section once per activity instance.
     */
    private void initControlCenter() {
        if (isInitControlCenter) {
            initControlCenterPref();
            isInitControlCenter = false;
        }
    }

    /**
     * Looks up the control center preferences and attaches listeners. The enable switch logs each
     * change and, when turned on without the overlay permission, stores itself in tempPreference
     * and refuses the change while the permission dialog is shown. The remaining rows' click
     * listeners return true, which consumes the click before it reaches onPreferenceTreeClick.
     */
    private void initControlCenterPref() {
        pref_launcher_control_center = (CustomSwitchPreference) findPreference("pref_launcher_control_center");
        if (pref_launcher_control_center != null) {
            pref_launcher_control_center.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object o) {
                    GAOnPreferenceChange(preference, o);
                    return true;
                }
            });
        }
        pref_enable_control_center = (CustomSwitchPreference) findPreference("pref_enable_control_center");
        if (pref_enable_control_center != null) {
            pref_enable_control_center.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object o) {
                    GAOnPreferenceChange(preference, o);
                    // o is the new Boolean value; turning the switch off needs no permission
                    // check.
                    if (o != null && (Boolean) o) {
                        tempPreference = (TwoStatePreference) preference;
                        if (showDrawOverPermissionDialogTips(LauncherSetting.this)) {
                            return false;
                        }
                    }
                    return true;
                }
            });
            // The guide is tied to the switch's bind on the first visit, and the first-visit flag
            // is written right away, so only that visit sets up the guide.
            if (SettingData.getIsFirstToControlSetting(LauncherSetting.this)) {
                pref_enable_control_center.setOnBindViewListener(new CustomSwitchPreference.OnBindViewListener() {
                    @Override
                    public void ready() {
                        showControlCenterGuide();
                    }
                });
                SettingData.setIsFirstToControlSetting(LauncherSetting.this);
            }
        }

        pref_control_center_button = findPreference("pref_control_center_button");
        if (pref_control_center_button != null) {
            pref_control_center_button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });
        }
        pref_control_center_music = findPreference("pref_control_center_music");
        if (pref_control_center_music != null) {
            pref_control_center_music.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });
        }

        pref_control_center_customize_controls = findPreference("pref_control_center_customize_controls");
        if (pref_control_center_customize_controls != null) {
            pref_control_center_customize_controls.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });
        }
        pref_enable_touch_to_open = (CustomSwitchPreference) findPreference("pref_enable_touch_to_open");
        if (pref_enable_touch_to_open != null) {
            pref_enable_touch_to_open.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });
        }

        pref_enable_vibration = (CustomSwitchPreference) findPreference("pref_enable_vibration");
        if (pref_enable_vibration != null) {
            pref_enable_vibration.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });
        }

    }

    /**
     * initDesktopPref must run first: setupDesktopPremiumFeature reads the fields it fills,
     * including pref_desktop_grid_size, whose summary it sets without a null check.
     */
    private void initDesktop() {
        if (isInitDesktop) {
            initDesktopPref();
            setupDesktopPremiumFeature();
            isInitDesktop = false;
        }
    }

    /**
     * Finds each desktop preference, skipping any the loaded XML lacks, attaches its listener and
     * fills summaries from SettingData.
     */
    private void initDesktopPref() {
        pref_desktop_add_new_apps = (CheckBoxPreference) findPreference("pref_add_new_apps_icon_to_desktop");
        if (pref_desktop_add_new_apps != null) {
            pref_desktop_add_new_apps.setOnPreferenceClickListener(new LauncherSetting$63(this));
        }

        pref_desktop_grid_size = findPreference("pref_desktop_grid_size");
        if (pref_desktop_grid_size != null) {
            pref_desktop_grid_size.setOnPreferenceClickListener(new LauncherSetting$64(this));
        }

        IconListPreference desktop_horizontal_margin = (IconListPreference) findPreference("pref_desktop_horizontal_margin");
        if (desktop_horizontal_margin != null) {
            // The stored margin is an index into the margin entries array and must fall within its
            // length.
            desktop_horizontal_margin.setSummary(getResources().getStringArray(R.array.pref_desktop_margin_entries)[SettingData.getDesktopHorizontalMargin(this)]);
            desktop_horizontal_margin.setOnPreferenceChangeListener(new LauncherSetting$65(this, desktop_horizontal_margin));
        }

        IconListPreference desktop_vertical_margin = (IconListPreference) findPreference("pref_desktop_vertical_margin");
        if (desktop_vertical_margin != null) {
            desktop_vertical_margin.setSummary(getResources().getStringArray(R.array.pref_desktop_margin_entries)[SettingData.getDesktopVerticalMargin(this)]);
            desktop_vertical_margin.setOnPreferenceChangeListener(new LauncherSetting$66(this, desktop_vertical_margin));
        }

        pref_search_style = (IconListPreference) findPreference("pref_search_style");
        if (pref_search_style != null) {
            pref_search_style.setOnPreferenceChangeListener(new LauncherSetting$67(this));
        }

        Preference barStyle = (Preference) findPreference("pref_search_bar_style");
        if (barStyle != null) {
            barStyle.setOnPreferenceClickListener(new LauncherSetting$68(this));
        }

        CheckBoxPreference pref = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new LauncherSetting$69(this, pref));
        }

        CheckBoxPreference lockDesktopPref = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        if (lockDesktopPref != null) {
            lockDesktopPref.setOnPreferenceClickListener(new LauncherSetting$70(this, lockDesktopPref));
        }

        Preference howToAddDesktopPref = (Preference) findPreference("pref_desktop_how_to_add_desktop");
        if (howToAddDesktopPref != null) {
            howToAddDesktopPref.setOnPreferenceClickListener(new LauncherSetting$71(this));
        }

        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        if (pref_desktop_hide_notification_bar != null) {
            pref_desktop_hide_notification_bar.setOnPreferenceClickListener(new LauncherSetting$72(this));
        }

        pref_desktop_status_dark_icon = (CheckBoxPreference) findPreference("pref_desktop_status_dark_icon");
        if (pref_desktop_status_dark_icon != null) {

            // Below API 23 the dark status icon option is disabled with an explanatory summary and
            // gets no listener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                pref_desktop_status_dark_icon.setSummary(R.string.pref_desktop_status_dark_icon_summary_unable_version);
                pref_desktop_status_dark_icon.setEnabled(false);
            } else {
                pref_desktop_status_dark_icon.setOnPreferenceClickListener(new LauncherSetting$73(this));
            }

            // While the notification bar is hidden, the dark icon option is disabled and unchecked
            // whatever the API level.
            if (SettingData.getDesktopHideNotificationBar(LauncherSetting.this)) {
                pref_desktop_status_dark_icon.setEnabled(false);
                pref_desktop_status_dark_icon.setChecked(false);
            }
        }

        pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        if (pref_desktop_transparent_status_bar_clone != null) {
            pref_desktop_transparent_status_bar_clone.setOnPreferenceClickListener(new LauncherSetting$74(this));
        }

        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        if (pref_desktop_show_notification != null) {
            pref_desktop_show_notification.setOnPreferenceClickListener(new LauncherSetting$75(this));
        }

        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        if (pref_desktop_icon_scale != null) {
            // Stored scales are fractions turned into a truncated percent, e.g. 1.2 shows as 120%.
            int iconScale = (int) (SettingData.getDesktopIconScale(LauncherSetting.this) * 100);
            pref_desktop_icon_scale.setSummary(iconScale + "%");

            pref_desktop_icon_scale.setOnPreferenceClickListener(new LauncherSetting$76(this));
        }

        pref_desktop_text_size = findPreference("pref_desktop_text_size");
        if (pref_desktop_text_size != null) {
            int textScale = (int) (SettingData.getDesktopTextSize(LauncherSetting.this) * 100);
            // Values from 101 to 105 are shown as 100%, e.g. a stored 1.03 displays 100%.
            if (textScale > 100 && textScale <= 105) {
                textScale = 100;
            }
            pref_desktop_text_size.setSummary(textScale + "%");

            pref_desktop_text_size.setOnPreferenceClickListener(new LauncherSetting$77(this));
        }
    }

    /**
     * initDockPref fills the dock fields that setupDockPremiumFeature then reads; when unlocked,
     * that step sets a summary on pref_dock_allow_dock_icon_gesture without a null check.
     */
    private void initDock() {
        if (isInitDock) {
            initDockPref();
            setupDockPremiumFeature();
            isInitDock = false;
        }
    }

    private void initDockPref() {
        pref_dock_bg = (Preference) findPreference("pref_dock_bg");
        if (pref_dock_bg != null) {
            pref_dock_bg.setOnPreferenceClickListener(new LauncherSetting$51(this));
        }

        pref_dock_allow_widgets_in_dock = (CheckBoxPreference) findPreference("pref_dock_allow_widgets_in_dock");

        IconListPreference dockIconsPref = (IconListPreference) findPreference("pref_dock_icons");
        if (dockIconsPref != null) {
            dockIconsPref.setDefaultValue(mProfile.numHotseatIcons + "");
            dockIconsPref.setOnPreferenceChangeListener(new LauncherSetting$52(this));
        }

        pref_dock_icon_size = findPreference("pref_dock_icon_size");
        if (pref_dock_icon_size != null) {
            int iconScale = (int) (SettingData.getDockIconSize(LauncherSetting.this) * 100);
            pref_dock_icon_size.setSummary(iconScale + "%");
            pref_dock_icon_size.setOnPreferenceClickListener(new LauncherSetting$53(this));
        }


        pref_dock_show_label = (CheckBoxPreference) findPreference("pref_dock_show_label");
        if (pref_dock_show_label != null) {
            // In landscape the dock label option is disabled and shown unchecked; in portrait it
            // shows the stored setting.
            if (mProfile.isLandscape) {
                pref_dock_show_label.setEnabled(false);
                pref_dock_show_label.setChecked(false);
            } else {
                pref_dock_show_label.setChecked(SettingData.getShowDockAppLabel(LauncherSetting.this));

            }

            pref_dock_show_label.setOnPreferenceChangeListener(new LauncherSetting$54(this));
        }


        pref_dock_allow_dock_icon_gesture = (Preference) findPreference("pref_dock_allow_dock_icon_gesture");

    }

    /**
     * initFolderPref must run first, since setupFolderPremiumFeature reads
     * pref_max_folder_grid_size and the other folder fields it sets.
     */
    private void initFolder() {
        if (isInitFolder) {
            initFolderPref();
            setupFolderPremiumFeature();
            isInitFolder = false;
        }
    }

    private void initFolderPref() {
        pref_max_folder_grid_size = findPreference("pref_max_folder_grid_size");
        if (pref_max_folder_grid_size != null) {
            pref_max_folder_grid_size.setOnPreferenceClickListener(new LauncherSetting$46(this));
        }

        pref_folder_mult_add = findPreference("pref_folder_mult_add");
        pref_folder_background_color = (ColorPickerPreference) findPreference("pref_folder_background_color");
        pref_key_folder_preview_style = (IconListPreference) findPreference("pref_key_folder_preview_style");
        if (pref_key_folder_preview_style != null) {
            // Style 6 disables the background choice and any other style enables it; newValue must
            // be a number string. The listener reads pref_key_folder_preview_background when a
            // change happens, by which time the lookup below has assigned it.
            pref_key_folder_preview_style.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    int type = Integer.valueOf(newValue.toString());
                    pref_key_folder_preview_background.setEnabled(type != 6);
                    return true;
                }
            });
        }
        pref_key_folder_preview_background = (IconListPreference) findPreference("pref_key_folder_preview_background");
        if (pref_key_folder_preview_background != null) {
            // Matches the change listener at start: a stored style of 6 starts with the background
            // choice disabled.
            if (SettingData.getFolderPreviewStyle(this) == 6) {
                pref_key_folder_preview_background.setEnabled(false);
            }
            pref_key_folder_preview_background.setOnPreferenceChangeListener(new LauncherSetting$48(this));
        }

        pref_folder_icon_scale = findPreference("pref_folder_icon_scale");
        if (pref_folder_icon_scale != null) {
            int iconScale = (int) (SettingData.getFolderIconScale(LauncherSetting.this) * 100);
            pref_folder_icon_scale.setSummary(iconScale + "%");
            pref_folder_icon_scale.setOnPreferenceClickListener(new LauncherSetting$49(this));
        }

        pref_folder_text_size = findPreference("pref_folder_text_size");
        if (pref_folder_text_size != null) {
            int textScale = (int) (SettingData.getFolderTextSize(LauncherSetting.this) * 100);
            // Folder text values from 100 to 104 show as 100%, e.g. a stored 1.02 displays 100%.
            if (textScale <= 104 && textScale >= 100) {
                textScale = 100;
            }
            pref_folder_text_size.setSummary(textScale + "%");
            pref_folder_text_size.setOnPreferenceClickListener(new LauncherSetting$50(this));
        }
    }

    /**
     * Order matters: the chooser listeners are attached first so setupGesturePremiumFeature can
     * wrap them while locked, and the summaries are filled last from the stored actions.
     */
    private void initGesture() {
        if (isInitGesture) {
            initGesturePref();
            setupGesturePremiumFeature();
            setAllGuestureSummary();
            isInitGesture = false;
        }
    }

    /**
     * Each gesture row opens the app chooser for its own key and returns true, which ends the
     * click there.
     */
    private void initGesturePref() {
        pref_guesture_swipe_down = (Preference) findPreference("pref_guesture_swipe_down");
        if (pref_guesture_swipe_down != null) {
            pref_guesture_swipe_down.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(LauncherSetting.this, preference);
                    return true;
                }
            });
        }

        pref_guesture_swipe_up = (Preference) findPreference("pref_guesture_swipe_up");
        if (pref_guesture_swipe_up != null) {
            pref_guesture_swipe_up.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(LauncherSetting.this, preference);
                    return true;
                }
            });
        }

        pref_guesture_pinch_in = (Preference) findPreference("pref_guesture_pinch_in");
        if (pref_guesture_pinch_in != null) {
            pref_guesture_pinch_in.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(LauncherSetting.this, preference);
                    return true;
                }
            });
        }

        pref_guesture_pinch_out = (Preference) findPreference("pref_guesture_pinch_out");
        if (pref_guesture_pinch_out != null) {
            pref_guesture_pinch_out.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(LauncherSetting.this, preference);
                    return true;
                }
            });
        }

        pref_guesture_desktop_double_tap = (Preference) findPreference("pref_guesture_desktop_double_tap");
        if (pref_guesture_desktop_double_tap != null) {
            pref_guesture_desktop_double_tap.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(LauncherSetting.this, preference);
                    return true;
                }
            });
        }

        pref_guesture_two_fingers_up = (Preference) findPreference("pref_guesture_two_fingers_up");
        if (pref_guesture_two_fingers_up != null) {
            pref_guesture_two_fingers_up.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(LauncherSetting.this, preference);
                    return true;
                }
            });
        }

        pref_guesture_two_fingers_down = (Preference) findPreference("pref_guesture_two_fingers_down");
        if (pref_guesture_two_fingers_down != null) {
            pref_guesture_two_fingers_down.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(LauncherSetting.this, preference);
                    return true;
                }
            });
        }

        pref_guesture_two_fingers_rotate_ccw = (Preference) findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (pref_guesture_two_fingers_rotate_ccw != null) {
            pref_guesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(LauncherSetting.this, preference);
                    return true;
                }
            });
        }

        pref_guesture_two_fingers_rotate_cw = (Preference) findPreference("pref_guesture_two_fingers_rotate_cw");
        if (pref_guesture_two_fingers_rotate_cw != null) {
            pref_guesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(LauncherSetting.this, preference);
                    return true;
                }
            });
        }

    }

    /**
     * Sets up the notification center section once; its only listener logs changes.
     */
    private void initNotificationCenter() {
        if (isInitNotificationCenter) {
            initNotificationCenterPref();
            isInitNotificationCenter = false;
        }
    }

    private void initNotificationCenterPref() {
        final CustomSwitchPreference pref_enable_notification_center = (CustomSwitchPreference) findPreference("pref_enable_notification_center");
        if (pref_enable_notification_center != null) {
            pref_enable_notification_center.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object o) {
                    GAOnPreferenceChange(preference, o);
                    return true;
                }
            });
        }
    }

    /**
     * Refreshes every gesture row found so far from its stored action id. Each row's string key is
     * its preference key plus _string, which setGuestureSummary reads for action id 6. onResume
     * calls this on each return, so a choice made in the chooser shows up.
     */
    private void setAllGuestureSummary() {
        String[] strings = null;
        strings = getResources().getStringArray(R.array.pref_guesture_action_entries);

        if (pref_guesture_swipe_down != null) {
            setGuestureSummary(this, SettingData.getGuestureSwipeDown(this), "pref_guesture_swipe_down_string", pref_guesture_swipe_down, strings);
        }

        if (pref_guesture_swipe_up != null) {
            setGuestureSummary(this, SettingData.getGuestureSwipeUp(this), "pref_guesture_swipe_up_string", pref_guesture_swipe_up, strings);
        }

        if (pref_guesture_pinch_in != null) {
            setGuestureSummary(this, SettingData.getGuesturePinchIn(this), "pref_guesture_pinch_in_string", pref_guesture_pinch_in, strings);
        }
        if (pref_guesture_pinch_out != null) {
            setGuestureSummary(this, SettingData.getGuesturePinchOut(this), "pref_guesture_pinch_out_string", pref_guesture_pinch_out, strings);
        }
        if (pref_guesture_desktop_double_tap != null) {
            setGuestureSummary(this, SettingData.getGuestureDesktopDoubleTap(this), "pref_guesture_desktop_double_tap_string", pref_guesture_desktop_double_tap, strings);
        }
        if (pref_guesture_two_fingers_up != null) {
            setGuestureSummary(this, SettingData.getGuestureTwoFingersUp(this), "pref_guesture_two_fingers_up_string", pref_guesture_two_fingers_up, strings);
        }
        if (pref_guesture_two_fingers_down != null) {
            setGuestureSummary(this, SettingData.getGuestureTwoFingersDown(this), "pref_guesture_two_fingers_down_string", pref_guesture_two_fingers_down, strings);
        }
        if (pref_guesture_two_fingers_rotate_ccw != null) {
            setGuestureSummary(this, SettingData.getGuestureTwoFingersRotateCCW(this), "pref_guesture_two_fingers_rotate_ccw_string", pref_guesture_two_fingers_rotate_ccw, strings);
        }
        if (pref_guesture_two_fingers_rotate_cw != null) {
            setGuestureSummary(this, SettingData.getGuestureTwoFingersRotateCW(this), "pref_guesture_two_fingers_rotate_cw_string", pref_guesture_two_fingers_rotate_cw, strings);
        }

    }

    /**
     * Shows which app handles HOME and checks the switch when that app's label equals this app's
     * name. A resolved android package means no default and gives the no-default text; otherwise
     * an empty label from getDefaultLauncherTitle gives a fixed launcher name on one brand and the
     * no-default text elsewhere. The flag is cleared only after an update, so when the switch is
     * missing the next caller tries again.
     */
    final void setDefaultLauncherSummary() {
        if (pref_set_default_launcher == null) {
            return;
        }
        Slog.logdebug("default_launcher", "default_launcher2_3_1");
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(homeIntent, 0);

        String curLauncherPkg = resolveInfo.activityInfo.applicationInfo.packageName;
        String curLauncherCls = resolveInfo.activityInfo.applicationInfo.className;

        String defaultLauncherPkg = resolveInfo.activityInfo.packageName;
        String defaultLauncherCls = resolveInfo.activityInfo.name;

        String curLauncherTitle = null;
        String summary;
        if (resolveInfo.activityInfo.packageName.equals("android")) {
            curLauncherTitle = getString(R.string.more_no_default_selected);
            summary = curLauncherTitle;
        } else {
            curLauncherTitle = getDefaultLauncherTitle(this, curLauncherPkg, curLauncherCls, defaultLauncherPkg, defaultLauncherCls);
            if (TextUtils.isEmpty(curLauncherTitle)) {
                if ("HONOR".equals(Build.BRAND)) {
                    summary = getResources().getString(R.string.current_default_launcher, "Huawei Launcher");
                } else {
                    summary = getString(R.string.more_no_default_selected);
                }
            } else {
                summary = getResources().getString(R.string.current_default_launcher, curLauncherTitle);
            }
        }
        Slog.logdebug("default_launcher", "default_launcher2_3_2: " + summary);

        pref_set_default_launcher.setSummary(summary);
        if (getResources().getString(R.string.application_name).equals(curLauncherTitle)) {
            pref_set_default_launcher.setChecked(true);
        } else {
            pref_set_default_launcher.setChecked(false);
        }
        isUpdataDefaultLauncherSummarry = false;
    }

    /**
     * While locked, the transparent status bar clone option gets prime handling; once unlocked,
     * only the pro layout. The grid summary is set from the profile in both cases, e.g. 5.0 rows
     * and 4.0 columns show as 5 x 4.
     */
    private void setupDesktopPremiumFeature() {
        if (!isCharge) {
            setupPrimePreferenceClick(this, pref_desktop_transparent_status_bar_clone);
        } else {
            setupPrimePreferenceLayout(pref_desktop_transparent_status_bar_clone);
        }
        pref_desktop_grid_size.setSummary((int) mProfile.numRows + " x " + (int) mProfile.numColumns);
    }

    /**
     * Once unlocked, the dock icon gesture option also gets its normal summary back.
     */
    private void setupDockPremiumFeature() {
        if (!isCharge) {
            setupPrimePreferenceClick(this, pref_dock_allow_widgets_in_dock);
            setupPrimePreferenceClick(this, pref_dock_allow_dock_icon_gesture);
        } else {
            pref_dock_allow_dock_icon_gesture.setSummary(getString(R.string.pref_dock_allow_dock_icon_gesture_summary));
            setupPrimePreferenceLayout(pref_dock_allow_widgets_in_dock);
            setupPrimePreferenceLayout(pref_dock_allow_dock_icon_gesture);
        }

    }

    /**
     * Besides the premium setup, the largest folder grid summary comes from the profile, and a
     * saved custom background, if one exists, is shown among the preview background choices.
     */
    private void setupFolderPremiumFeature() {
        if (!isCharge) {
            setupPrimePreferenceClick(this, pref_folder_mult_add);
            setupPrimePreferenceClick(this, pref_folder_background_color);
        } else {
            pref_folder_mult_add.setSummary(R.string.pref_folder_mult_add_summary);
            setupPrimePreferenceLayout(pref_folder_mult_add);
            setupPrimePreferenceLayout(pref_folder_background_color);
        }

        pref_max_folder_grid_size.setSummary(mProfile.folderNumRows + " x " + mProfile.folderNumColumns);
        // show the custom folder background if one was saved
        BitmapDrawable menuDrawable = WallpaperFileUtils.getSaveCustomDrawable(this.getResources());
        if (menuDrawable != null && pref_key_folder_preview_background != null) {
            pref_key_folder_preview_background.mEntryIconsChange(menuDrawable);
        }
    }

    /**
     * The seven advanced gestures get prime handling while locked and the pro layout once
     * unlocked; swipe up and swipe down are left out of both.
     */
    private void setupGesturePremiumFeature() {
        if (!isCharge) {
            setupPrimePreferenceClick(this, pref_guesture_pinch_in);
            setupPrimePreferenceClick(this, pref_guesture_pinch_out);
            setupPrimePreferenceClick(this, pref_guesture_desktop_double_tap);
            setupPrimePreferenceClick(this, pref_guesture_two_fingers_up);
            setupPrimePreferenceClick(this, pref_guesture_two_fingers_down);
            setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_ccw);
            setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_cw);
        } else {
            setupPrimePreferenceLayout(pref_guesture_pinch_in);
            setupPrimePreferenceLayout(pref_guesture_pinch_out);
            setupPrimePreferenceLayout(pref_guesture_desktop_double_tap);
            setupPrimePreferenceLayout(pref_guesture_two_fingers_up);
            setupPrimePreferenceLayout(pref_guesture_two_fingers_down);
            setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_ccw);
            setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_cw);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    /**
     * Handles the results of requests this activity starts. The first checks run for any result
     * code: overlay permission, a cancelled default launcher request, the widget pick, a self
     * restart, the security unlock, and two codes that return early. After that only RESULT_OK
     * results go on, request 1101 opens the hidden apps list, and results with non-null data reach
     * the crop, hidden apps and drawer folder handlers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result code, the switch in tempPreference is checked once the permission is
        // present.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (MiuiUtil.checkFloatWindowPermission(this)) {
                if (tempPreference != null) {
                    tempPreference.setChecked(true);
                }
            }
        }
        // A cancelled default launcher request turns the switch back off.
        if (requestCode == 2101 && resultCode == Activity.RESULT_CANCELED) {
            if (pref_set_default_launcher != null) {
                pref_set_default_launcher.setChecked(false);
            }
        }
        // Result of the widget picker started by the widget count box: cancel unchecks the box;
        // otherwise the chosen widget's info decides the next step.
        if (requestCode == 1110) {
            if (resultCode == RESULT_CANCELED) {
                pref_more_unread_whatsapp_count.setChecked(false);
            } else {
                int id = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                AppWidgetProviderInfo awpi = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetInfo(id);
                if (awpi == null || awpi.provider == null) {
                    Toast.makeText(this, getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                // A widget with a configure activity is sent there with the same id and request
                // code 2, and this handler stops.
                if (awpi.configure != null) {
                    Intent intent1 = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                    intent1.setComponent(awpi.configure);
                    intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                    startActivityForResult(intent1, 2);
                    return;
                } else if (awpi.provider.getPackageName().equals("com.whatsapp")) {
                    SettingData.setWhatsAppWidgetId(getApplicationContext(), id);
                    pref_more_unread_whatsapp_count.setChecked(true);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Request 1112 restarts this activity with its own intent and no transition; sRestart
        // keeps the new instance from showing the premium prompt.
        if (requestCode == 1112) {
            finish();
            sRestart = true;
            startActivity(this.getIntent());
            overridePendingTransition(0, 0);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 1102) {
            CommonSecurityAndPrivacyPrefActivity.startPrefActivity(this);
        }

        if (requestCode == 2001) {
            return;
        }
        if (requestCode == 3333) {
            Toast.makeText(this, R.string.pref_home_button_enable, Toast.LENGTH_SHORT).show();
            return;
        }

        // From here on only RESULT_OK results are handled, and requests 3101 and 3102 are ignored
        // even then.
        if (requestCode == 3101 || requestCode == 3102 || resultCode != Activity.RESULT_OK) {
            return;
        }

        // The pattern unlock started by startHideApps succeeded, so the hidden apps list opens.
        if (requestCode == 1101) {
            HideAppsShowActivity.startActivity(LauncherSetting.this, 1001);
            return;
        }

        if (data == null) {
            return;
        }
        // Two-step folder background flow: request 1 returns a picked image, which is sent to a
        // crop activity sized to the folder ring drawable's intrinsic width and height and told to
        // write temp.png; request 2 is the crop result, read back from that file.
        if (requestCode == 1 || requestCode == 2) {
            Uri uri = null;
            Drawable folderPreviewBackgroundDrawable = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
            int width = folderPreviewBackgroundDrawable.getIntrinsicWidth();
            int height = folderPreviewBackgroundDrawable.getIntrinsicHeight();
            if (requestCode == 1) {
                uri = data.getData();
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", width);
                intent.putExtra("aspectY", height);
                intent.putExtra("outputX", width);
                intent.putExtra("outputY", height);
                intent.putExtra("scale", true);
                // The output file and its folders are created before the crop starts so the crop
                // activity has a file to write; a creation failure is only printed.
                File file = new File(WallpaperFileUtils.getWallpaperFile(), "temp.png");
                if (!file.exists()) {
                    try {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                intent.putExtra("return-data", false);
                Utilities.startActivityForResultSafely(LauncherSetting.this, intent, 2);
            } else if (requestCode == 2) {
                // The file is decoded at the ring's size from the current wallpaper folder,
                // falling back to the old folder when that gives no bitmap.
                Bitmap retBitmap = WallpaperFileUtils.getBitmap(WallpaperFileUtils.getWallpaperFile() + "/temp.png", width, height);
                if (retBitmap == null) {
                    retBitmap = WallpaperFileUtils.getBitmap(WallpaperFileUtils.getOldWallpaperFile() + "/temp.png", width, height);
                }
                if (retBitmap != null) {
                    // The round bitmap is saved to both folders and isFolderPBCustomChange makes
                    // onResume show it; a failed save leaves the flag unset. Both bitmaps are
                    // recycled afterwards since their pixels are no longer needed here.
                    Bitmap newBitmap = BitmapUtil.toRoundBitmap(retBitmap);
                    try {
                        WallpaperFileUtils.saveBitmapToFile(newBitmap, WallpaperFileUtils.getWallpaperFile() + "/temp.png");
                        WallpaperFileUtils.saveBitmapToFile(newBitmap, WallpaperFileUtils.getOldWallpaperFile() + "/temp.png");
                        isFolderPBCustomChange = true;
                    } catch (IOException e) {
                    }
                    if (!retBitmap.isRecycled()) {
                        retBitmap.recycle();
                    }
                    if (!newBitmap.isRecycled()) {
                        newBitmap.recycle();
                    }
                }
            }
        }

        // Request 33 stores the returned app list string as the hidden apps.
        if (requestCode == 33) {
            String pkgs = data.getStringExtra("intent_key_apps");
            try {
                SettingData.setHideAppsJson(LauncherSetting.this, pkgs, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Request 34 sends the result intent itself as a broadcast with the drawer folder action
        // when it carries at least one app, and marks the drawer folders as changed in either
        // case.
        if (requestCode == 34) {
            ArrayList<Parcelable> add_folder_name_Apps = data.getParcelableArrayListExtra("intent_key_apps");
            if (add_folder_name_Apps.size() > 0) {
                data.setAction("com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                sendBroadcast(data);
            }
            SettingData.setDrawerFolderChange(LauncherSetting.this);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: the preference XML must be loaded before any findPreference, and mProfile
     * must be set before the grid summaries that follow; when the app has no DynamicGrid the
     * activity finishes without wiring any preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Vennela.Luna(this);
        super.onCreate(savedInstanceState);
        // The premium page or the premium dialog appears on a fresh start, not after a self
        // restart.
        if (!sRestart) {
            if (BillingUtils.shouldShowPrime(this, "pref_setting_show_prime_times")) {
                PrimeActivityShow.start(LauncherSetting.this);
            } else {
                AppUtil.showPremiumDialog(LauncherSetting.this, "setting", (ViewGroup) getWindow().getDecorView());
            }
        }
        sRestart = false;

        // The iOS model uses its own preference tree; every other model shares the standard one.
        switch (mModel) {
            case "launcher_model_ios":
                addPreferencesFromResource(R.xml.launcher_settings_i);
                break;
            default:
                addPreferencesFromResource(R.xml.launcher_settings);
                break;
        }

        LauncherAppState app = LauncherAppState.getInstance();
        DynamicGrid dynamicGrid = app.getDynamicGrid();
        if (dynamicGrid == null) {
            finish();
            return;
        }
        mProfile = dynamicGrid.getDeviceProfile();

        final ListView list = (ListView) getListView();
        if (list != null) {
            list.setPadding(0, list.getPaddingTop(), 0, list.getPaddingBottom());
        }
        Preference pref_bottom_blank = (Preference) findPreference("pref_bottom_blank");
        // The blank bottom row is kept, as padding, only when the device has a navigation bar and
        // the model is not iOS.
        if (!UIUtil.checkDeviceHasNavigationBar(this) || Utilities.IS_IOS_LAUNCHER) {
            getPreferenceScreen().removePreference(pref_bottom_blank);
        } else {
            pref_bottom_blank.setLayoutResource(R.layout.pre_bottom_layout);
        }
        pref_launcher_model = (IconListPreference) findPreference("pref_launcher_model");
        if (pref_launcher_model != null) {
            CharSequence[] summarys = pref_launcher_model.getEntrySummarys();
            pref_launcher_model.setEntrySummarys(summarys);
            pref_launcher_model.setShowPositiveButton();
            pref_launcher_model.setOnPreferenceChangeListener(new LauncherSetting$81(this));
        }

        pref_prime = (Preference) findPreference("pref_prime");
        if (pref_prime != null) {
            pref_prime.setOnPreferenceClickListener(new LauncherSetting$82(this));
        }

        pref_set_default_launcher = (SwitchPreference) findPreference("pref_set_default_launcher");
        if (pref_set_default_launcher != null) {
            pref_set_default_launcher.setOnPreferenceChangeListener(new LauncherSetting$83(this));
        }

        Preference pref_hide_apps = (Preference) findPreference("pref_hide_apps");
        if (pref_hide_apps != null) {
            pref_hide_apps.setOnPreferenceClickListener(new LauncherSetting$84(this));
        }

        // isCharge is read after BillingUtils.init; when features are unlocked the prime entry is
        // removed from the about and help group.
        BillingUtils.init(this);
        isCharge = AppUtil.isFeatureUnlock(LauncherSetting.this);

        PreferenceGroup about_and_help = (PreferenceGroup) findPreference("pref_about_and_help");
        if (isCharge) {
            about_and_help.removePreference(pref_prime);
        }
        // Every first-level entry first gets the logging listener; entries given their own
        // listener below replace it, since a preference holds only one click listener.
        int size = getPreferenceScreen().getPreferenceCount();
        for (int i = 0; i < size; i++) {
            getPreferenceScreen().getPreference(i).setOnPreferenceClickListener(onPreferenceScreenClickListener);
        }

        isInitDesktop = true;
        isInitDrawer = true;
        isInitDock = true;
        isInitFolder = true;
        isInitTheme = true;
        isInitNightMode = true;
        isInitUnread = true;
        isInitGesture = true;
        isInitMore = true;
        isInitAbout = true;
        isInitCommon = true;

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        IntentFilter filter = new IntentFilter("com.model.x.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        registerReceiver(mBroadcastReceiver, filter);

        PreferenceScreen primeScreen = (PreferenceScreen) findPreference("prime_features");
        if (primeScreen != null) {
            primeScreen.setOnPreferenceClickListener(new LauncherSetting$113(this));
        }

        PreferenceScreen prf_home_screen_style = (PreferenceScreen) findPreference("pref_home_screen_style");
        if (prf_home_screen_style != null) {
            // Returning false after styling the dialog lets the click go on to
            // onPreferenceTreeClick, which sets up the section.
            prf_home_screen_style.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    initDialogActionBar(prf_home_screen_style);
                    return false;
                }
            });
        }
        PreferenceScreen common = (PreferenceScreen) findPreference("common");
        if (common != null) {
            common.setOnPreferenceClickListener(new LauncherSetting$114(this, common));
        }
        PreferenceScreen pref_notification_center = (PreferenceScreen) findPreference("pref_notification_center");
        if (pref_notification_center != null) {
            pref_notification_center.setOnPreferenceClickListener(new LauncherSetting$115(this, pref_notification_center));
        }
        PreferenceScreen desktop = (PreferenceScreen) findPreference("desktop");
        if (desktop != null) {
            desktop.setOnPreferenceClickListener(new LauncherSetting$116(this, desktop));
        }
        PreferenceScreen app_library = (PreferenceScreen) findPreference("app_library");
        if (app_library != null) {
            app_library.setOnPreferenceClickListener(new LauncherSetting$117(this));
        }
        PreferenceScreen drawer = (PreferenceScreen) findPreference("drawer");
        if (drawer != null) {
            drawer.setOnPreferenceClickListener(new LauncherSetting$118(this));
            // The drawer screen is disabled when the app runs without an all-apps drawer; onResume
            // repeats this check.
            if (LauncherApplication.DISABLE_ALL_APPS) {
                drawer.setEnabled(false);
            }
        }

        PreferenceScreen dock = (PreferenceScreen) findPreference("dock");
        if (dock != null) {
            dock.setOnPreferenceClickListener(new LauncherSetting$119(this, dock));
        }
        PreferenceScreen folder = (PreferenceScreen) findPreference("folder");
        if (folder != null) {
            folder.setOnPreferenceClickListener(new LauncherSetting$120(this, folder));
        }

        PreferenceScreen theme = (PreferenceScreen) findPreference("theme");
        if (theme != null) {
            theme.setOnPreferenceClickListener(new LauncherSetting$121(this, theme));
        }

        PreferenceScreen control_center = (PreferenceScreen) findPreference("pref_control_center");
        if (control_center != null) {
            control_center.setOnPreferenceClickListener(new LauncherSetting$122(this, control_center));
        }

        PreferenceScreen night_mode = (PreferenceScreen) findPreference("night_mode");
        if (night_mode != null) {
            night_mode.setOnPreferenceClickListener(new LauncherSetting$123(this));
        }

        PreferenceScreen sidebarScreen = (PreferenceScreen) findPreference("sidebar");
        if (sidebarScreen != null) {
            sidebarScreen.setOnPreferenceClickListener(new LauncherSetting$124(this));
        }

        pref_common_security_and_privacy = findPreference("pref_common_security_and_privacy");
        if (pref_common_security_and_privacy != null) {
            pref_common_security_and_privacy.setOnPreferenceClickListener(new LauncherSetting$125(this));
        }

        // Returning true stops the click here, so it does not reach onPreferenceTreeClick.
        Preference counter = findPreference("counter");
        if (counter != null) {
            counter.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return true;
                }
            });
        }

        PreferenceScreen gesture = (PreferenceScreen) findPreference("gesture");
        if (gesture != null) {
            // Returning true keeps this click from reaching onPreferenceTreeClick.
            gesture.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    // the gestures and buttons have their own screen
                    GestureAndButtonsPrefActivity.startPrefActivity(LauncherSetting.this);
                    return true;
                }
            });
        }

        PreferenceScreen more = (PreferenceScreen) findPreference("more");
        if (more != null) {
            more.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    initDialogActionBar(more);
                    return false;
                }
            });
        }

        PreferenceScreen about = (PreferenceScreen) findPreference("about");
        if (about != null) {
            about.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    initDialogActionBar(about);
                    return false;
                }
            });
        }
        // Lets the first onResume update the cleanup widget.
        isOnCreate = true;
        Launcher.checkPkg(this);
        Intent intent = getIntent();
        tempKey = intent.getStringExtra("extra_goto_key");
        isControlCenterSetting = intent.getBooleanExtra("extra_is_control_setting", false);
        // performClick(PreferenceScreen) is not in the public SDK, so it is looked up by
        // reflection and called with a null screen, which opens the named screen as if tapped.
        // With a null screen the framework does not pass the click on to onPreferenceTreeClick, so
        // the switch below sets up the section. tempKey must name a PreferenceScreen, because the
        // cast sits outside the try.
        if (tempKey != null) {
            PreferenceScreen pref = (PreferenceScreen) findPreference(tempKey);
            if (pref != null) {
                try {
                    Class<?> Preference = Class.forName("android.preference.Preference");
                    Method performClick = Preference.getMethod("performClick", PreferenceScreen.class);
                    performClick.invoke(pref, new Object[]{null});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (tempKey != null) {
            switch (tempKey) {
                case "desktop":
                    initDesktop();
                    break;
                case "drawer":
                    // The drawer section is set up only here, when opened through extra_goto_key.
                    // The calls after the premium step assume the drawer grid, quick bar,
                    // transition and folder preferences exist in the loaded XML.
                    if (isInitDrawer) {
                        pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
                        if (pref_drawer_grid_size != null) {
                            pref_drawer_grid_size.setOnPreferenceClickListener(new LauncherSetting$55(this));
                        }

                        pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
                        if (pref_drawer_landscape_grid_size != null) {
                            pref_drawer_landscape_grid_size.setOnPreferenceClickListener(new LauncherSetting$56(this));
                        }

                        pref_drawer_transition_effect = (IconListPreference) findPreference("pref_drawer_transition_effect");
                        pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
                        pref_drawer_folders = (Preference) findPreference("pref_drawer_folders");
                        if (pref_drawer_folders != null) {
                            pref_drawer_folders.setOnPreferenceClickListener(new LauncherSetting$57(this));
                        }

                        IconListPreference pref_drawer_slide_orientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
                        if (pref_drawer_slide_orientation != null) {
                            pref_drawer_slide_orientation.setOnPreferenceChangeListener(new LauncherSetting$58(this));
                        }

                        pref_drawer_transition_animation = (IconListPreference) findPreference("pref_drawer_transition_animation");
                        if (pref_drawer_transition_animation != null) {
                            pref_drawer_transition_animation.setOnPreferenceChangeListener(new LauncherSetting$59(this));
                        }

                        pref_drawer_icon_label_color = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");

                        pref_drawer_show_pages_as_cards = (CheckBoxPreference) findPreference("pref_drawer_show_pages_as_cards");
                        if (pref_drawer_show_pages_as_cards != null) {
                            pref_drawer_show_pages_as_cards.setOnPreferenceClickListener(new LauncherSetting$60(this));
                        }

                        pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
                        if (pref_drawer_icon_scale != null) {
                            int iconScale = (int) (SettingData.getDrawerIconScale(LauncherSetting.this) * 100);
                            pref_drawer_icon_scale.setSummary(iconScale + "%");

                            pref_drawer_icon_scale.setOnPreferenceClickListener(new LauncherSetting$61(this));
                        }

                        pref_drawer_text_size = findPreference("pref_drawer_text_size");
                        if (pref_drawer_text_size != null) {
                            int textScale = (int) (SettingData.getDrawerTextSize(LauncherSetting.this) * 100);
                            pref_drawer_text_size.setSummary(textScale + "%");

                            pref_drawer_text_size.setOnPreferenceClickListener(new LauncherSetting$62(this));
                        }

                        // While locked, drawer folders get prime handling; once unlocked, the
                        // transition effect is enabled only when the drawer is not set to vertical
                        // orientation.
                        if (!isCharge) {
                            LauncherSetting.setupPrimePreferenceClick(
                                    LauncherSetting.this,
                                    LauncherSetting.this.pref_drawer_folders);
                        } else {
                            pref_drawer_transition_effect.setEnabled(!SettingData.getIsVerticalOrientation(LauncherSetting.this));

                            LauncherSetting.setupPrimePreferenceLayout(LauncherSetting.this.pref_drawer_folders);
                        }

                        pref_drawer_enable_quick_A_Z_bar.setEnabled(true);
                        pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows + " x "
                                + mProfile.allAppsPortraitGridNumCols);

                        pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows + " x "
                                + mProfile.allAppsLandscapeGridNumCols);
                        pref_drawer_folders.setSummary(R.string.pref_drawer_folder_summary);
                        isInitDrawer = false;
                    }
                    break;
                case "dock":
                    initDock();
                    break;
                case "folder":
                    initFolder();
                    break;
                case "pref_control_center":
                    initControlCenter();
                    break;
                case "gesture":
                    initGesture();
                    break;
                case "pref_notification_center":
                    initNotificationCenter();
                    break;
                default:
                    break;

            }
        }
        // in night mode the list background needs a dark color
        if (getListView() != null && Utilities.IS_IOS_LAUNCHER && SettingData.getNightModeEnable(this)) {
            getListView().setBackgroundColor(0xFF171717);
        }
    }

    /**
     * Adds one action item: a remove-ads view that opens the premium page and pulses once while
     * locked, or a static view once unlocked. It also wires the up area, the system bar flags, the
     * list's top margin and the dividers, so the screen's layout depends on this method running.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isCharge) {
            MenuItem yourItem = menu.add(getString(R.string.application_name));
            yourItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            View actionView = LayoutInflater.from(this).inflate(R.layout.remove_ad_container, null);
            actionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrimeActivityShow.start(LauncherSetting.this);
                }
            });
            yourItem.setActionView(actionView);

            animSet = new AnimatorSet();
            AnimatorSet scale_y_x = new AnimatorSet();
            scale_y_x.playTogether(
                    ObjectAnimator.ofFloat(actionView, View.SCALE_Y, new float[]{1f, 0.5f, 1f}),
                    ObjectAnimator.ofFloat(actionView, View.SCALE_X, new float[]{1f, 1.5f, 1f})
            );
            scale_y_x.setDuration(100);

            AnimatorSet scale_x_y = new AnimatorSet();
            scale_x_y.playTogether(
                    ObjectAnimator.ofFloat(actionView, View.SCALE_X, new float[]{1f, 0.5f, 1f}),
                    ObjectAnimator.ofFloat(actionView, View.SCALE_Y, new float[]{1f, 1.5f, 1f})
            );
            scale_x_y.setDuration(100);

            // The two squash-and-stretch halves run one after the other. setDuration on the outer
            // set applies 200 ms to each child set, replacing the 100 ms set above, so the pulse
            // lasts about 400 ms; the end listener puts the scale back to 1.
            animSet.playSequentially(scale_x_y, scale_y_x);
            animSet.setDuration(200);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    actionView.setScaleX(1f);
                    actionView.setScaleY(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Started once, 400 ms after the menu is created; onDestroy removes it if still
            // pending.
            mHandler.postDelayed(animRunnable, 400);
        } else {
            MenuItem yourItem = menu.add(getString(R.string.application_name));
            yourItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            View actionView = LayoutInflater.from(this).inflate(R.layout.is_charge_container, null);
            yourItem.setActionView(actionView);
        }

        ActionBar actionBar = getActionBar();
        View homeIcon = findViewById(android.R.id.home);
        // The up area finishes the activity directly, since onOptionsItemSelected returns true for
        // every item and does nothing else.
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (homeIcon != null) {
            ViewParent parent = homeIcon.getParent();
            if (parent instanceof FrameLayout) {
                ViewGroup up = (ViewGroup) parent.getParent();
                if (up instanceof LinearLayout) {
                    up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LauncherSetting.this.finish();
                        }
                    });
                }
            }
        }

        // From API 21 the content is laid out under the status bar, so the list gets a top margin
        // equal to the action bar height plus the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int visible = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (!isNightMode && mModel.equals("launcher_model_normal")) {
                visible |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(visible);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getListView().getLayoutParams();
            mlp.topMargin = actionBar.getHeight() + UIUtil.getStatusBarHeight(getListView().getContext());
            getListView().setLayoutParams(mlp);

        }

        // The iOS model gets line dividers one pixel high, darker in night mode; the other models
        // have no divider.
        if (Utilities.IS_IOS_LAUNCHER) {
            if (SettingData.getNightModeEnable(this)) {
                getListView().setDivider(getResources().getDrawable(R.drawable.launcher_setting_list_divider_line_dark));
            } else {
                getListView().setDivider(getResources().getDrawable(R.drawable.launcher_setting_list_divider_line));
            }
            getListView().setDividerHeight(1);
        } else {
            getListView().setDivider(null);
        }

        return true;
    }

    /**
     * When opened as a control center setting, sends one of two control center broadcasts, chosen
     * by whether the control center is enabled. It then stops the pulse animation, drops
     * preference and static references, unregisters the receivers registered in onCreate and in
     * the More section, and stops the widget host.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isControlCenterSetting) {
            if (SettingData.getControlCenterEnable(LauncherSetting.this)) {
                sendBroadcast(new Intent(getPackageName() + ".service_open_control_center"));
            } else {
                sendBroadcast(new Intent(getPackageName() + ".open_control_center"));
            }
        }

        if (animSet != null) {
            animSet.cancel();
            animSet = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(animRunnable);
        }
        UserFonts.destroy();
        inFiles = null;
        mProfile = null;
        pref_set_default_launcher = null;
        mMissedCallCount = null;
        mUnreadSMSCount = null;
        mUnreadGmailCount = null;
        pref_more_unread_k9mail_count = null;
        pref_more_unread_samsung_email_count = null;
        pref_more_unread_whatsapp_count = null;
        pref_guesture_swipe_down = null;
        pref_guesture_swipe_up = null;
        pref_guesture_pinch_in = null;
        pref_guesture_pinch_out = null;
        pref_guesture_desktop_double_tap = null;
        pref_guesture_two_fingers_up = null;
        pref_guesture_two_fingers_down = null;
        pref_guesture_two_fingers_rotate_ccw = null;
        pref_guesture_two_fingers_rotate_cw = null;
        pref_desktop_grid_size = null;
        pref_drawer_grid_size = null;
        pref_drawer_landscape_grid_size = null;
        pref_max_folder_grid_size = null;
        pref_desktop_text_size = null;
        pref_iconbg_transparent = null;
        pref_drawer_text_size = null;
        pref_dock_icon_size = null;
        pref_folder_text_size = null;
        pref_desktop_icon_scale = null;
        pref_drawer_icon_scale = null;
        pref_folder_icon_scale = null;
        pref_prime = null;
        pref_folder_mult_add = null;
        pref_dock_allow_dock_icon_gesture = null;
        pref_dock_allow_widgets_in_dock = null;
        pref_desktop_transparent_status_bar_clone = null;
        pref_desktop_show_notification = null;
        pref_drawer_transition_effect = null;
        pref_folder_background_color = null;
        pref_key_folder_preview_background = null;
        pref_desktop_hide_notification_bar = null;
        pref_desktop_status_dark_icon = null;
        pref_theme_select_font = null;
        pref_drawer_folders = null;
        pref_icon_theme = null;
        pref_destop_enable_infinite_scrolling = null;
        pref_drawer_transition_animation = null;
        pref_drawer_show_pages_as_cards = null;
        pref_drawer_icon_label_color = null;
        pref_drawer_display_label_as_two_lines = null;
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        if (pref_enable_notification_toolbar != null) {
            unregisterReceiver(notificationToolbarReceiver);
            pref_enable_notification_toolbar = null;
        }

        if (mWhatsAppWidgetHost != null) {
            try {
                mWhatsAppWidgetHost.stopListening();
            } catch (Exception e) {

            }
            mWhatsAppWidgetHost = null;
        }
        pref_common_security_and_privacy = null;
    }

    /**
     * Consumes every menu item; the up area has its own click listener from onCreateOptionsMenu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Pairs with MobclickAgent.onResume in onResume for the analytics session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sets up a section the first time it or something inside it is clicked, by matching the
     * clicked title or the enclosing screen's title against each section's title string. It then
     * logs the tree click, logs premium use when an unlocked premium row is clicked, and returns
     * the superclass result.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String clickedTitle = (String) preference.getTitle();
        String screenTitle = (String) preferenceScreen.getTitle();
        // Returns only when both titles are null. The comparisons below call clickedTitle directly.
        if ((clickedTitle == null) && (screenTitle == null)) {
            return false;
        }

        if (clickedTitle.equals(getString(R.string.pref_desktop_title)) || getString(R.string.pref_desktop_title).equals(screenTitle)) {
            initDesktop();
        } else if (clickedTitle.equals(getString(R.string.pref_drawer_title)) || getString(R.string.pref_drawer_title).equals(screenTitle)) {
            // the drawer preferences are not set up from here
        } else if (clickedTitle.equals(getString(R.string.pref_dock_title)) || getString(R.string.pref_dock_title).equals(screenTitle)) {
            initDock();
        } else if (clickedTitle.equals(getString(R.string.pref_folder_title)) || getString(R.string.pref_folder_title).equals(screenTitle)) {
            initFolder();
        } else if (clickedTitle.equals(getString(R.string.pref_theme_title)) || getString(R.string.pref_theme_title).equals(screenTitle)) {
            // The theme section finds its preferences once; the font scan summary is formatted
            // with a fixed folder name.
            if (isInitTheme) {
                pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
                if (pref_icon_theme != null) {
                    pref_icon_theme.setOnPreferenceVisibleListener(new LauncherSetting$42(this));
                    pref_icon_theme.setSummary(SettingData.getThemeAppName(LauncherSetting.this));
                    pref_icon_theme.setOnPreferenceClickListener(new LauncherSetting$43(this));
                }

                pref_icon_packs = (CustomPreference) findPreference("pref_icon_packs");
                if (pref_icon_packs != null) {
                    pref_icon_packs.setOnPreferenceClickListener(new LauncherSetting$44(this));
                }
                pref_drawer_display_label_as_two_lines = (CheckBoxPreference) findPreference("pref_drawer_display_label_as_two_lines");
                Preference pref_theme_scan_font = (Preference) findPreference("pref_theme_scan_font");
                if (pref_theme_scan_font != null) {
                    pref_theme_scan_font.setSummary(getResources().getString(R.string.pref_theme_scan_font_summary, "/launcher_k"));
                    pref_theme_scan_font.setOnPreferenceClickListener(new LauncherSetting$45(this));
                }

                pref_theme_select_font = (FontListPreference) findPreference("pref_theme_select_font");
                isInitTheme = false;
            }
        } else if (clickedTitle.equals(getString(R.string.pref_control_center_title))) {
            initControlCenter();
        } else if (clickedTitle.equals(getString(R.string.notification_counter)) || getString(R.string.notification_counter).equals(screenTitle)) {
            // The plain count boxes' click listeners return true and stop the click there; the
            // widget count box drives the widget pick flow.
            if (isInitUnread) {

                mMissedCallCount = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
                if (mMissedCallCount != null) {
                    mMissedCallCount.setOnPreferenceClickListener(new OnPreferenceClickListener() {

                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            return true;
                        }
                    });
                }

                mUnreadSMSCount = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
                if (mUnreadSMSCount != null) {
                    mUnreadSMSCount.setOnPreferenceClickListener(new OnPreferenceClickListener() {

                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            return true;
                        }
                    });
                }

                mUnreadGmailCount = (CheckBoxPreference) findPreference("pref_more_unread_gmail_count");
                if (mUnreadGmailCount != null) {
                    mUnreadGmailCount.setOnPreferenceClickListener(new OnPreferenceClickListener() {

                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            return true;
                        }
                    });
                }

                pref_more_unread_k9mail_count = (CheckBoxPreference) findPreference("pref_more_unread_k9mail_count");

                pref_more_unread_samsung_email_count = (CheckBoxPreference) findPreference("pref_more_unread_samsung_email_count");

                pref_more_unread_whatsapp_count = (CheckBoxPreference) findPreference("pref_more_unread_whatsapp_count");

                if (pref_more_unread_whatsapp_count != null) {
                    pref_more_unread_whatsapp_count.setOnPreferenceClickListener(new OnPreferenceClickListener() {

                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // The framework toggles the box before calling the click listener, so
                            // isChecked is the new state. Checking it allocates a widget id from a
                            // host created once with host id 1024 and opens the system widget
                            // picker with empty custom lists as request 1110; unchecking stores -1
                            // and deletes the host.
                            if (((CheckBoxPreference) preference).isChecked()) {
                                if (mWhatsAppWidgetHost == null) {
                                    mWhatsAppWidgetHost = new WhatsAppWidgetHost(
                                            getApplicationContext(),
                                            1024);
                                }
                                int id = mWhatsAppWidgetHost.allocateAppWidgetId();
                                Intent picker = new Intent();
                                picker.setAction(AppWidgetManager.ACTION_APPWIDGET_PICK);
                                picker.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                                picker.putExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, new ArrayList<AppWidgetProviderInfo>());
                                picker.putExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, new ArrayList<Bundle>());
                                startActivityForResult(picker, 1110);
                            } else {
                                SettingData.setWhatsAppWidgetId(getApplicationContext(), -1);
                                if (mWhatsAppWidgetHost != null) {
                                    mWhatsAppWidgetHost.deleteHost();
                                }
                            }
                            return true;
                        }
                    });
                }
                isInitUnread = false;
            }
        } else if (clickedTitle.equals(getString(R.string.setting_guesture_and_buttons))
                || getString(R.string.setting_guesture_and_buttons).equals(screenTitle)) {
            initGesture();
        } else if (clickedTitle.equals(getString(R.string.setting_more))
                || getString(R.string.setting_more).equals(screenTitle)) {
            // Sets up the More section once: the toolbar switch starts from the stored setting,
            // and its receiver is registered here to be unregistered in onDestroy.
            if (isInitMore) {
                pref_enable_notification_toolbar = (SwitchPreference) findPreference("pref_enable_notification_toolbar");
                if (pref_enable_notification_toolbar != null) {
                    pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(getApplicationContext()));
                    registerReceiver(notificationToolbarReceiver, new IntentFilter(NotificationToolbarMoreActivity.NOTIFICATION_TOOLBAR_ACTION));
                    pref_enable_notification_toolbar.setOnPreferenceChangeListener(new LauncherSetting$11(this));
                }

                Preference pref_restore_default = (Preference) findPreference("restore_default");
                if (pref_restore_default != null) {
                    pref_restore_default.setOnPreferenceClickListener(new LauncherSetting$12(this));
                }

                Preference pref_restart_l = (Preference) findPreference("pref_more_restart_kk_launcher");
                if (pref_restart_l != null) {
                    // Restarting finishes this instance and starts its own intent with no
                    // transitions; sRestart keeps the new instance from showing the premium
                    // prompt.
                    pref_restart_l.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            finish();
                            overridePendingTransition(0, 0);
                            sRestart = true;
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                            return true;
                        }
                    });
                }

                Preference pref_more_backup = (Preference) findPreference("pref_more_backup");
                if (pref_more_backup != null) {
                    String message = getResources().getString(R.string.pref_more_backup_summary);
                    // The summary is formatted with the backup folder path.
                    pref_more_backup.setSummary(String.format(message, FileUtil.getBaseBackupPath()));
                    pref_more_backup.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            createBackupDialog(LauncherSetting.this);
                            return true;
                        }
                    });
                }

                Preference pref_restore_backup = (Preference) findPreference("pref_more_restore");
                if (pref_restore_backup != null) {
                    pref_restore_backup.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {

                            createRestoreDialog();
                            return true;
                        }
                    });
                }

                Preference pref_more_exit_launcher = (Preference) findPreference("pref_more_exit_launcher");
                if (pref_more_exit_launcher != null) {
                    pref_more_exit_launcher.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            finish();
                            return true;
                        }
                    });
                }

                if (isUpdataDefaultLauncherSummarry) {
                    setDefaultLauncherSummary();
                }
                isInitMore = false;
            }
        } else if (clickedTitle.equals(getString(R.string.setting_about_title)) || getString(R.string.setting_about_title).equals(screenTitle)) {
            if (isInitAbout) {
                Preference pref_version = (Preference) findPreference("pref_version");
                if (pref_version != null) {
                    // The version row's title is formatted with the app's version name.
                    pref_version
                            .setTitle(getString(R.string.pref_version_title, AppUtil.getVersionName()));
                    pref_version.setOnPreferenceClickListener(new LauncherSetting$10(this));
                }

                Preference pref_help = (Preference) findPreference("pref_help");
                if (pref_help != null) {
                    pref_help.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            GAOnPreferenceClick(preference);
                            helpIntent(LauncherSetting.this);
                            return true;
                        }
                    });
                }

                Preference pref_terms_service = (Preference) findPreference("pref_terms_of_service");
                if (pref_terms_service != null) {
                    pref_terms_service.setOnPreferenceClickListener(new LauncherSetting$5(this));
                }

                Preference pref_privacy_policy = (Preference) findPreference("pref_privacy_policy");
                if (pref_privacy_policy != null) {
                    pref_privacy_policy.setOnPreferenceClickListener(new LauncherSetting$6(this));
                }
                Preference pref_user_guide = (Preference) findPreference("pref_user_guide");
                if (pref_user_guide != null) {
                    pref_user_guide.setOnPreferenceClickListener(new LauncherSetting$7(this));
                }

                Preference pref_rate = (Preference) findPreference("pref_rate");
                if (pref_rate != null) {
                    pref_rate.setOnPreferenceClickListener(new LauncherSetting$8(this));
                }

                Preference pref_share = (Preference) findPreference("pref_share");
                if (pref_share != null) {
                    pref_share.setOnPreferenceClickListener(new LauncherSetting$109(this));
                }
                Preference pref_feedback = (Preference) findPreference("pref_feedback");
                if (pref_feedback != null) {
                    pref_feedback.setOnPreferenceClickListener(new LauncherSetting$79(this));
                }
                isInitAbout = false;
            }
        } else if (clickedTitle.equals(getString(R.string.pref_common_title)) || getString(R.string.pref_common_title).equals(screenTitle)) {
            if (isInitCommon) {
                // The Common section only refreshes the default launcher summary while that
                // refresh is still pending.
                if (isUpdataDefaultLauncherSummarry) {
                    setDefaultLauncherSummary();
                }
                isInitCommon = false;
            }
        } else if (clickedTitle.equals(getString(R.string.pref_notification_center_lock)) || getString(R.string.pref_notification_center_lock).equals(screenTitle)) {
            initNotificationCenter();
        } else if (clickedTitle.equals(getString(R.string.night_mode)) || getString(R.string.night_mode).equals(screenTitle)) {
            if (isInitNightMode) {

                isInitNightMode = false;
            }
        }
        GAOnPreferenceClickTree(preference);

        // Premium use is logged only when features are unlocked and the clicked row is one of the
        // premium rows found so far; rows not yet looked up are null and match nothing.
        if (isCharge) {
            if (preference == pref_desktop_transparent_status_bar_clone
                    || preference == pref_drawer_folders
                    || preference == pref_dock_allow_widgets_in_dock
                    || preference == pref_folder_mult_add
                    || preference == pref_folder_background_color
                    || preference == mUnreadGmailCount
                    || preference == pref_more_unread_k9mail_count
                    || preference == pref_more_unread_samsung_email_count
                    || preference == pref_more_unread_whatsapp_count
                    || preference == pref_guesture_pinch_in
                    || preference == pref_guesture_pinch_out
                    || preference == pref_guesture_desktop_double_tap
                    || preference == pref_guesture_two_fingers_up
                    || preference == pref_guesture_two_fingers_down
                    || preference == pref_guesture_two_fingers_rotate_ccw
                    || preference == pref_guesture_two_fingers_rotate_cw) {
                GAOnPrimeFeatureEnable(preference.getKey(), preference.getContext());
            }
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Refreshes what may have changed while away: the unlock state, the icon theme summary when
     * flagged, a new custom folder background, the default launcher summary while pending, every
     * gesture summary, and the overlay permission for the waiting switch. tempPreference is
     * cleared only when the permission is found, while the request flag is cleared in both cases.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            CleanupWidgetHelper.update(LauncherSetting.this);
            isOnCreate = false;
        }
        isCharge = AppUtil.isFeatureUnlock(LauncherSetting.this);
        if (isWaitForResume) {
            isWaitForResume = false;
            if (pref_icon_theme != null) {
                pref_icon_theme.setSummary(SettingData.getThemeAppName(this));
            }
        }

        if (isFolderPBCustomChange) {
            BitmapDrawable menuDrawable = WallpaperFileUtils.getSaveCustomDrawable(this.getResources());
            if (menuDrawable != null && pref_key_folder_preview_background != null) {
                pref_key_folder_preview_background.mEntryIconsChange(menuDrawable);
            }
            isFolderPBCustomChange = false;
        }
        if (isUpdataDefaultLauncherSummarry) {
            setDefaultLauncherSummary();
        }
        setAllGuestureSummary();
        if (isRequestAlertPermission) {
            if (MiuiUtil.checkFloatWindowPermission(this)) {
                if (tempPreference != null) {
                    tempPreference.setChecked(true);
                }
                tempPreference = null;
            }
            isRequestAlertPermission = false;
        }
        MobclickAgent.onResume(this);
        BillingUtils.refresh(this);
        PreferenceScreen drawer = (PreferenceScreen) findPreference("drawer");
        if (drawer != null) {
            if (LauncherApplication.DISABLE_ALL_APPS) {
                drawer.setEnabled(false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LauncherSetting.mFocus = hasFocus;
    }

    /**
     * Item listener for the restore list: it records the tapped position, which indexes inFiles,
     * and asks for confirmation; confirming closes the dialog.
     */
    final class OnRestoreDialogListener implements AdapterView.OnItemClickListener {
        int clickItem;

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clickItem = position;
            MaterialDialog dialog = new MaterialDialog(LauncherSetting.this);
            dialog.setTitle(R.string.pref_more_restore_title).setMessage(R.string.pref_more_restore_item_context).
                    setPositiveButton(R.string.yes, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.no, null).show();
        }
    }
}
