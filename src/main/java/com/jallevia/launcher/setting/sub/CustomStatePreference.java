/*
 * Shows a light or dark choice as two radio buttons, built from its own layout instead of the
 * default preference row. The initial check comes from the stored night-mode flag. Toggling the
 * dark button writes the flag and keeps the light button its opposite. If setDisplayPreActivity
 * was called, it also recreates that activity so the new colors take effect.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.DisplayPreActivity;

public class CustomStatePreference extends Preference {

	Context mContext;
	View contentView;
	android.widget.RadioButton mLeftButton;
	android.widget.RadioButton mRightButton;
	DisplayPreActivity displayPreActivity;
	
	public CustomStatePreference(Context context) {
		this(context, null);
	}

	public CustomStatePreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomStatePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The default row is created but discarded; the view returned is pref_display_mode_head,
		// inflated without a parent.
		super.onCreateView(parent);
		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflate.inflate(R.layout.pref_display_mode_head, null);
		mLeftButton = (android.widget.RadioButton) contentView.findViewById(R.id.display_mode_light);
		mRightButton = (android.widget.RadioButton) contentView.findViewById(R.id.display_mode_dark);
		if (SettingData.getNightModeEnable(mContext)) {
			mRightButton.setChecked(true);
			mLeftButton.setChecked(false);
		} else {
			mLeftButton.setChecked(true);
			mRightButton.setChecked(false);
		}

		// The listener is attached after the initial checks are set, so restoring state here
		// neither writes the setting nor recreates the activity. Only the dark button has a
		// listener, and both of its branches keep the light button the opposite.
		mRightButton.setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							mLeftButton.setChecked(false);
							SettingData.setNightModeEnable(mContext,true);
						} else {
							mLeftButton.setChecked(true);
							SettingData.setNightModeEnable(mContext,false);
						}
						if(displayPreActivity != null) {
							displayPreActivity.recreate();
						}
					}
				});
		return contentView;
	}

	public final void setDisplayPreActivity(DisplayPreActivity preActivity) {
		displayPreActivity = preActivity;
	}
}
