package com.jallevia.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jallevia.launcher.databinding.ActivitySettingChooseBinding;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * The iOS-style settings chooser opened from the home screen's settings icon. Entries that need
 * the home screen (manage it, select several apps, create a folder) end the screen with RESULT_OK
 * and the chosen entry in {@link #EXTRA_CHOICE} for the Launcher to act on; the others open their
 * screen here.
 */
public class SettingChooseActivity extends Activity implements View.OnClickListener {
    /**
     * The Launcher reads the chosen entry from this extra; its values are the CHOICE_ constants.
     */
    public static final String EXTRA_CHOICE = "setting_choice";
    public static final int CHOICE_MANAGE_DESKTOP = 1;
    public static final int CHOICE_SELECT_BATCH = 2;
    public static final int CHOICE_CREATE_FOLDER = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingChooseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_choose);
        binding.managerDesktop.setOnClickListener(this);
        binding.selectBatch.setOnClickListener(this);
        binding.selectCreateFolder.setOnClickListener(this);
        binding.iconTheme.setOnClickListener(this);
        binding.appLock.setOnClickListener(this);
        binding.settingChooseLauncher.setOnClickListener(this);
        binding.title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.manager_desktop) {
            choose(CHOICE_MANAGE_DESKTOP);
        } else if (id == R.id.select_batch) {
            choose(CHOICE_SELECT_BATCH);
        } else if (id == R.id.select_create_folder) {
            choose(CHOICE_CREATE_FOLDER);
        } else if (id == R.id.icon_theme) {
            // The store opens on top of this screen, which stays open and sets no result.
            startActivity(new Intent(this, KKStoreTabHostActivity.class));
        } else if (id == R.id.app_lock) {
            CommonSecurityAndPrivacyPrefActivity.startPrefActivity(this);
        } else if (id == R.id.setting_choose_launcher) {
            LauncherSetting.makeDefaultLauncherPre(this);
        } else {
            // The title, and any other view this listener is set on, opens the launcher settings.
            LauncherSetting.startLauncherSetting(this);
        }
    }

    private void choose(int choice) {
        // The choice reaches the caller only when it started this screen for a result.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CHOICE, choice));
        finish();
    }
}
