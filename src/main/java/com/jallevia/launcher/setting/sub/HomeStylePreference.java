/*
 * Binds a custom row with two choices, each a container plus its radio button, to the stored
 * isDisableAllApps flag: desktop checked means true and drawer checked means false. onCreateView
 * finds the views, sets the initial check and registers this object as the click listener for all
 * four. onBindView re-reads the flag on each bind. It relies on onCreateView having filled the
 * fields first, which Preference.getView does for a new row.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Two-choice row, drawer or desktop, whose radio buttons reflect SettingData.isDisableAllApps;
 * a tap saves the choice there.
 */
public class HomeStylePreference extends android.preference.Preference
implements View.OnClickListener{
	private ViewGroup homeScreenDesktop;
	private ViewGroup homeScreenDrawer;
    private RadioButton homeScreenDrawerButton;
    private RadioButton homeScreenDesktopButton;
    private RadioGroup homeScreenGroup;

	public HomeStylePreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeStylePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This runs on every bind, including reused rows, so the buttons follow the stored flag even
	 * after it changed elsewhere.
	 */
	protected void onBindView(View v)
	{
		super.onBindView(v);
		boolean allApps = SettingData.isDisableAllApps(this.getContext());
		if (allApps) {
			this.homeScreenDesktopButton.setChecked(true);
		} else {
			this.homeScreenDrawerButton.setChecked(true);
		}
	}

	public void onClick(View view) {
		// A tap on a container acts like a tap on its radio button, and both buttons are set
		// explicitly so exactly one ends up checked.
		if ((this.homeScreenDrawer == view) || (this.homeScreenDrawerButton == view)) {
			this.homeScreenDrawerButton.setChecked(true);
			this.homeScreenDesktopButton.setChecked(false);
		} else if ((this.homeScreenDesktop == view) || (this.homeScreenDesktopButton == view)) {
			this.homeScreenDrawerButton.setChecked(false);
			this.homeScreenDesktopButton.setChecked(true);
		}
		// The pages are laid out by this setting when the launcher starts: it starts anew on return.
		boolean allApps = this.homeScreenDesktopButton.isChecked();
		// The flag is written and a restart requested only when the choice differs from the stored
		// value, so tapping the current choice changes nothing.
		if (allApps != SettingData.isDisableAllApps(this.getContext())) {
			SettingData.setDisableAllApps(this.getContext(), allApps);
			LauncherSetting.mRestartLauncher = true;
		}

	}

	protected View onCreateView(ViewGroup root)
	{
		View v = super.onCreateView(root);
		this.homeScreenDesktop = ((ViewGroup)v.findViewById(R.id.home_screen_desktop));
		this.homeScreenDrawer = ((ViewGroup)v.findViewById(R.id.home_screen_drawer));
		this.homeScreenDrawerButton = ((RadioButton)v.findViewById(R.id.home_screen_drawer_button));
		this.homeScreenDesktopButton = ((RadioButton)v.findViewById(R.id.home_screen_desktop_button));

		if (SettingData.isDisableAllApps(this.getContext())) {
			this.homeScreenDesktopButton.setChecked(true);
		}	else {
				this.homeScreenDrawerButton.setChecked(true);
			}
		this.homeScreenGroup = ((RadioGroup)v.findViewById(R.id.home_screen_radio_group));

		this.homeScreenDesktop.setOnClickListener(this);
		this.homeScreenDesktopButton.setOnClickListener(this);
		this.homeScreenDrawer.setOnClickListener(this);
		this.homeScreenDrawerButton.setOnClickListener(this);

		// In night mode the whole row gets the setting_item_color background; otherwise the
		// layout's own background stays.
		if(SettingData.getNightModeEnable(getContext())){
			v.setBackgroundColor(getContext().getResources().getColor(R.color.setting_item_color));
		}


		return v;
	}
}
