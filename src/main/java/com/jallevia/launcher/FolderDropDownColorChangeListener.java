/*
 * Saves the colour chosen in the drop-down menu's picker into the folder and folder-preview
 * background settings, reaching the launcher through the drop-down listener.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class FolderDropDownColorChangeListener implements Preference.OnPreferenceChangeListener {
    final FolderDropDownListener listener;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        int oldColor = SettingData.getFolderBackgroundColor(listener.folder.mLauncher);
        Integer integer = (Integer) obj;
        // Matching the stored colour skips both writes; the change is reported as accepted either
        // way.
        if(oldColor == integer)
            return true;
        SettingData.setFolderBackgroundColor(listener.folder.mLauncher, integer);
        SettingData.setFolderPreviewBackgroundColor(listener.folder.mLauncher, integer);
        return true;
    }

    FolderDropDownColorChangeListener(FolderDropDownListener folddownlistener) {
        listener = folddownlistener;
    }
}
