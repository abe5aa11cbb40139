/*
 * Opens a colour-picker dialog for the folder background when billing does not block customizing,
 * seeded with the stored colour, and hands the chosen value to a
 * FolderBackgroundColorChangeListener.
 */
package com.jallevia.launcher;

import android.view.View;

import com.android.colorpicker.ColorPickerPreference;
import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.launcher.setting.data.SettingData;

final class FolderBackgroundColorClickListener implements View.OnClickListener {
    final Folder folder;

    @Override
    public final void onClick(View view) {
        if(!BillingUtils.shouldBlockCustomize(folder.mLauncher)) {
            ColorPickerPreference colorpickerpreference = new ColorPickerPreference(folder.mLauncher);
            colorpickerpreference.setKey("pref_folder_background_color");
            colorpickerpreference.setHexValueEnabled(true);
            // Enabling the alpha slider lets the chosen colour carry transparency, and hex entry
            // and a default button are offered too.
            colorpickerpreference.setAlphaSliderEnabled(true);
            colorpickerpreference.setDefaultButtonEnabled();
            colorpickerpreference.setColor(SettingData.getFolderBackgroundColor(folder.mLauncher));
            colorpickerpreference.showDialog();
            // The listener gets this so it can reach the folder and its launcher when a colour is
            // chosen.
            colorpickerpreference.setOnPreferenceChangeListener(new FolderBackgroundColorChangeListener(this));
        }
    }

    FolderBackgroundColorClickListener(Folder folder1) {
        folder = folder1;
    }
}
