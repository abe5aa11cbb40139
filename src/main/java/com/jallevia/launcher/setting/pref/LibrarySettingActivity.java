/*
 * Builds the launcher's library settings screen from a preference XML and styles it to match the
 * current launcher model and night mode. onCreate wires three preferences: the drawer entry opens
 * DrawerPrefActivity for a result, the app library screen styles its nested dialog through
 * initDialogActionBar, and a checkbox writes the app library flag to SettingData. When the drawer
 * screen returns, onActivityResult recreates this activity so a changed look takes effect. The
 * main list and the nested dialog's list follow the same divider and background rules, and tapping
 * the back arrow area closes the activity or the dialog.
 */
package com.jallevia.launcher.setting.pref;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.DrawerPrefActivity;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.ThemeUtil;

public class LibrarySettingActivity extends BaseSettingActivity
{
    public boolean mNightModeRegular = false;
    public boolean mColorModeEnable = true;
    private boolean mNightMode = false;
    /**
     * Marks the drawer screen's result so onActivityResult can tell it apart from other results.
     */
    static int NIGHT_MODE_REQUEST_CODE = 1717;
    
    /**
     * Plain explicit intent with no extras or flags.
     */
    public static void start(Context context){
      Intent behavioralPref = new Intent(context, LibrarySettingActivity.class);
      context.startActivity(behavioralPref);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The activity restarts for any result code, cancel included, because the drawer screen
        // may have changed night mode or other styling read in onCreate. A zero transition hides
        // the finish-and-restart so the page looks like it reloads in place.
        if (requestCode == NIGHT_MODE_REQUEST_CODE) {
            finish();
            startActivity(getIntent());
            overridePendingTransition(0,0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
      // Read once here; the non-iOS list styling below uses this cached value, while the other
      // night mode checks read SettingData again.
      mNightMode = SettingData.getNightModeEnable(LibrarySettingActivity.this);
        // Each preference key looked up below comes from this XML, and each lookup is
        // null-checked, so a missing key skips its wiring.
        addPreferencesFromResource(R.xml.launcher_settings_library_mode);
       ActionBar ab = getActionBar();
        if(ab!=null){
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // Shows the up arrow without the app icon.
            ab.setDisplayShowHomeEnabled(false);
          }
          PreferenceScreen drawer = (PreferenceScreen) findPreference("drawer");
        if (drawer != null) {
          drawer.setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener() {
              @Override
              public boolean onPreferenceClick(Preference preference) {
                try
                {
                  Intent intent = new Intent(LibrarySettingActivity.this, DrawerPrefActivity.class);
                  // Started for a result so that its return reaches onActivityResult and triggers
                  // the restart.
                  startActivityForResult(intent, NIGHT_MODE_REQUEST_CODE);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                return true;
              }
            });
        }

          PreferenceScreen app_library = (PreferenceScreen) findPreference("app_library");
        if (app_library != null)
        {
          app_library.setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener()
            {
              public boolean onPreferenceClick(Preference preference)
              {
                // The framework opens the screen's dialog before it calls this listener, so
                // getDialog() inside initDialogActionBar already has a dialog to style. Returning
                // false keeps the default handling.
                initDialogActionBar(app_library);
                return false;
              }
            });
         }
         CheckBoxPreference pref_applibrary = (CheckBoxPreference) findPreference("pref_app_library");
        if (pref_applibrary != null)
        {
          // The checkbox shows the stored value rather than its own saved state, so SettingData is
          // the single source of truth.
          pref_applibrary.setChecked(SettingData.getAppLibraryEnable(this));
          pref_applibrary.setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener()
            {
              public boolean onPreferenceClick(Preference preference)
              {
                CheckBoxPreference AppLibrary = (CheckBoxPreference) preference;
                // By the time this listener runs the checkbox has already toggled, so isChecked()
                // is the new value being saved.
                if (AppLibrary.isChecked())
                {
                  SettingData.setAppLibraryEnable(LibrarySettingActivity.this, true);
                }
                else
                {
                  SettingData.setAppLibraryEnable(LibrarySettingActivity.this, false);
                }
                return false;
              }
            });
        }

        ListView list = getListView();
        if (list != null)
        {
          // Drops the list's side padding so rows reach the screen edges, keeping the vertical
          // padding.
          list.setPadding(0, list.getPaddingTop(), 0, list.getPaddingBottom());
          // The iOS build flag takes precedence over night mode; in a non-iOS build in day mode
          // the list keeps its default divider and background.
          if(Utilities.IS_IOS_LAUNCHER){
              int bgcolor = 0xffffffff;
              if (SettingData.getNightModeEnable(this)){
                  bgcolor = 0xff222222;
                  list.setDivider (getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line_dark));
              } else {
                  list.setDivider (getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line));
              }
              list.setBackgroundColor(bgcolor);
              list.setDividerHeight(1);
          } else if (mNightMode) {
              list.setDivider(new ColorDrawable(ContextCompat.getColor(LibrarySettingActivity.this, R.color.setting_line_color)));
            list.setDividerHeight(1);

              list.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(LibrarySettingActivity.this, R.color.setting_item_color)));
          }
        }
        Resources systemResource = Resources.getSystem();
        // The "up" view is looked up by name at runtime; if no such id exists, getIdentifier
        // returns 0, findViewById finds nothing and the block is skipped.
        int homeRes = systemResource.getIdentifier("up", "id", "android");
        if (findViewById(homeRes) != null) {
            ImageView iv = (ImageView) this.findViewById(homeRes);
        
            // Puts the click on the arrow's grandparent so the whole up area, not just the small
            // icon, closes the activity.
            if(iv.getParent().getParent() != null)
            ((View) iv.getParent().getParent()).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        finish();
                    }
                });
            // The black arrow is used only in day mode with the normal model; every other
            // combination gets the default arrow.
            if (!SettingData.getNightModeEnable(this) && mModel.equals("launcher_model_normal")){
                iv.setImageResource(R.drawable.icon_back_setting_black);
            } else {
                iv.setImageResource(R.drawable.icon_back_setting);
            }
         }
    }

    @Override
    protected void onPause()
    {
      super.onPause();
      // Analytics pause and resume are paired with the activity lifecycle so each visit is timed
      // as one session.
      MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
      super.onResume();
      MobclickAgent.onResume(this);
    }

    /**
     * Styles a nested preference screen's dialog to look like this activity: action bar, status
     * bar, list and back handling. Precondition: the screen's dialog must already exist, since
     * getDialog() is dereferenced at once.
     */
    public final void initDialogActionBar(final PreferenceScreen screen)
    {
        ActionBar ab = screen.getDialog().getActionBar();
        Context bctx = screen.getDialog().getContext();
        if (ab != null) {
          ab.setHomeButtonEnabled(true);
          ab.setDisplayHomeAsUpEnabled(true);
          ab.setDisplayShowHomeEnabled(false);
        }

       // Night mode keeps the theme's primary color; day mode replaces it per model below. In day
       // mode with a model outside the three cases, no action bar background is set.
       int color = ThemeUtil.getColorPrimary(this);
        if (ab != null) {
          if (!isNightMode){
            color = 0xfff8f8f8;
          }
          if (!isNightMode) {
            switch (mModel) {
              case "launcher_model_normal":
                color = 0xfff8f8f8;
                ColorDrawable cd = new ColorDrawable(color);
                ab.setBackgroundDrawable(cd);
                break;
              case "launcher_model_ios":
                color = getResources().getColor(R.color.color_primary_i);
                cd = new ColorDrawable(color);
                ab.setBackgroundDrawable(cd);
                break;
              case "launcher_model_s10" :
                color = getResources().getColor(R.color.color_primary_s);
                cd = new ColorDrawable(color);
                ab.setBackgroundDrawable(cd);
                break;
                }
            }
          else ab.setBackgroundDrawable(new ColorDrawable(color));
          }
        // The status bar color is only set on API 21 and up, and only for the three known models.
        // Example: the iOS model in day mode passes color_primary_i, while in night mode it passes
        // the theme's primary color.
        if (Build.VERSION.SDK_INT >= 21) {
          color = ThemeUtil.getColorPrimary(this);
          switch (mModel) {
            case "launcher_model_normal":
              if (!isNightMode) {
                color = 0xfff8f8f8;
            }
              LauncherSetting.setDialogStatusBarColor(screen, color);
              break;
            case "launcher_model_ios":
              if (!isNightMode) {
                color = getResources().getColor(R.color.color_primary_i);
            }
              LauncherSetting.setDialogStatusBarColor(screen, color);
              break;
              case "launcher_model_s10" :
                if (!isNightMode) {
                  color = getResources().getColor(R.color.color_primary_s);
                }
              LauncherSetting.setDialogStatusBarColor(screen, color);
              break;
            }
          }
        // Only the light normal bar gets dark status bar icons. The flag is ORed into the current
        // visibility so existing system UI flags are kept.
        if (!isNightMode && Build.VERSION.SDK_INT >= 21 && mModel.equals("launcher_model_normal")) {
          Window window = screen.getDialog().getWindow();
          int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000;
          int visibility = window.getDecorView().getWindowSystemUiVisibility();
          visibility |= SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
          window.getDecorView().setSystemUiVisibility(visibility);
        }

        final Dialog dialog = screen.getDialog();

        ListView list = (ListView) dialog.findViewById(android.R.id.list);
        if (list != null)
        {
          list.setPadding(0, list.getPaddingTop(), 0, list.getPaddingBottom());
          if(Utilities.IS_IOS_LAUNCHER){
              int bgcolor = 0xffffffff;
              if (SettingData.getNightModeEnable(this)){
                  bgcolor = 0xff222222;
                  // Screens keyed "gesture" use the full-width divider drawables; every other
                  // screen uses the inner ones.
                  if (screen.getKey().equals("gesture")) {
                    list.setDivider( getResources().getDrawable(R.drawable.launcher_setting_list_divider_line_dark));
                } else {
                    list.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line_dark));
                }
              } else {
                  if (screen.getKey().equals("gesture")) {
                      list.setDivider(getResources().getDrawable(R.drawable.launcher_setting_list_divider_line));
                  } else {
                      list.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line));
                  }
              }
              list.setBackgroundColor(bgcolor);
              list.setDividerHeight(1);
          } else if (SettingData.getNightModeEnable(bctx)) {
              list.setDivider(new ColorDrawable(ContextCompat.getColor(bctx, R.color.setting_line_color)));
              list.setDividerHeight(1);
              list.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(bctx, R.color.setting_item_color)));
          }
        }

        View dHomeView = dialog.findViewById(android.R.id.home);
        if (dHomeView != null){
          View.OnClickListener lc = new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              dialog.dismiss();
                }
            };
            // Picks the widest view for the dismiss click: the LinearLayout above a FrameLayout
            // parent, otherwise the FrameLayout itself, or the home view when its parent is not a
            // FrameLayout.
            ViewParent homeParent = dHomeView.getParent();
            if(homeParent instanceof FrameLayout){
                ViewGroup pParent = (ViewGroup) homeParent.getParent();
              if  (pParent instanceof LinearLayout){
              pParent.setOnClickListener(lc);
            } else {
              FrameLayout p = (FrameLayout) homeParent;
              p.setOnClickListener(lc);
                 }
            }else{
              dHomeView.setOnClickListener(lc);
            }          
          }
        // Replaces any earlier key listener on the dialog; since nothing is consumed, Back still
        // dismisses the dialog through default handling.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Key events are never consumed here
            return false;
          }
        });
    }
    }
