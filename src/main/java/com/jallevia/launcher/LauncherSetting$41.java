/*
 * Click listener that closes the setting guide by detaching the guide view from the view group
 * that holds it. It keeps a LauncherSetting reference alongside the two views.
 */
package com.jallevia.launcher;

import android.view.View;
import android.view.ViewGroup;

final class LauncherSetting$41 implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final ViewGroup settingView;
    final CenterSettingGuide guideView;

    LauncherSetting$41(LauncherSetting launcherSetting, ViewGroup viewGroup, CenterSettingGuide centerSettingGuide) {
        this.launcherSetting = launcherSetting;
        this.settingView = viewGroup;
        this.guideView = centerSettingGuide;
    }

    @Override
    public final void onClick(View view) {
        this.settingView.removeView(this.guideView);
    }
}
