/*
 * Settings screen where each launcher gesture is linked to an action. onCreate loads the
 * preference XML, adjusts the list's padding and night-mode colours, and gives each of nine
 * gesture preferences a click listener that calls LauncherAction.guestureControl. It then stores
 * the unlock state in isCharge, which decides how seven of those gestures are set up.
 * setAllGuestureSummary writes each gesture's stored action into its summary. It runs at the end
 * of onCreate and again in every onResume, and isCharge also gates the analytics call in
 * onPreferenceTreeClick.
 */
package com.jallevia.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;

public class GestureAndButtonsPrefActivity extends BaseSettingActivity {
	/**
	 * Each field holds the preference that onCreate finds by the same key. It stays null if the
	 * XML lacks that key, and onDestroy clears it again.
	 */
	private Preference pref_guesture_swipe_down;
	private Preference pref_guesture_swipe_up;

	private Preference pref_guesture_pinch_in;
	private Preference pref_guesture_pinch_out;

	private Preference pref_guesture_desktop_double_tap;
	private Preference pref_guesture_two_fingers_up;
	private Preference pref_guesture_two_fingers_down;
	private Preference pref_guesture_two_fingers_rotate_ccw;
	private Preference pref_guesture_two_fingers_rotate_cw;

	/**
	 * Stays false until onCreate sets it from AppUtil.isFeatureUnlock. It controls the summaries
	 * and the tree-click logging of the seven gestures other than swipe up and swipe down.
	 */
	private boolean isCharge = false;

	/**
	 * Passes each preference's stored action from SettingData, the name of a summary string and
	 * the shared entry array to LauncherSetting.setGuestureSummary. Swipe down and swipe up are
	 * refreshed whenever their preference exists; the other seven are refreshed only when isCharge
	 * is true. The call in onCreate comes after isCharge is set, so the first pass already sees
	 * the real unlock state.
	 */
	private void setAllGuestureSummary() {

		// Loaded once per call and shared by every summary below instead of being read from
		// resources for each gesture.
		final String[] actionValues = this.getResources().getStringArray(R.array.pref_guesture_action_entries);

		if (pref_guesture_swipe_down != null) {
			LauncherSetting.setGuestureSummary(this, SettingData.getGuestureSwipeDown(this), "pref_guesture_swipe_down_string", pref_guesture_swipe_down, actionValues);
		}
		if (pref_guesture_swipe_up != null) {
			LauncherSetting.setGuestureSummary(this, SettingData.getGuestureSwipeUp(this), "pref_guesture_swipe_up_string", pref_guesture_swipe_up, actionValues);
		}
		// While locked, these preferences are skipped here and keep whatever summary they already
		// had.
		if (isCharge && pref_guesture_pinch_in != null) {
			LauncherSetting.setGuestureSummary(this, SettingData.getGuesturePinchIn(this), "pref_guesture_pinch_in_string", pref_guesture_pinch_in, actionValues);
		}
		if (isCharge && pref_guesture_pinch_out != null) {
			LauncherSetting.setGuestureSummary(this, SettingData.getGuesturePinchOut(this), "pref_guesture_pinch_out_string", pref_guesture_pinch_out, actionValues);
		}
		if (isCharge && pref_guesture_desktop_double_tap != null) {
			LauncherSetting.setGuestureSummary(this, SettingData.getGuestureDesktopDoubleTap(this), "pref_guesture_desktop_double_tap_string", pref_guesture_desktop_double_tap,
					actionValues);
		}
		if (isCharge && pref_guesture_two_fingers_up != null) {

			LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersUp(this), "pref_guesture_two_fingers_up_string", pref_guesture_two_fingers_up, actionValues);

		}
		if (isCharge && pref_guesture_two_fingers_down != null) {

			LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersDown(this), "pref_guesture_two_fingers_down_string", pref_guesture_two_fingers_down, actionValues);

		}
		if (isCharge && pref_guesture_two_fingers_rotate_ccw != null) {

			LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersRotateCCW(this), "pref_guesture_two_fingers_rotate_ccw_string",
					pref_guesture_two_fingers_rotate_ccw, actionValues);

		}
		if (isCharge && pref_guesture_two_fingers_rotate_cw != null) {

			LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersRotateCW(this), "pref_guesture_two_fingers_rotate_cw_string", pref_guesture_two_fingers_rotate_cw,
					actionValues);
		}
	}

	/**
	 * Static entry point that starts this screen from any Context, then records the start as a
	 * tracked event.
	 */
	public static void startPrefActivity(Context context) {
		Intent i = new Intent(context, GestureAndButtonsPrefActivity.class);
		context.startActivity(i);
		EventTracker.onEventWithType(context, "StartPrefActivity", "GestureAndButtonsPrefActivity");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findPreference calls below; until the XML is added, they have
		// nothing to find.
		addPreferencesFromResource(R.xml.settings_gesture_and_buttons);
		boolean nightMode = SettingData.getNightModeEnable(this);
		ListView listView = getListView();
		if (listView != null) {
			// Removes only left and right padding from the list and its parent, keeping the
			// current top and bottom values.
			listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
			View parent = (View) listView.getParent();
			if (parent != null) {
				parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
			}
			// Only night mode sets an explicit 1-pixel divider and background colour; otherwise
			// the list keeps the theme's defaults.
			if (nightMode) {
				listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
				listView.setDividerHeight(1);
				listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
			}

		}

		// swipe down
		pref_guesture_swipe_down = findPreference("pref_guesture_swipe_down");
		if (pref_guesture_swipe_down != null) {
			pref_guesture_swipe_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherAction.guestureControl(preference);
					return false;
				}
			});
		}
		// swipe up
		pref_guesture_swipe_up = findPreference("pref_guesture_swipe_up");
		if (pref_guesture_swipe_up != null) {
			pref_guesture_swipe_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherAction.guestureControl(preference);
					return false;
				}
			});
		}
		// pinch in
		pref_guesture_pinch_in = findPreference("pref_guesture_pinch_in");
		if (pref_guesture_pinch_in != null) {
			pref_guesture_pinch_in.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherAction.guestureControl(preference);
					return false;
				}
			});
		}
		// pinch out
		pref_guesture_pinch_out = findPreference("pref_guesture_pinch_out");
		if (pref_guesture_pinch_out != null) {
			pref_guesture_pinch_out.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherAction.guestureControl(preference);
					return false;
				}
			});
		}

		// desktop double tap
		pref_guesture_desktop_double_tap = findPreference("pref_guesture_desktop_double_tap");
		if (pref_guesture_desktop_double_tap != null) {
			pref_guesture_desktop_double_tap.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherAction.guestureControl(preference);
					return false;
				}
			});
		}

		// two fingers up
		pref_guesture_two_fingers_up = findPreference("pref_guesture_two_fingers_up");
		if (pref_guesture_two_fingers_up != null) {
			pref_guesture_two_fingers_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherAction.guestureControl(preference);
					return false;
				}
			});
		}

		// two fingers down
		pref_guesture_two_fingers_down = findPreference("pref_guesture_two_fingers_down");
		if (pref_guesture_two_fingers_down != null) {
			pref_guesture_two_fingers_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherAction.guestureControl(preference);
					return false;
				}
			});
		}

		// two fingers rotate ccw
		pref_guesture_two_fingers_rotate_ccw = findPreference("pref_guesture_two_fingers_rotate_ccw");
		if (pref_guesture_two_fingers_rotate_ccw != null) {
			pref_guesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherAction.guestureControl(preference);
					return false;
				}
			});
		}

		// two fingers rotate cw
		pref_guesture_two_fingers_rotate_cw = findPreference("pref_guesture_two_fingers_rotate_cw");
		if (pref_guesture_two_fingers_rotate_cw != null) {
			pref_guesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherAction.guestureControl(preference);
					return false;
				}
			});
		}

		// Read only after all listeners are attached; the setup branch below and
		// setAllGuestureSummary both rely on it being set by this point.
		isCharge = AppUtil.isFeatureUnlock(this);

		// Locked: the seven extra gestures are passed, with this activity, to
		// setupPrimePreferenceClick. Unlocked: they are passed to setupPrimePreferenceLayout.
		// Swipe up and swipe down go through neither branch.
		if (!isCharge) {
			LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_in);
			LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_out);
			LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_desktop_double_tap);

			LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_up);
			LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_down);
			LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_ccw);
			LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_cw);
		} else {
			LauncherSetting.setupPrimePreferenceLayout(pref_guesture_pinch_in);
			LauncherSetting.setupPrimePreferenceLayout(pref_guesture_pinch_out);
			LauncherSetting.setupPrimePreferenceLayout(pref_guesture_desktop_double_tap);
			LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_up);
			LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_down);
			LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_ccw);
			LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_cw);
		}
		// Fills in the summaries for the first time, now that isCharge is known.
		setAllGuestureSummary();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pref_guesture_swipe_down = null;
		pref_guesture_swipe_up = null;
		pref_guesture_pinch_in = null;
		pref_guesture_pinch_out = null;
		pref_guesture_desktop_double_tap = null;
		pref_guesture_two_fingers_up = null;
		pref_guesture_two_fingers_down = null;
		pref_guesture_two_fingers_rotate_ccw = null;
		pref_guesture_two_fingers_rotate_cw = null;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) button finishes the screen and returns false; every other item is passed
		// to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return false;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume, so the analytics session follows this
		// screen's visible period.
		MobclickAgent.onPause(this);
	}

	@Override
	@Deprecated
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
		LauncherSetting.GAOnPreferenceClickTree(preference);
		if (isCharge && (preference == pref_guesture_pinch_in || preference == pref_guesture_pinch_out || preference == pref_guesture_desktop_double_tap
				|| preference == pref_guesture_two_fingers_up || preference == pref_guesture_two_fingers_down || preference == pref_guesture_two_fingers_rotate_ccw
				|| preference == pref_guesture_two_fingers_rotate_cw)) {
			String key = preference.getKey();
			LauncherSetting.GAOnPrimeFeatureEnable(key, preference.getContext());
		}

		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Summaries are recomputed on every return to the foreground, so an action chosen since
		// the last visit shows here; this runs before the analytics resume call.
		setAllGuestureSummary();
		MobclickAgent.onResume(this);
	}
}
