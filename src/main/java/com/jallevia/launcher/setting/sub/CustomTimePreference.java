/*
 * Shows a row with a time label from its own layout, and lets code set that label before or after
 * the view exists.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevia.launcher.R;

public class CustomTimePreference extends Preference {
	private TextView mTime;
	private Context mContext;

	/**
	 * Holds the latest setTime text, so a view that onCreateView creates later starts with it.
	 */
	private String time;
	public CustomTimePreference(Context context) {
		this(context, null);
	}

	public CustomTimePreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTimePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		mContext = context;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		super.onCreateView(parent);
		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View LinearLayout2 = inflate.inflate(R.layout.pref_display_mode_turn_on, null);
		mTime = (TextView) LinearLayout2.findViewById(R.id.time);

		if (time != null) {
			mTime.setText(time);
		}
		return LinearLayout2;
	}

	public final void setTime(String timeText) {
		time = timeText;
		// mTime stays null until onCreateView runs, and until then the text waits in time.
		if (mTime != null) {
			mTime.setText(timeText);
		}
	}
}
