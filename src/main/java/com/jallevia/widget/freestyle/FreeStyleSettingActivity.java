/*
 * Edits the settings of one free-style widget over a live preview and saves them on confirmation.
 * onCreate reads the widget id and style flag from the intent and picks the shape style. It loads
 * the stored count, scale, size and name flag into the seek bars and the style, and only then
 * attaches the listeners. The sibling listener classes write back into the package-visible fields
 * and call the sizing methods, and the click listener calls saveSettings. While the screen is
 * open, a receiver for the setting-change action reloads the app list.
 */
package com.jallevia.widget.freestyle;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.R;
import com.jallevia.widget.freestyle.util.CountedShapeStyle;
import com.jallevia.widget.freestyle.util.FreeStyleAppInfo;
import com.jallevia.widget.freestyle.util.ShapeFactory;
import com.jallevia.widget.freestyle.util.ShapeView;
import com.jallevia.widget.freestyle.util.WidgetPrefs;

import java.util.ArrayList;

public class FreeStyleSettingActivity extends Activity {
	
	/**
	 * True when started through launchWithStyle for a result. OK then returns RESULT_OK instead of
	 * broadcasting a change.
	 */
	boolean styleChosen;
	
	int appWidgetId;
	boolean showAppName;
	ArrayList<FreeStyleAppInfo> appList;
	float widgetScale;
	
	ShapeView shapeView;
	ShapeView.ShapeStyle shapeStyle;
	private View widgetView;
	private SeekBar columnSizeSeekBar;
	private SeekBar rowSizeSeekBar;
	private ToggleButton showAppNameToggle;
	private SeekBar appCountSeekBar;
	private SeekBar widgetSizeSeekBar;
	
	private int maxWidth;
	private int maxHeight;
	
	private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);
	private SeekBar.OnSeekBarChangeListener seekListener = new FreeStyleSettingSeekListener(this);
	private View.OnClickListener clickListener = new FreeStyleSettingClickListener(this);
	private BroadcastReceiver receiver = new FreeStyleSettingReceiver(this);

    /**
     * Opens the editor for an existing widget with no result expected, so OK broadcasts a change.
     */
    public static void launch(Context context, int appWidgetId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra(WidgetPrefs.STYLE_CHOSEN_KEY, false);
        context.startActivity(intent);
    }

	/**
	 * context must be an Activity, which gets the result under the widget id as request code. A
	 * styleId that matches neither style view adds no extras, so onCreate reads widget id -1 and
	 * returns early.
	 */
	public static void launchWithStyle(Context context, int appWidgetId, int styleId) {
		Intent intent = new Intent(context, FreeStyleSettingActivity.class);
		switch (styleId) {
			case R.id.ring_style:
				intent.putExtra("appWidgetId", appWidgetId);
				intent.putExtra("widget_style", 0);
				intent.putExtra(WidgetPrefs.STYLE_CHOSEN_KEY, true);
				break;
			case R.id.heart_style:
				intent.putExtra("appWidgetId", appWidgetId);
				intent.putExtra("widget_style", 1);
				intent.putExtra(WidgetPrefs.STYLE_CHOSEN_KEY, true);
				break;
		}
		((Activity) context).startActivityForResult(intent, appWidgetId);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freestyle_widget_setting);
		
		appWidgetId = getIntent().getIntExtra("appWidgetId", -1);

		// Without a widget id nothing is registered or bound, and only the inflated layout
		// remains.
		if (appWidgetId < 0) {
		    return;
        }

		styleChosen = getIntent().getBooleanExtra(WidgetPrefs.STYLE_CHOSEN_KEY, false);

		IntentFilter filter = new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
		registerReceiver(receiver, filter);
		
		int id = WidgetPrefs.getShapeId(this, appWidgetId);
		
		// stored shape ids map to factory styles 0 and 1
		switch (id) {
			case 101:
			    shapeStyle = ShapeFactory.create(this, 0);
				break;
			case 102:
			    shapeStyle = ShapeFactory.create(this, 1);
				break;
		}

		// A stored id other than 101 or 102 leaves shapeStyle null, so a new widget falls back to
		// the style chosen in launchWithStyle, or -1 if none was passed.
		if (shapeStyle == null) {
			shapeStyle = ShapeFactory.create(this, getIntent().getIntExtra("widget_style", -1));
		}

		if (shapeStyle == null) {
		    return;
        }

		shapeStyle.setWidgetId(appWidgetId);
		appList = WidgetPrefs.getAppList(this, appWidgetId, false);
		
		if (appList == null) {
			appList = new ArrayList<FreeStyleAppInfo>();
		}

		ImageView bg = findViewById(R.id.bg);

        // Below Android M the runtime check is skipped, so the wallpaper is shown. On newer
        // versions it is left out when the permission is denied.
        boolean hasStoragePermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        if (hasStoragePermission) {
            Drawable wallpaper = getWallpaper();
            bg.setImageDrawable(wallpaper);
        }

		shapeView = findViewById(R.id.shape);
		showAppNameToggle = findViewById(R.id.show_applicationname);
		appCountSeekBar = findViewById(R.id.application_count);
		widgetSizeSeekBar = findViewById(R.id.widget_size);
		columnSizeSeekBar = findViewById(R.id.column_size);
		rowSizeSeekBar = findViewById(R.id.row_size);
		
		widgetView = findViewById(R.id.widget);
		
		Button ok = findViewById(R.id.ok);
		Button cancel = findViewById(R.id.cancel);
		
		ok.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);
		
		// Progress ranges: app count 0..steps, size 0..70, columns and rows 0..2, which the seek
		// listener turns into 2..4 cells.
		appCountSeekBar.setMax(shapeStyle.getSteps());
		widgetSizeSeekBar.setMax(70);
		columnSizeSeekBar.setMax(2);
		rowSizeSeekBar.setMax(2);

		TextView countMin = findViewById(R.id.count_min);
		TextView countMax = findViewById(R.id.count_max);

		countMin.setText(shapeStyle.getMinCount() + "");
		countMax.setText(shapeStyle.getMaxCount() + "");

		int appCount = WidgetPrefs.getAppCount(this, appWidgetId);

		// Maps a stored count to a seek position. With min 4, max 12 and 4 steps, step is 2, so a
		// count of 8 gives progress 2.
		if (shapeStyle.getMinCount() <= appCount && appCount <= shapeStyle.getMaxCount()) {
			int step = (shapeStyle.getMaxCount() - shapeStyle.getMinCount()) / shapeStyle.getSteps();
			int progress = (appCount - shapeStyle.getMinCount()) / step;
			appCountSeekBar.setProgress(progress);
			shapeStyle.setCount(appCount);
		} else {
			// An out-of-range count starts at the maximum for a freshly chosen counted style, and
			// at the minimum otherwise.
			if (styleChosen && shapeStyle instanceof CountedShapeStyle) {
				appCountSeekBar.setProgress(shapeStyle.getSteps());
				shapeStyle.setCount(shapeStyle.getMaxCount());
			} else {
				appCountSeekBar.setProgress(0);
				shapeStyle.setCount(shapeStyle.getMinCount());
			}
		}

		int scale = WidgetPrefs.getWidgetScale(this, appWidgetId);

		// The seek bar starts at 30 percent. A stored scale of 65 gives progress 35 and
		// widgetScale 0.65.
		widgetSizeSeekBar.setProgress(scale - 30);
		widgetScale = scale / 100f;

        // The preview may use at most 65 percent of the screen each way. setWidgetWidth and
        // setWidgetHeight split these into quarters and fifths.
        maxWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.65d);
        maxHeight = (int) ((getResources().getDisplayMetrics().heightPixels) * 0.65d);

		int width = WidgetPrefs.getWidgetWidth(this, appWidgetId);
		setWidgetWidth(width);
		
		int height = WidgetPrefs.getWidgetHeight(this, appWidgetId);
		setWidgetHeight(height);
		
		showAppName = WidgetPrefs.getShowAppName(this, appWidgetId);
		
		showAppNameToggle.setChecked(showAppName);
		
		shapeStyle.setShowAppName(showAppName);
		shapeStyle.setAppList(appList);
		
		// Listeners are attached after the initial setProgress and setChecked calls, so that setup
		// fires none of their callbacks.
		showAppNameToggle.setOnCheckedChangeListener(checkedListener);
		appCountSeekBar.setOnSeekBarChangeListener(seekListener);
		widgetSizeSeekBar.setOnSeekBarChangeListener(seekListener);
		columnSizeSeekBar.setOnSeekBarChangeListener(seekListener);
		rowSizeSeekBar.setOnSeekBarChangeListener(seekListener);
		
		shapeView.setShapeStyle(shapeStyle);
	}

	@Override
	protected void onDestroy() {
		// Runs even when onCreate returned before registering, so the receiver is only
		// unregistered when a valid widget id let it be registered.
		if (appWidgetId >= 0) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	
	final void setWidgetWidth(int width) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
		// On a 1080-pixel-wide screen, maxWidth is 702 and a quarter is 175, so 3 columns give 525
		// pixels.
		params.width = (maxWidth / 4) * width;
		widgetView.setLayoutParams(params);
		
		updateShapeScale();
		widgetView.invalidate();
	}
	
	final void setWidgetHeight(int height) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
		// Rows are fifths of maxHeight, so 2 to 4 rows use two to four fifths of it.
		params.height = (maxHeight / 5) * height;
		widgetView.setLayoutParams(params);

		updateShapeScale();
		widgetView.invalidate();
	}

	/**
	 * Applies widgetScale to the shape view. The layout params are set back unchanged so the view
	 * is laid out again.
	 */
	final void updateShapeScale() {
		FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) shapeView.getLayoutParams();
		shapeView.setScale(widgetScale);
		shapeView.setLayoutParams(params);
	}

	/**
	 * Width and height are not saved here.
	 */
	public final void saveSettings() {
		// Stores the style, app list, shape type, scale percent (progress plus 30), name flag and
		// count. It is called only from the OK branch of the click listener, so Cancel leaves
		// stored values as they were.
		WidgetPrefs.saveShapeKind(this, appWidgetId, shapeStyle.getStyle());
		WidgetPrefs.saveAppList(this, appWidgetId, appList, false);
		WidgetPrefs.saveShapeType(this, appWidgetId, shapeStyle.getShapeType());
		WidgetPrefs.saveWidgetScale(this, appWidgetId, widgetSizeSeekBar.getProgress() + 30);
		WidgetPrefs.saveShowAppName(this, appWidgetId, showAppName);
		WidgetPrefs.saveAppCount(this, appWidgetId, shapeStyle.getCount());
	}

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}
}
