/*
 * Retunes the launcher's stored colors to the current wallpaper each time the callback fires,
 * using the palette already held in AutoChangeColorUtil. A super-light wallpaper takes one branch
 * and every other wallpaper takes the other. Each branch writes the weather-icon flag, the page
 * indicator color, the light/dark flag and the status-bar icon mode through SettingData. It swaps
 * the icon label, search bar, dock and folder label colors only when they still hold the opposite
 * automatic value. It then pushes the result to the status bar and to BubbleTextView's dimmed
 * color.
 */
package com.jallevia.launcher;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

import com.midelor.util.ResultCallback;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AutoChangeColorUtil;

final class Launcher$41 implements ResultCallback {
    /**
     * Activity whose resources supply the wallpaper_change colors and whose statusBar, when
     * present, is told the new color mode.
     */
    final Launcher launcher;

    Launcher$41(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    /**
     * Ignores its string argument; the outcome depends only on the shared wallpaper palette and on
     * the colors already saved in SettingData.
     */
    @Override
    public final void back(final String s) {
        final Palette wallpaperPalette = AutoChangeColorUtil.mWallpaperPalette;
        final StringBuilder sb = new StringBuilder();
        sb.append("bindItem back: ");
        sb.append((Object)wallpaperPalette);
        // Until a palette has been computed nothing is written, so the saved colors stay as they
        // were.
        if (wallpaperPalette == null) {
            return;
        }
        String s2;
        // Only a super-light palette counts as light; mid-tone and dark wallpapers both fall
        // through to "false" and the dark-wallpaper branch.
        if (AutoChangeColorUtil.isSuperLight(wallpaperPalette)) {
            s2 = "true";
        }
        else {
            AutoChangeColorUtil.isSuperDark(wallpaperPalette);
            s2 = "false";
        }
        SettingData.getWallpaperIsLight(LauncherApplication.getContext());
        // Colors are compared against the other mode's automatic value before being replaced, so a
        // color the user picked by hand survives the switch.
        if (s2.equals("true")) {
            SettingData.setWeatherIcon(LauncherApplication.getContext(), true);
            SettingData.setPageIndicatorColor(LauncherApplication.getContext(), this.launcher.getResources().getColor(R.color.wallpaper_change_light));
            if (SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == this.launcher.getResources().getColor(R.color.wallpaper_change_dark)) {
                SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), this.launcher.getResources().getColor(R.color.wallpaper_change_light));
            }
            // -1 is opaque white and -16777216 opaque black as ARGB ints, so a white search bar on
            // a light wallpaper becomes black and any other color is kept.
            if (SettingData.getSearchBarColor(LauncherApplication.getContext()) == -1) {
                SettingData.setSearchBarColor(LauncherApplication.getContext(), Color.parseColor("#000000"));
            }
            // The light flag is saved as the string "true" or "false", not as a boolean.
            SettingData.setWallpaperIsLight(LauncherApplication.getContext(), s2);
            // The two launcher flags are checked with else-if, so when both are set only the
            // IS_IOS_LAUNCHER block runs, and only it also adjusts the dock background.
            if (Utilities.IS_IOS_LAUNCHER) {
                if (SettingData.getDockBgColor(LauncherApplication.getContext()) == -1) {
                    SettingData.setDockBgColor(LauncherApplication.getContext(), -16777216);
                }
                SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#000000"));
                SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#000000");
                if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == -1) {
                    SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), -16777216);
                }
            }
            else if (Utilities.IS_S20_LAUNCHER) {
                SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#000000"));
                SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#000000");
                if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == -1) {
                    SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), -16777216);
                }
            }
            // statusBar may not exist yet, so the saved dark-icon setting below is what carries
            // the mode until it does.
            if (this.launcher.statusBar != null) {
                this.launcher.statusBar.updateStatusColorMode(true);
            }
            SettingData.setDesktopStatusDarkIcon(LauncherApplication.getContext(), true);
            BubbleTextView.updateDimmedColor(LauncherApplication.getContext(), false);
        }
        else {
            // Dark-wallpaper branch: mirrors the light one with the colors reversed.
            SettingData.setWeatherIcon(LauncherApplication.getContext(), false);
            SettingData.setPageIndicatorColor(LauncherApplication.getContext(), this.launcher.getResources().getColor(R.color.wallpaper_change_dark));
            if (SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == this.launcher.getResources().getColor(R.color.wallpaper_change_light)) {
                SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), this.launcher.getResources().getColor(R.color.wallpaper_change_dark));
            }
            // Unlike the light branch, a black search bar is reset to the
            // wallpaper_change_searchbar_dark resource rather than to plain white.
            if (SettingData.getSearchBarColor(LauncherApplication.getContext()) == -16777216) {
                SettingData.setSearchBarColor(LauncherApplication.getContext(), this.launcher.getResources().getColor(R.color.wallpaper_change_searchbar_dark));
            }
            SettingData.setWallpaperIsLight(LauncherApplication.getContext(), s2);
            if (Utilities.IS_IOS_LAUNCHER) {
                if (SettingData.getDockBgColor(LauncherApplication.getContext()) == -16777216) {
                    SettingData.setDockBgColor(LauncherApplication.getContext(), -1);
                }
                // Folder preview and auto color are overwritten unconditionally, while the folder
                // label only changes from black to white.
                SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#ffffff"));
                SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#FFFFFF");
                if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == -16777216) {
                    SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), -1);
                }
            }
            else if (Utilities.IS_S20_LAUNCHER) {
                SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#ffffff"));
                SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#FFFFFF");
                if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == -16777216) {
                    SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), -1);
                }
            }
            if (this.launcher.statusBar != null) {
                this.launcher.statusBar.updateStatusColorMode(false);
            }
            SettingData.setDesktopStatusDarkIcon(LauncherApplication.getContext(), false);
            // BubbleTextView's dimmed color receives true here and false in the light branch.
            BubbleTextView.updateDimmedColor(LauncherApplication.getContext(), true);
        }
    }
}
