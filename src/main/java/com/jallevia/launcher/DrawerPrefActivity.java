/*
 * Builds the launcher's app-drawer settings screen from a preference XML resource and connects
 * each drawer preference to handlers that read and write SettingData. onCreate picks the XML
 * variant by launcher model and night mode, styles the list, finds each preference by key and
 * attaches click or change listeners. Grid, icon scale and text size changes go through
 * MaterialDialog pickers or seek bars, which store the new values and refresh the summaries.
 * Hidden-app and drawer-folder changes come back through onActivityResult from ChoseAppsActivity.
 * mProfile and the preference fields set in onCreate are shared by those listeners, so onCreate
 * must finish its lookups before any listener fires.
 */
package com.jallevia.launcher;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.jallevia.async.EventTracker;
import java.util.ArrayList;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.BaseSettingActivity;
import com.jallevia.launcher.setting.sub.IconListPreference;
import com.jallevia.launcher.util.AppUtil;

/**
 * The preference fields are filled from findPreference in onCreate, and the anonymous listeners
 * read them back through DrawerPrefActivity.this or the local alias drawer. Each lookup can return
 * null when the loaded XML variant has no such key, which is why most blocks check the field
 * before using it.
 */
public class DrawerPrefActivity extends BaseSettingActivity {
    /**
     * Holds whether AppUtil reports the feature as unlocked. It is set in onCreate and again in
     * onResume, and onCreate uses it to decide whether the drawer-folders preference gets the
     * prime click handler.
     */
    private boolean isCharge = false;
    /**
     * Device profile from the launcher's DynamicGrid. The grid dialogs seed their pickers from its
     * portrait and landscape row and column counts and write the confirmed counts back into it, so
     * the in-memory profile matches what is stored.
     */
    DeviceProfile mProfile = null;
    Preference pref_drawer_text_size = null;
    Preference pref_drawer_icon_scale = null;
    Preference pref_drawer_grid_size = null;
    private Preference pref_drawer_swipe = null;
    Preference pref_drawer_landscape_grid_size = null;
    IconListPreference pref_drawer_transition_effect = null;
    private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
    private Preference pref_drawer_folders = null;
    private IconListPreference pref_drawer_transition_animation = null;
    ColorPickerPreference pref_drawer_icon_label_color = null;
    private Preference pref_drawer_icon_layout = null;
    IconListPreference pref_drawer_bg_color_style = null;
    int mDrawerIconSize = 0;
    /**
     * Last snapped progress of the text-size seek bar. onProgressChanged compares against it, so
     * the setProgress call it makes after snapping does not snap again.
     */
    int mDrawerTitleSize = 0;
    private int mIconPart = 8;
    /**
     * Number of equal steps the text-size seek bar snaps to. It matches the eight intervals in the
     * size mapping, which covers 60% to 140% in steps of 10.
     */
    int mTitlePart = 8;

    /**
     * Opens this screen from any Context. FLAG_ACTIVITY_NEW_TASK is required when the caller is
     * not an Activity, such as a service or the application context.
     */
    public static void startSettingDrawer(Context context) {
        Intent intent = new Intent(context, DrawerPrefActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Handles three kinds of results: a restart request, a hidden-apps JSON from the app chooser
     * (request 33) and a list of components for a new drawer folder (request 34). The 1112 check
     * runs before the result-code check and does not return, so the later branches still run after
     * the restart is scheduled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1112 recreates the screen by finishing and relaunching its own intent.
        // overridePendingTransition(0, 0) suppresses the transition animation, so the reload looks
        // like an in-place refresh.
        if (requestCode == 1112) {
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
        // -1 is Activity.RESULT_OK. A cancelled chooser or a result with no data intent stores
        // nothing.
        if (resultCode == -1) {
            if (data == null) {
                return;
            }
            if (requestCode == 33) {
                String appsJson = data.getStringExtra("intent_key_apps");
                try {
                    // The chooser returns the hidden-app selection as a JSON string under
                    // "intent_key_apps". Any exception while storing it is dropped, so a bad or
                    // absent extra leaves the earlier hidden-apps setting unchanged without
                    // crashing the screen.
                    SettingData.setHideAppsJson(this, appsJson, false);
                } catch (Exception e) {
                }
            }
            // The folder chooser returns a ComponentName list under the same "intent_key_apps"
            // key.
            if (requestCode == 34) {
                ArrayList<ComponentName> folderApps = data.getParcelableArrayListExtra("intent_key_apps");
                if (folderApps.size() > 0) {
                    // The result intent itself is reused as the broadcast, with its action
                    // replaced, so the receiver gets the selected components under the same extra
                    // key. An empty selection sends no broadcast.
                    data.setAction("com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                    sendBroadcast(data);
                }
                // Runs for every successful request-34 result, including an empty selection, so
                // the drawer's folder-change flag is set even when no folder was added.
                SettingData.setDrawerFolderChange(this);
            }
        }
    }

    /**
     * Order matters here. The XML must be inflated before any findPreference call, and a missing
     * DynamicGrid must end the activity before mProfile is needed by the summaries and grid
     * dialogs further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean nightModeEnable = SettingData.getNightModeEnable(this);
        String model = this.mModel;
        // The night-mode XML is used only when global night mode and the drawer-specific
        // night-mode setting are both on. Otherwise the normal variant is loaded, and the s10
        // model gets its own pair of files.
        switch (model) {
            case "launcher_model_s10":
                if (!nightModeEnable || !SettingData.getNightModeDrawer(this)) {
                    addPreferencesFromResource(R.xml.launcher_setting_drawer_s);
                    break;
                } else {
                    addPreferencesFromResource(R.xml.launcher_setting_night_drawer_s);
                    break;
                }
            default:
                if (!nightModeEnable || !SettingData.getNightModeDrawer(this)) {
                    addPreferencesFromResource(R.xml.launcher_setting_drawer);
                    break;
                } else {
                    addPreferencesFromResource(R.xml.launcher_setting_night_drawer);
                    break;
                }
        }
        ActionBar actionBar = getActionBar();
        // Looks up the framework's "up" view id by name, since the action bar's back arrow is a
        // platform view with no id constant here. When the current window has no such view, the
        // icon is left as it is.
        int identifier = Resources.getSystem().getIdentifier("up", "id", "android");
        if (findViewById(identifier) != null) {
            ImageView backBtn = (ImageView) findViewById(identifier);
            // The _black back icon is used only for the launcher_model_normal model in day mode.
            // Night mode or any other model gets icon_back_setting.
            if (nightModeEnable || !this.mModel.equals("launcher_model_normal")) {
                backBtn.setImageResource(R.drawable.icon_back_setting);
            } else {
                backBtn.setImageResource(R.drawable.icon_back_setting_black);
            }
        }
        if (actionBar != null) {
            actionBar.setTitle(R.string.pref_drawer_title);
        }
        DynamicGrid dynamicGrid = LauncherAppState.getInstance().getDynamicGrid();
        // Without a DynamicGrid there is no device profile to read grid sizes from, so the screen
        // closes before any listener is attached.
        if (dynamicGrid == null) {
            finish();
            return;
        }
        ListView listView = getListView();
        if (listView != null) {
            // Zeroes only the left and right padding of the list and its parent, keeping top and
            // bottom, so rows span the full width.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            View listViewParent = (View) listView.getParent();
            if (listViewParent != null) {
                listViewParent.setPadding(0, listViewParent.getPaddingTop(), 0, listViewParent.getPaddingBottom());
            }
            // The iOS-style launcher always sets a one-pixel divider and an opaque background,
            // picking a dark or light pair by night mode. Other launchers restyle the list only in
            // night mode and otherwise keep the theme's default look.
            if (Utilities.IS_IOS_LAUNCHER) {
                if (SettingData.getNightModeEnable(this)) {
                    listView.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line_dark));
                    listView.setBackgroundColor(-14540254);
                } else {
                    listView.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line));
                    listView.setBackgroundColor(-1);
                }
                listView.setDividerHeight(1);
            } else if (nightModeEnable) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_item_color)));
            }
        }
        this.isCharge = AppUtil.isFeatureUnlock(this);
        this.mProfile = dynamicGrid.getDeviceProfile();
        // The swipe option is kept only on the iOS-style launcher when it is not the OS14 variant.
        // Everywhere else it is removed from the screen, so its listener is never attached.
        this.pref_drawer_swipe = findPreference("pref_drawer_swipe");
        if (this.pref_drawer_swipe != null) {
            if (!Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER) {
                getPreferenceScreen().removePreference(this.pref_drawer_swipe);
            } else {
                this.pref_drawer_swipe.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                    @Override
                    public final boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Toggling the checkbox writes the matching gesture code for the
                        // "pref_guesture_swipe_up" gesture, "4" when checked and "11" when
                        // cleared, so the home-screen swipe-up action follows this setting.
                        SettingData.setGuestureAction(DrawerPrefActivity.this,
                                "pref_guesture_swipe_up", ((Boolean) newValue).booleanValue() ? "4" : "11");
                        return true;
                    }
                });
            }
        }
        this.pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
        if (this.pref_drawer_grid_size != null) {
            // Opens a two-picker dialog for the portrait drawer grid. Nothing is stored until
            // Confirm is pressed, and Cancel just closes the dialog.
            this.pref_drawer_grid_size
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                        @Override
                        public final boolean onPreferenceClick(Preference preference) {
                            final DrawerPrefActivity drawer = DrawerPrefActivity.this;
                            View view = drawer.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
                            final NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
                            if (drawer.isNightMode) {
                                Utilities.setNumberPickerTextColor(rowPicker);
                            }
                            // Both pickers are limited to 2 through 10 rows or columns.
                            // NumberPicker clamps the seeded profile value into that range.
                            rowPicker.setMaxValue(10);
                            rowPicker.setMinValue(2);
                            rowPicker.setValue(drawer.mProfile.allAppsPortraitGridNumRows);
                            ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);

                            final NumberPicker colPicker = (NumberPicker) view.findViewById(R.id.picker2);
                            if (drawer.isNightMode) {
                                Utilities.setNumberPickerTextColor(colPicker);
                            }
                            colPicker.setMaxValue(10);
                            colPicker.setMinValue(2);
                            colPicker.setValue(drawer.mProfile.allAppsPortraitGridNumCols);
                            ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);

                            MaterialDialog dialog = new MaterialDialog(drawer);
                            dialog.setTitle(R.string.pref_drawer_portrait_grid_size_title)
                                    .setContentView(view)
                                    .setPositiveButton(R.string.confirm, new View.OnClickListener() {

                                        public final void onClick(View v) {
                                            new StringBuilder("numRows=").append(rowPicker.getValue())
                                                    .append("numColumns=").append(colPicker.getValue());
                                            // Confirm updates the live profile and the stored row
                                            // and column counts, then works out an item scale
                                            // against the stored default grid size.
                                            drawer.mProfile.allAppsPortraitGridNumRows = rowPicker.getValue();
                                            drawer.mProfile.allAppsPortraitGridNumCols = colPicker.getValue();
                                            SettingData.setDrawerGridRow(drawer, rowPicker.getValue());
                                            SettingData.setDrawerGridColumn(drawer, colPicker.getValue());
                                            int drawerDefaultRow = SettingData.getDrawerDefaultSize(drawer,
                                                    "pref_drawer_grid_row_sizepref_default_size");
                                            int drawerDefaultColumn = SettingData.getDrawerDefaultSize(drawer,
                                                    "pref_drawer_grid_cloumn_sizepref_default_size");
                                            int curRow = rowPicker.getValue();
                                            int curColumn = colPicker.getValue();
                                            float scale = 1f;
                                            // The scale shrinks only when either dimension goes
                                            // past its default, and it follows whichever dimension
                                            // exceeds its default more, measured by the
                                            // row-minus-column difference. For example, with
                                            // defaults of 5 rows and 4 columns and a pick of 7 by
                                            // 4, the difference 3 is at least 1, so scale =
                                            // 5/7/1.4 ≈ 0.510. Picking 5 by 6 gives -1 < 1, so
                                            // scale = 4/6 ≈ 0.667.
                                            if (curRow > drawerDefaultRow || curColumn > drawerDefaultColumn) {
                                                if ((curRow - curColumn) >= (drawerDefaultRow - drawerDefaultColumn)) {
                                                    scale = ((float) drawerDefaultRow) / ((float) curRow) / 1.4f;
                                                    SettingData.setDrawerItemScaleSize(drawer, scale);
                                                } else {
                                                    scale = ((float) drawerDefaultColumn) / ((float) curColumn);
                                                    SettingData.setDrawerItemScaleSize(drawer, scale);
                                                }
                                            } else {
                                                SettingData.setDrawerItemScaleSize(drawer, scale);
                                            }

                                            // The portrait icon scale is scale times 1.4, capped
                                            // at 1.0. In the 7 by 4 example, 0.510 × 1.4 ≈ 0.714
                                            // is stored and the summary shows (int)(0.510 × 140) =
                                            // 71%. In the 5 by 6 example, 0.667 × 1.4 ≈ 0.933
                                            // gives 93%. An unchanged grid gives 1.4, so 1.0 and
                                            // 100% are stored.
                                            if (scale * 1.4f < 1.0f) {
                                                SettingData.setDrawerIconScalePort(drawer.getApplicationContext(),
                                                        scale * 1.4f);
                                                drawer.pref_drawer_icon_scale
                                                        .setSummary(((int) (scale * 140.0f)) + "%");
                                            } else {
                                                SettingData.setDrawerIconScalePort(drawer.getApplicationContext(),
                                                        1.0f);
                                                drawer.pref_drawer_icon_scale.setSummary("100%");
                                            }

                                            // The summary shows rows x columns, the same format
                                            // onCreate uses when it first fills the summary from
                                            // mProfile.
                                            drawer.pref_drawer_grid_size
                                                    .setSummary((rowPicker.getValue() + " x ")
                                                            + colPicker.getValue());
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton(R.string.cancel, null).show();
                            // Returning false lets the Preference run its default click handling
                            // after the dialog has been shown.
                            return false;
                        }
                    });
        }
        this.pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
        if (this.pref_drawer_landscape_grid_size != null) {
            // Works like the portrait grid dialog but stores landscape values. The scale uses
            // fixed thresholds of 3 rows and 6 columns instead of stored defaults.
            this.pref_drawer_landscape_grid_size
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                        @Override
                        public final boolean onPreferenceClick(Preference preference) {
                            final DrawerPrefActivity drawer = DrawerPrefActivity.this;
                            View view = drawer.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
                            final NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
                            if (drawer.isNightMode) {
                                Utilities.setNumberPickerTextColor(rowPicker);
                            }
                            rowPicker.setMaxValue(10);
                            rowPicker.setMinValue(2);
                            rowPicker.setValue(drawer.mProfile.allAppsLandscapeGridNumRows);
                            ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);

                            final NumberPicker colPicker = (NumberPicker) view.findViewById(R.id.picker2);
                            if (drawer.isNightMode) {
                                Utilities.setNumberPickerTextColor(colPicker);
                            }
                            colPicker.setMaxValue(10);
                            colPicker.setMinValue(2);
                            colPicker.setValue(drawer.mProfile.allAppsLandscapeGridNumCols);
                            ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);

                            MaterialDialog dialog = new MaterialDialog(drawer);
                            dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title)
                                    .setContentView(view)
                                    .setPositiveButton(R.string.confirm, new View.OnClickListener() {

                                        public final void onClick(View v) {
                                            new StringBuilder("numLandscapeRows=").append(rowPicker.getValue())
                                                    .append("numLandscapeColumns=").append(colPicker.getValue());
                                            drawer.mProfile.allAppsLandscapeGridNumRows = rowPicker.getValue();
                                            drawer.mProfile.allAppsLandscapeGridNumCols = colPicker.getValue();
                                            SettingData.setDrawerLandscapeGridRow(drawer, rowPicker.getValue());
                                            SettingData.setDrawerLandscapeGridColumn(drawer, colPicker.getValue());
                                            int curRow = rowPicker.getValue();
                                            int curColumn = colPicker.getValue();
                                            float scale = 1f;
                                            // Shrinking starts above 3 rows or above 6 columns.
                                            // Rows decide when rows + 3 >= columns, giving
                                            // 3/rows/1.4, and otherwise columns decide, giving
                                            // 6/columns. For example, 3 by 9 is not row-dominated
                                            // (6 < 9), so scale = 6/9 ≈ 0.667. For 5 by 6, 8 >= 6,
                                            // so scale = 3/5/1.4 ≈ 0.429.
                                            if (curRow > 3 || curColumn > 6) {
                                                if ((curRow + 3) >= curColumn) {
                                                    scale = (3f / ((float) curRow)) / 1.4f;
                                                    SettingData.setDrawerItemScaleSizeLand(drawer, scale);
                                                } else {
                                                    scale = 6f / ((float) curColumn);
                                                    SettingData.setDrawerItemScaleSizeLand(drawer, scale);
                                                }
                                            } else {
                                                SettingData.setDrawerItemScaleSizeLand(drawer, scale);
                                            }

                                            // The same 1.4 factor and 1.0 cap as in portrait. 3 by
                                            // 9 stores 0.933 and shows 93%. 2 by 7 takes the
                                            // column branch with 6/7 ≈ 0.857, and 0.857 × 1.4 ≈
                                            // 1.2 is capped, so 1.0 and 100% are stored.
                                            if (scale * 1.4f < 1.0f) {
                                                SettingData.setDrawerIconScaleLand(drawer.getApplicationContext(),
                                                        scale * 1.4f);
                                                drawer.pref_drawer_icon_scale
                                                        .setSummary(((int) (scale * 140.0f)) + "%");
                                            } else {
                                                SettingData.setDrawerIconScaleLand(drawer.getApplicationContext(),
                                                        1.0f);
                                                drawer.pref_drawer_icon_scale.setSummary("100%");
                                            }

                                            drawer.pref_drawer_landscape_grid_size
                                                    .setSummary((rowPicker.getValue() + " x ")
                                                            + colPicker.getValue());
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton(R.string.cancel, null).show();
                            return false;
                        }
                    });
        }
        this.pref_drawer_transition_effect = (IconListPreference) findPreference("pref_drawer_transition_effect");
        // This listener only records an analytics event. Returning true lets the checkbox persist
        // its new state as usual.
        this.pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        if (this.pref_drawer_enable_quick_A_Z_bar != null) {
            this.pref_drawer_enable_quick_A_Z_bar
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        @Override
                        public final boolean onPreferenceChange(Preference preference, Object newValue) {
                            EventTracker.onEvent(DrawerPrefActivity.this.getApplicationContext(),
                                    "click_enable_a-z");
                            return true;
                        }
                    });
        }
        Preference pref_drawer_enable_app_suggestions = findPreference("pref_drawer_enable_app_suggestions");
        if (pref_drawer_enable_app_suggestions != null) {
            pref_drawer_enable_app_suggestions
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        @Override
                        public final boolean onPreferenceChange(Preference preference, Object newValue) {
                            EventTracker.onEvent(DrawerPrefActivity.this.getApplicationContext(),
                                    "click_enable_app_suggestion");
                            return true;
                        }
                    });
        }
        // The sort preference's new value is cast to String and sent as the event type, so this
        // assumes a list-type preference whose entry values are strings.
        Preference pref_apps_sort_new_second = findPreference("pref_apps_sort_new_second");
        if (pref_apps_sort_new_second != null) {
            pref_apps_sort_new_second
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        @Override
                        public final boolean onPreferenceChange(Preference preference, Object newValue) {
                            EventTracker.onEventWithType(DrawerPrefActivity.this.getApplicationContext(),
                                    "click_drawer_setting_sorting_para", (String) newValue);
                            return true;
                        }
                    });
        }
        this.pref_drawer_folders = findPreference("pref_drawer_folders");
        if (this.pref_drawer_folders != null) {
            // Drawer folders are not offered on the iOS-style launcher, so the item is removed
            // from its "pref_drawer_operation" group there. The later prime-layout and summary
            // calls then act on a detached preference.
            if (Utilities.IS_IOS_LAUNCHER) {
                PreferenceGroup operationPrefGroup = (PreferenceGroup) findPreference("pref_drawer_operation");
                if (operationPrefGroup != null) {
                    operationPrefGroup.removePreference(this.pref_drawer_folders);
                }
            } else {
                this.pref_drawer_folders
                        .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                            @Override
                            public final boolean onPreferenceClick(Preference preference) {
                                // Opens the chooser with an empty preselection and request code
                                // 34. onActivityResult turns the returned components into a folder
                                // broadcast.
                                ChoseAppsActivity.startActivityForComponentNameResult(DrawerPrefActivity.this,
                                        new ArrayList<ComponentName>(),
                                        DrawerPrefActivity.this.getString(R.string.select_drawer_folder_apps_title),
                                        34);
                                return false;
                            }
                        });
            }
        }
        Preference pref_hide_apps = findPreference("pref_hide_apps");
        if (pref_hide_apps != null) {
            pref_hide_apps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    // The iOS-style launcher uses its own hidden-apps screen, guarded by the
                    // pattern lock. Other launchers open the shared chooser preloaded with the
                    // current hidden-apps JSON, and the result comes back as request 33.
                    if (!Utilities.IS_IOS_LAUNCHER) {
                        ChoseAppsActivity.startActivityForJsonResult(DrawerPrefActivity.this,
                                SettingData.getHideAppsJson(DrawerPrefActivity.this),
                                DrawerPrefActivity.this.getString(R.string.select_app_to_hide), 33);
                    } else {
                        // The unlock screen is shown only when hidden-app locking is on and a
                        // pattern has been saved. If either is missing, the hidden-apps list opens
                        // directly, so a lock enabled with an empty pattern does not block access.
                        if (!SettingData.getCommonLockHiddenApp(DrawerPrefActivity.this)
                                || TextUtils.isEmpty(
                                SettingData.getCommonChangeUnlockPattern(DrawerPrefActivity.this))) {
                            HideAppsShowActivity.startActivity(DrawerPrefActivity.this, 1001);
                        } else {
                            UnlockPatternActivity.startUnlockActivity(DrawerPrefActivity.this, 1101,
                                    null, null);
                        }
                        // Event logging failures are dropped so they cannot stop the hidden-apps
                        // screen from opening.
                        try {
                            EventTracker.onEventWithType(DrawerPrefActivity.this, "DrawerMenu", "hideApp");
                        } catch (Exception e) {
                        }
                    }
                    return false;
                }
            });
        }
        IconListPreference pref_drawer_slide_orientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (pref_drawer_slide_orientation != null) {
            pref_drawer_slide_orientation
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        @Override
                        public final boolean onPreferenceChange(Preference preference, Object newValue) {
                            // The transition effect can be chosen only while the drawer scrolls
                            // horizontally. This keeps the enabled state in step as the
                            // orientation changes, and onCreate sets the starting state from
                            // SettingData further down.
                            DrawerPrefActivity.this.pref_drawer_transition_effect
                                    .setEnabled(newValue.toString().equals("Horizontal"));
                            return true;
                        }
                    });
        }
        this.pref_drawer_transition_animation = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if (this.pref_drawer_transition_animation != null) {
            this.pref_drawer_transition_animation
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        @Override
                        public final boolean onPreferenceChange(Preference preference, Object newValue) {
                            String animation = (String) newValue;
                            // The animation is written through SettingData as well as by the
                            // preference itself, and the value is then reported as an event
                            // parameter.
                            SettingData.setDrawerTransitionAnimation(DrawerPrefActivity.this, animation);
                            EventTracker.onEventWithType(DrawerPrefActivity.this.getApplicationContext(),
                                    "click_drawer_setting_trans_ani_para", animation);
                            return true;
                        }
                    });
        }
        this.pref_drawer_icon_label_color = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");
        this.pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
        boolean isLandscape = true;
        if (this.pref_drawer_icon_scale != null) {
            int drawerIconScale;
            // Configuration orientation 2 is ORIENTATION_LANDSCAPE. The summary therefore shows
            // the landscape or portrait icon scale depending on how the device is held when the
            // screen opens.
            if (LauncherApplication.getContext().getResources().getConfiguration().orientation != 2) {
                isLandscape = false;
            }
            if (isLandscape) {
                // Stored scales are fractions, so 0.85 becomes (int)85.0 and the summary shows
                // 85%.
                drawerIconScale = (int) (SettingData.getDrawerIconScaleLand(LauncherApplication.getContext()) * 100.0f);
            } else {
                drawerIconScale = (int) (SettingData.getDrawerIconScalePort(LauncherApplication.getContext()) * 100.0f);
            }
            this.pref_drawer_icon_scale.setSummary(drawerIconScale + "%");
            this.pref_drawer_icon_scale
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                        @Override
                        public final boolean onPreferenceClick(Preference preference) {
                            final DrawerPrefActivity drawer = DrawerPrefActivity.this;
                            // Builds a seek bar dialog for the icon scale. The slider covers 40%
                            // to 140%, and Confirm saves it to the landscape or portrait setting
                            // for the current orientation.
                            View mSeekBarView = drawer.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize_percent, null);
                            final IconScaleSeekBar seekBar = (IconScaleSeekBar) mSeekBarView.findViewById(R.id.drawerIconSizeseekBar);
                            seekBar.setProgressDrawable(ContextCompat.getDrawable(drawer, R.drawable.seekbar_ten_background));
                            seekBar.setOffsetXY();
                            final TextView currentIconSize = (TextView) mSeekBarView.findViewById(R.id.drawerIconSizetextView);
                            Preference pref = drawer.pref_drawer_icon_scale;
                            if (pref == drawer.pref_drawer_icon_scale) {
                                int widgetWidthRatio = 0;
                                // Reads the current percent for the current orientation. A stored
                                // 0.85 gives 85, which places the thumb at progress 45.
                                if (LauncherApplication.getContext().getResources().getConfiguration().orientation == 2) {
                                    widgetWidthRatio = (int) (SettingData.getDrawerIconScaleLand(drawer) * 100.0f);
                                    SettingData.getDrawerItemScaleSizeLand(LauncherApplication.getContext());
                                } else {
                                    widgetWidthRatio = (int) (SettingData.getDrawerIconScalePort(drawer) * 100.0f);
                                    SettingData.getDrawerItemScaleSize(LauncherApplication.getContext());
                                }
                                // A max of 100 with the 40 offset below gives the 40% to 140%
                                // range. A stored value under 0.40 gives a negative progress, and
                                // ProgressBar clamps it to 0.
                                seekBar.setMax(100);
                                currentIconSize.setText(widgetWidthRatio + "%");
                                // the bar starts at 40%
                                seekBar.setProgress(widgetWidthRatio - 40);
                                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                    @Override
                                    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                        if ((LauncherApplication.getContext().getResources().getConfiguration().orientation == 2)) {
                                            SettingData.getDrawerItemScaleSizeLand(LauncherApplication.getContext());
                                        } else {
                                            SettingData.getDrawerItemScaleSize(LauncherApplication.getContext());
                                        }
                                        if (drawer.mDrawerIconSize != progress) {
                                            seekBar.setProgress(progress);
                                            currentIconSize.setText((progress + 40) + "%");
                                        }
                                        // Keeps the percent label in step with the thumb while
                                        // dragging. Nothing is saved until Confirm.
                                        currentIconSize.setText((progress + 40) + "%");
                                    }

                                    @Override
                                    public final void onStartTrackingTouch(SeekBar seekBar) {
                                    }

                                    @Override
                                    public final void onStopTrackingTouch(SeekBar seekBar) {
                                    }
                                });
                                MaterialDialog dialog = new MaterialDialog(drawer);
                                dialog.setTitle(R.string.pref_icon_scale_title).setContentView(mSeekBarView)
                                        .setPositiveButton(R.string.confirm, new View.OnClickListener() {

                                            // Saves (progress + 40) / 100 for the orientation at
                                            // the moment Confirm is pressed, so progress 45 stores
                                            // 0.85. Rotating while the dialog is open changes
                                            // which setting receives the value.
                                            public final void onClick(View v) {
                                                if (pref == drawer.pref_drawer_icon_scale) {
                                                    if ((drawer.getResources()
                                                            .getConfiguration().orientation == 2)) {
                                                        SettingData.setDrawerIconScaleLand(drawer,
                                                                (float) (((double) (seekBar.getProgress() + 40)) / 100.0));
                                                    } else {
                                                        SettingData.setDrawerIconScalePort(drawer,
                                                                (float) (((double) (seekBar.getProgress() + 40)) / 100.0));
                                                    }
                                                }
                                                pref.setSummary((seekBar.getProgress() + 40) + "%");
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton(R.string.cancel, null).show();
                            }
                            return false;
                        }
                    });
        }
        this.pref_drawer_text_size = findPreference("pref_drawer_text_size");
        if (this.pref_drawer_text_size != null) {
            // Text size is stored as a fraction and shown as a truncated percent. A value that
            // truncates to 101 through 105 is displayed as 100%, while 110 and above show as they
            // are.
            int drawerTextSize = (int) (SettingData.getDrawerTextSize(this) * 100.0f);
            if (drawerTextSize > 100 && drawerTextSize <= 105) {
                drawerTextSize = 100;
            }
            this.pref_drawer_text_size.setSummary(drawerTextSize + "%");
            this.pref_drawer_text_size
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                        @Override
                        public final boolean onPreferenceClick(Preference preference) {
                            final DrawerPrefActivity drawer = DrawerPrefActivity.this;
                            // The seek bar's max comes from the inflated layout. Both the initial
                            // thumb placement and the snapping below work in eighths of that max.
                            View mSeekBarView = drawer.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
                            final SeekBar seekBar = (SeekBar) mSeekBarView.findViewById(R.id.drawerIconSizeseekBar);
                            seekBar.setProgressDrawable(ContextCompat.getDrawable(drawer, R.drawable.seekbar_nine_background));
                            int textSize = (int) (SettingData.getDrawerTextSize(drawer) * 100.0f);
                            int progress = textSize;
                            // Maps the stored percent onto one of nine thumb positions, 0/8
                            // through 8/8 of max, one per 10% band from 60% to 140%. For example,
                            // with a max of 80, a stored 1.0 (100) lands at 40. A value above 140
                            // keeps its raw percent as progress, which setProgress clamps to max.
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
                            }
                            // This runs before the listener is attached, so the starting position
                            // is not passed through the snapping logic.
                            seekBar.setProgress(progress);
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // Rounds the dragged position to the nearest eighth. With a
                                    // max of 80, the step is 10 and the threshold is 5, so
                                    // progress 37 gives offset 3, the remainder 7 >= 5 moves it to
                                    // 4, and the thumb snaps to 40. The layout max must be at
                                    // least mTitlePart, or the step is 0 and the division by it
                                    // fails.
                                    if (drawer.mDrawerTitleSize != progress) {
                                        // snap the progress to the nearest of mTitlePart steps
                                        int max = seekBar.getMax() / drawer.mTitlePart;
                                        int newSize = seekBar.getProgress();
                                        int offset = newSize / max;
                                        int threshold = max / 2;
                                        if (newSize % max >= threshold) {
                                            offset++;
                                        }
                                        int snappedSize = (seekBar.getMax() * offset) / drawer.mTitlePart;
                                        // Positions within half a step of either end snap straight
                                        // to 0 or to max, so the extremes are always reachable.
                                        if (snappedSize <= threshold) {
                                            snappedSize = 0;
                                        } else if (snappedSize > seekBar.getMax() - threshold) {
                                            snappedSize = seekBar.getMax();
                                        }
                                        drawer.mDrawerTitleSize = snappedSize;
                                        // The setProgress call fires onProgressChanged again.
                                        // Because mDrawerTitleSize now equals that progress, the
                                        // guard above stops the recursion.
                                        seekBar.setProgress(drawer.mDrawerTitleSize);
                                    }
                                }

                                @Override
                                public final void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public final void onStopTrackingTouch(SeekBar seekBar) {
                                }
                            });
                            MaterialDialog dialog = new MaterialDialog(drawer);
                            dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(mSeekBarView)
                                    .setPositiveButton(R.string.confirm, new View.OnClickListener() {

                                        // Turns the thumb position back into a percent using
                                        // half-step boundaries. With a max of 80 and a step of 10:
                                        // up to 5 gives 60, 6 to 15 gives 70, 16 to 25 gives 80,
                                        // and so on, until 76 to 80 gives 140. The snapped 40
                                        // falls in 36 to 45 and gives 100.
                                        public final void onClick(View v) {
                                            int value = seekBar.getMax() / 8;
                                            int newSize = seekBar.getProgress();
                                            int drawerTextSize;
                                            if (newSize < 0 || newSize > value / 2) {
                                                drawerTextSize = newSize;
                                                if (newSize <= value / 2 || newSize > (value * 3) / 2) {
                                                    if (newSize <= (value * 3) / 2 || newSize > (value * 5) / 2) {
                                                        if (newSize <= (value * 5) / 2 || newSize > (value * 7) / 2) {
                                                            if (newSize <= (value * 7) / 2 || newSize > (value * 9) / 2) {
                                                                if (newSize <= (value * 9) / 2 || newSize > (value * 11) / 2) {
                                                                    if (newSize <= (value * 11) / 2 || newSize > (value * 13) / 2) {
                                                                        if (newSize <= (value * 13) / 2 || newSize > (value * 15) / 2) {
                                                                            if (newSize > (value * 15) / 2 && newSize <= seekBar.getMax()) {
                                                                                drawerTextSize = 140;
                                                                            }
                                                                        } else {
                                                                            drawerTextSize = 130;
                                                                        }
                                                                    } else {
                                                                        drawerTextSize = 120;
                                                                    }
                                                                } else {
                                                                    drawerTextSize = 110;
                                                                }
                                                            } else {
                                                                drawerTextSize = 100;
                                                            }
                                                        } else {
                                                            drawerTextSize = 90;
                                                        }
                                                    } else {
                                                        drawerTextSize = 80;
                                                    }
                                                } else {
                                                    drawerTextSize = 70;
                                                }
                                            } else {
                                                drawerTextSize = 60;
                                            }
                                            // The percent is stored as a fraction, so 100 becomes
                                            // 1.0, and the summary is updated to match without the
                                            // 101-to-105 display rule used in onCreate.
                                            SettingData.setDrawerTextSize(drawer, (float) (((double) drawerTextSize) / 100.0));
                                            DrawerPrefActivity.this.pref_drawer_text_size.setSummary(drawerTextSize + "%");
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton(R.string.cancel, null).show();
                            return false;
                        }
                    });
        }
        this.pref_drawer_bg_color_style = (IconListPreference) findPreference("pref_drawer_bg_color_style");
        if (this.pref_drawer_bg_color_style != null) {
            // Seeds the list's color swatch with the stored drawer background color before any
            // change.
            int currentColor = SettingData.getDrawerBgColor(this);
            this.pref_drawer_bg_color_style.setmPreviewColor(currentColor);
            this.pref_drawer_bg_color_style
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        @Override
                        public final boolean onPreferenceChange(Preference preference, Object newValue) {
                            int previewColor;
                            // Each named style sets a fixed swatch color. Light and Dark also
                            // reset the icon label color preference to the same fixed value, so
                            // labels follow the chosen style.
                            CharSequence style = (CharSequence) newValue;
                            if (TextUtils.equals("Default", style)) {
                                previewColor = 1610612736;
                            } else if (TextUtils.equals("Light", style)) {
                                DrawerPrefActivity.this.pref_drawer_icon_label_color
                                        .setColor(-16777216);
                                previewColor = -855310;
                            } else if (TextUtils.equals("Dark", style)) {
                                DrawerPrefActivity.this.pref_drawer_icon_label_color
                                        .setColor(-16777216);
                                previewColor = 1610612736;
                            } else if (TextUtils.equals("Transparent", style)) {
                                previewColor = 16777215;
                            } else if (TextUtils.equals("Blur wallpaper", style)) {
                                previewColor = -16777216;
                            } else {
                                // Any value other than the five named styles opens a color picker
                                // with an alpha slider and hex entry, starting at the stored
                                // custom color. Its listener is attached after showDialog, which
                                // works because the picker reports only when the user confirms.
                                final ColorPickerPreference colorPickerPreference = new ColorPickerPreference(
                                        DrawerPrefActivity.this);
                                colorPickerPreference.setKey("pref_drawer_bg_color");
                                colorPickerPreference.setHexValueEnabled(true);
                                colorPickerPreference.setAlphaSliderEnabled(true);
                                colorPickerPreference
                                        .setColor(SettingData.getDrawerCustomBgColor(DrawerPrefActivity.this));
                                colorPickerPreference.showDialog();
                                colorPickerPreference.setOnPreferenceChangeListener(
                                        new Preference.OnPreferenceChangeListener() {

                                            @Override
                                            public final boolean onPreferenceChange(Preference preference, Object newValue) {
                                                // The picked color is stored through
                                                // setDrawerIconBgColor, and the swatch is redrawn
                                                // with refreshPreviewColor, replacing the
                                                // placeholder set by the outer listener.
                                                Integer color = (Integer) newValue;
                                                SettingData.setDrawerIconBgColor(DrawerPrefActivity.this, color);
                                                if (DrawerPrefActivity.this.pref_drawer_bg_color_style != null) {
                                                    DrawerPrefActivity.this.pref_drawer_bg_color_style.setmPreviewColor(color);
                                                    DrawerPrefActivity.this.pref_drawer_bg_color_style.refreshPreviewColor();
                                                }
                                                return true;
                                            }
                                        });
                                // Until the custom picker returns, the swatch gets this fixed
                                // placeholder, which the block below applies.
                                previewColor = -1;
                            }
                            // For named styles this only updates the stored preview color, with no
                            // refreshPreviewColor call. Returning true lets the list preference
                            // save the chosen style.
                            if (DrawerPrefActivity.this.pref_drawer_bg_color_style != null) {
                                DrawerPrefActivity.this.pref_drawer_bg_color_style.setmPreviewColor(previewColor);
                            }
                            return true;
                        }
                    });
        }
        // Without the unlock, the folders preference gets the prime click handler from
        // LauncherSetting. The prime layout is applied either way.
        if (!this.isCharge) {
            LauncherSetting.setupPrimePreferenceClick(this, this.pref_drawer_folders);
        }
        LauncherSetting.setupPrimePreferenceLayout(this.pref_drawer_folders);
        // Sets the starting enabled state of the transition effect, which the slide-orientation
        // listener then updates. It is enabled only when the drawer is not set to vertical.
        this.pref_drawer_transition_effect
                .setEnabled(!SettingData.getIsVerticalOrientation(this));
        CheckBoxPreference checkBoxPreference = this.pref_drawer_enable_quick_A_Z_bar;
        if (checkBoxPreference != null) {
            checkBoxPreference.setEnabled(true);
        }
        // Both grid summaries start from the live device profile, in the same rows x columns
        // format the dialogs write.
        this.pref_drawer_grid_size
                .setSummary((this.mProfile.allAppsPortraitGridNumRows + " x ")
                        + this.mProfile.allAppsPortraitGridNumCols);
        this.pref_drawer_landscape_grid_size
                .setSummary((this.mProfile.allAppsLandscapeGridNumRows + " x ")
                        + this.mProfile.allAppsLandscapeGridNumCols);
        Preference preference = this.pref_drawer_folders;
        if (preference != null) {
            preference.setSummary(R.string.pref_drawer_folder_summary);
        }
        // Shows the up arrow without the app icon. Pressing it reaches onOptionsItemSelected as
        // android.R.id.home.
        ActionBar homeActionBar = getActionBar();
        if (homeActionBar != null) {
            homeActionBar.setHomeButtonEnabled(true);
            homeActionBar.setDisplayHomeAsUpEnabled(true);
            homeActionBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here, by closing the screen. Every other item goes to the
        // superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * Rechecks the unlock state on each return to the screen, for example after a purchase flow.
     * The listeners set in onCreate are not rebuilt here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.isCharge = AppUtil.isFeatureUnlock(this);
    }
}
