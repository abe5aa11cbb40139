/*
 * A switch preference that copies its checked state onto the row's android.R.id.checkbox view on
 * each bind, sets two optional indicator icons, and then signals an optional bind listener.
 * setChecked stores the value so a later bind can show it, and also updates the bound checkbox at
 * once if one exists.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;

public class CustomSwitchPreference extends SwitchPreference {

	private CheckBox block;
	/**
	 * Holds the last value passed to setChecked, which onBindView copies to the checkbox.
	 */
	private boolean defaultValue;
	private OnBindViewListener listener;
	private TextView label;
	private Drawable drawable;
	private LinearLayout layout;
	private ImageView mPointImageView;
	
	public interface OnBindViewListener {
		public void ready();
	}

	public CustomSwitchPreference(Context context) {
		super(context);
	}

	public CustomSwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSwitchPreference(Context context, AttributeSet attrs,
								  int defStyle) {
		super(context, attrs, defStyle);
	}

	public final CheckBox getCheckBox() {
		return block;
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);

		// All lookups share one try block whose exceptions are ignored, such as a row that is not
		// a LinearLayout or has no checkbox. Steps after the failing one are skipped, but the
		// listener below still runs.
		try
		{
			layout = (LinearLayout) view;
			label = (TextView) layout.findViewById(android.R.id.title);
			block = (CheckBox)layout.findViewById(android.R.id.checkbox);
			block.setChecked(defaultValue);

			if (drawable != null) {
				// setBackground exists from API 16 on; older versions use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= 16) {
					block.setBackground(drawable);
				} else {
					block.setBackgroundDrawable(drawable);
				}
			}
			mPointImageView = (ImageView) layout.findViewById(R.id.notdefault_launcher_icon);
			if(mPointImageView != null) {
				mPointImageView.setVisibility(View.VISIBLE);
			}

			final ImageView mAlert = (ImageView) layout.findViewById(R.id.setting_exclamation_mark);
			if (mAlert != null) {
				// The exclamation icon shows only while this app is not the default launcher.
				if(Utilities.isDefaultLauncher(this.getContext())) {
					mAlert.setVisibility(View.GONE);
				} else {
					mAlert.setVisibility(View.VISIBLE);
				}
			}

		}
		catch (Exception e)
		{}

		if (listener != null)
		{
			listener.ready();
		}
	}

	@Override
	public void setChecked(boolean checked)
	{
		defaultValue = checked;

		if (block != null)
		{
			block.setChecked(checked);
		}

		// defaultValue and the checkbox are updated before the super call, so any bind that
		// follows shows the new state.
		super.setChecked(checked);
	}


	public final void setOnBindViewListener(OnBindViewListener listener) {
		this.listener = listener;
	}

	public void setOnPreferenceChangeListener(final OnPreferenceChangeListener listener) {
		super.setOnPreferenceChangeListener(listener);
	}

	public void setOnPreferenceClickListener(final OnPreferenceClickListener listener) {
		super.setOnPreferenceClickListener(listener);
	}
}
