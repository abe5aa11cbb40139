/*
 * Acts on the folder drop-down menu by item id: 0 adds apps, 1 sorts the contents and saves the
 * new positions, 2 toggles the folder's make-cover state, and 3 opens a background colour picker.
 * Billing checks gate adding and customizing, and sort and cover choices are stored in settings
 * keyed by the folder id. Any other id does nothing.
 */
package com.jallevia.launcher;

import com.android.colorpicker.ColorPickerPreference;
import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.widget.SimpleDropDownAdapter;
import com.jallevia.launcher.widget.SimpleSpinner;

import java.util.Set;

final class FolderDropDownListener implements SimpleSpinner.OnDropDownListener {
    final Folder folder;

    @Override
    public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem dropdownitem) {
        int i = dropdownitem.id;
        switch (i) {
        case 0:
            // Same flow as the folder's add button: a locked desktop shows the lock dialog instead
            // of adding, and the event is logged either way.
            if(!BillingUtils.shouldBlockAdd(folder.mLauncher))
                if(SettingData.getDesktopLockDesktop(folder.mLauncher) && !SettingData.getDesktopUnLockDesktop(folder.mLauncher)) {
                    UIUtil.showDesktopLockDialog(folder.mLauncher, folder.mLauncher.isAlreadyOpenLockDialog);
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
                } else {
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
                    folder.mLauncher.requestAddAppsToFolder(folder.mInfo);
                }
            break;
        case 1:
            // The folder id is kept as a decimal string in the stored sort set; the setting is
            // rewritten only when the id was not yet present.
            Set sortSet = SettingData.getFolderSortSet(folder.mLauncher);
            if(!sortSet.contains("" + folder.mInfo.id)) {
                sortSet.add("" + folder.mInfo.id);
                SettingData.setFolderSortSet(folder.mLauncher, sortSet);
            }
            // Contents are reordered first; then the content view, when present, is marked dirty
            // and reverted and mItemsInvalidated is set; only then are item locations written in
            // one database batch.
            folder.placeInReadingOrder(folder.mInfo.contents);
            if(folder.mContent != null) {
                folder.mContent.setItemPlacementDirty(true);
                folder.mContent.revertState();
                folder.mItemsInvalidated = true;
            }
            folder.updateItemLocationsInDatabaseBatch();
            // An OS app library folder with a listener gets the new reading order, and the method
            // returns at once.
            if(folder.isOSAppLibraryFolder && folder.updateAppLibraryFolderListener != null) {
                folder.updateAppLibraryFolderListener.updateAppLibraryFolder(folder.getItemsInReadingOrder());
                return;
            }
            break;
        case 2:
            // When isMakefolder is true and billing allows, the flag is cleared and ':' + id + ';'
            // is appended to the stored make-cover key, so id 42 adds ':42;'. When false, the flag
            // is set, the id's entry is removed and the preview background is redrawn.
            if(folder.mInfo.isMakefolder) {
                if(!BillingUtils.shouldBlockCustomize(folder.mLauncher)) {
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Make cover", folder.mLauncher);
                    folder.mInfo.isMakefolder = false;
                    Launcher launcher = folder.mLauncher;
                    long l = folder.mInfo.id;
                    SettingData.setFolderMakeCoverKey(launcher, (new StringBuilder()).append(SettingData.getFolderMakeCoverKey(launcher)).append(":").append(l).append(";").toString());
                }
            } else {
                folder.mInfo.isMakefolder = true;
                FolderInfo.removeMakeCoverKey(folder.mLauncher, folder.mInfo.id);
                folder.mFolderIcon.setPreviewBackground(folder.mInfo);
            }
            // Reached even when billing blocked the change: the icon's preview provider and style
            // are reset to null and 0.
            FolderIcon folderIcon = folder.mFolderIcon;
            folderIcon.mPreviewProvider = null;
            folderIcon.mPreViewStyle = 0;
            return;
        case 3:
            if(!BillingUtils.shouldBlockCustomize(folder.mLauncher)) {
                ColorPickerPreference colorpickerpreference = new ColorPickerPreference(folder.mLauncher);
                colorpickerpreference.setKey("pref_folder_background_color");
                colorpickerpreference.setHexValueEnabled(true);
                colorpickerpreference.setAlphaSliderEnabled(true);
                colorpickerpreference.setColor(SettingData.getFolderBackgroundColor(folder.mLauncher));
                colorpickerpreference.showDialog();
                colorpickerpreference.setOnPreferenceChangeListener(new FolderDropDownColorChangeListener(this));
            }
            break;
        default:
            break;
        }
    }

    FolderDropDownListener(Folder folder1) {
        folder = folder1;
    }
}
