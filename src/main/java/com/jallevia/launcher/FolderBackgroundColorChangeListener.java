/*
 * Saves a folder background colour picked in the colour picker into both the folder and the
 * folder-preview background settings, reaching the launcher through the click listener that
 * created it.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class FolderBackgroundColorChangeListener implements Preference.OnPreferenceChangeListener {
    final FolderBackgroundColorClickListener clickListener;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        int oldColor = SettingData.getFolderBackgroundColor(clickListener.folder.mLauncher);
        Integer integer = (Integer) obj;
        // An unchanged colour skips both writes; true is returned on both paths, so the picker's
        // change is accepted either way.
        if(oldColor == integer)
            return true;
        SettingData.setFolderBackgroundColor(clickListener.folder.mLauncher, integer);
        SettingData.setFolderPreviewBackgroundColor(clickListener.folder.mLauncher, integer);
        return true;
    }

    FolderBackgroundColorChangeListener(FolderBackgroundColorClickListener onClickListener) {
        clickListener = onClickListener;
    }
}
