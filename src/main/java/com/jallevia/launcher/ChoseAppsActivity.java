/*
 * Shows every app from the launcher model as a checkable list and returns the user's choice to the
 * caller as a result. The caller picks one of two selection modes through the static starters: a
 * ComponentName list (mSelectApps) or a JSON list of App entries (mSelectAppsWithUser). onCreate
 * reads the extras, copies and filters the model's apps and sorts them with the selected ones
 * first. Row clicks then toggle membership in whichever list is active. The request code decides
 * which apps are filtered, which options appear, and which result format the Done button sends
 * back.
 */
package com.jallevia.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallevia.launcher.util.WordLocaleUtils;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChoseAppsActivity extends BaseThemeActivity {

    ArrayList<AppInfo> mApps;
    int mRequestCode;
    ArrayList<ComponentName> mSelectApps;
    ArrayList<App> mSelectAppsWithUser;
    String mFilterApps;
    String mTitle;
    Drawable mDefaultDrawable;
    LauncherModel mModel;
    private ListView mListView;

    private LinearLayout mButtonLayout;

    CheckBox hide_system_wide_checkbox;

    /**
     * JSON mode: the caller passes the current selection as JSON, and the result is handed back in
     * the same form.
     */
    public static void startActivityForJsonResult(Activity context, String selectApps, String title,
            int requestCode) {
        Intent i = new Intent(context, ChoseAppsActivity.class);
        i.putExtra("bound_selected_apps_json", selectApps);
        i.putExtra("bound_request_code", requestCode);
        i.putExtra("bound_activity_title", title);
        context.startActivityForResult(i, requestCode);
    }

    public static void startActivityForComponentNameResult(Activity context,
            ArrayList<ComponentName> selectApps, String title, int requestCode) {
        Intent i = new Intent(context, ChoseAppsActivity.class);
        i.putParcelableArrayListExtra("bound_selected_apps", selectApps);
        i.putExtra("bound_request_code", requestCode);
        i.putExtra("bound_activity_title", title);
        context.startActivityForResult(i, requestCode);
    }


    /**
     * Unlike the other starter, this one refuses a null list, and it also passes a filter string
     * of packages to leave out of the list.
     */
    public static void startActivityForComponentNameResult(Activity context,
            ArrayList<ComponentName> selectApps, String filterApps, String title, int requestCode) {
        if (selectApps == null) {
            throw new NullPointerException("the param list cannot be null,you can make it a new ArrayList<ComponentName>() ");

        }

        Intent i = new Intent(context, ChoseAppsActivity.class);
        i.putParcelableArrayListExtra("bound_selected_apps", selectApps);
        i.putExtra("bound_filter_apps", filterApps);
        i.putExtra("bound_request_code", requestCode);
        i.putExtra("bound_activity_title", title);
        context.startActivityForResult(i, requestCode);
    }

	/**
	 * The row's tag is the AppInfo set in getView; the current state comes from isChecked, and the
	 * app is then removed from or added to the active selection list before the checkbox is
	 * updated to match.
	 */
	public void ItemClick(View view) {

		AppInfo app = (AppInfo) view.getTag();
		CheckBox markCb = (CheckBox) view.findViewById(R.id.mark);
		boolean this_is_checked = false;
		String pkgName = app.componentName.getPackageName();

		this_is_checked = isChecked(app);

		if (this_is_checked) {

			if (mSelectApps != null) {
				mSelectApps.remove(app.componentName);
			} else if (mSelectAppsWithUser != null) {
				// App entries are matched with App.equal, not list equality, so the index is found
				// by hand; if there is no match, nothing is removed.
				int position = -1;
				for (int i = 0; i < mSelectAppsWithUser.size(); i++) {
					App tamp = mSelectAppsWithUser.get(i);
					if (tamp.equal(app)) {
						position = i;
						break;

					}
				}

				if(position>=0) {
					mSelectAppsWithUser.remove(position);

				}
			}
			markCb.setChecked(false);
		} else {

			if (mSelectApps != null) {
				mSelectApps.add(app.componentName);
			} else if (mSelectAppsWithUser != null) {

				App tamp = new App(app);
				mSelectAppsWithUser.add(tamp);
			}
			markCb.setChecked(true);
		}

	}

	/**
	 * When both lists exist, mSelectApps wins; if neither exists, every app reads as unchecked.
	 */
	final boolean isChecked(AppInfo app) {
		boolean this_is_checked = false;
		ComponentName componentName = app.componentName;
		if (mSelectApps != null) {

			this_is_checked = mSelectApps.contains(componentName);

		} else if (mSelectAppsWithUser != null) {

			for (App tamp : mSelectAppsWithUser) {

				if (tamp.equal(app)) {
					this_is_checked = true;
					break;
				}
			}
		}
		return this_is_checked;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean nightModeEnable = SettingData.getNightModeEnable(ChoseAppsActivity.this);
		setContentView(R.layout.applist_activity);
		LauncherAppState appState = LauncherAppState.getInstance();
		mModel = appState.getModel();
		IconCache iconCache = appState.getIconCache();
		mDefaultDrawable = iconCache.getFullResDefaultActivityIcon();
		
		// The JSON is parsed into a list of App; when parsing fails or the JSON is empty, an empty
		// list is used so that JSON mode stays active.
		String selectApps = getIntent().getStringExtra(
				"bound_selected_apps_json");
		if (selectApps != null) {
			Gson gson = new Gson();
			try {
			mSelectAppsWithUser = gson.fromJson(selectApps,
					new AppListTypeToken(this).getType());
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			if(mSelectAppsWithUser==null) {
				mSelectAppsWithUser = new ArrayList<App>();
			}

		}

		// In JSON mode this extra is absent, so mSelectApps stays null and isChecked, ItemClick
		// and the comparator fall through to mSelectAppsWithUser.
		mSelectApps = getIntent().getParcelableArrayListExtra("bound_selected_apps");

		mFilterApps = getIntent().getStringExtra("bound_filter_apps");

		// With no request code extra, the screen behaves as code 33, the hide-apps mode.
		mRequestCode = getIntent().getIntExtra("bound_request_code", 33);
		mTitle = getIntent().getStringExtra("bound_activity_title");
		mListView = (ListView) findViewById(R.id.appList);
		if(nightModeEnable) {
			mListView.setDivider(new ColorDrawable(ContextCompat.getColor(this,R.color.setting_line_color)));
			mListView.setDividerHeight(1);
		}
        mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);

        // The hide-system-wide row exists only in mode 33, and it is made visible only when not
        // running as the iOS-style launcher.
        if (mRequestCode == 33) {
            View hideSystemWidely = findViewById(R.id.hide_system_wide);
            if (hideSystemWidely != null) {
                hide_system_wide_checkbox = (CheckBox) findViewById(R.id.hide_system_wide_checkbox);
                hide_system_wide_checkbox.setChecked(SettingData.getPrefHideAppsIsSystemWide(this));
                hideSystemWidely.setOnClickListener(new HideSystemWideRowClickListener(this));
                if (!Utilities.IS_IOS_LAUNCHER) {
                    hideSystemWidely.setVisibility(View.VISIBLE);
                }
            }
        }

		if(mTitle!=null) {
			ActionBar bar = getActionBar();
			if(bar!=null) {			
				bar.setTitle(mTitle);				
				bar.setDisplayHomeAsUpEnabled(true);
				bar.setDisplayShowHomeEnabled(false);
			}
		}
		mButtonLayout.setVisibility(View.VISIBLE);
			
		Button donebutton = (Button) findViewById(R.id.done);
		// In day mode with the normal launcher model, the Done text is set to white.
		if(!isNightMode) {
			if (TextUtils.equals(launcherModel, "launcher_model_normal")) {
				donebutton.setTextColor(0xffffffff);
			}
		}

		donebutton.setOnClickListener(new DoneClickListener(this));
		// A shallow copy is taken so that filtering and sorting here never reorder or shrink the
		// model's own list.
		mApps = (ArrayList<AppInfo>) mModel.mBgAllAppsList.data.clone();
		if (mRequestCode == 34) {
			Launcher.folderAppIfNeeds(mApps);
		}
		// Codes 33, 68, 69 and 71 keep the full list, while every other code passes it through
		// Launcher.hideAndPfolderAppIfNeeds first.
		if (mRequestCode != 33 && mRequestCode != 68 && mRequestCode != 69 && mRequestCode != 71) {
			Launcher.hideAndPfolderAppIfNeeds(ChoseAppsActivity.this,mApps);
		}

		// Filtering must run before sorting so that the adapter only ever sees the final list.
		doFilterIntentIfNecessary();
		Collections.sort(mApps, new SelectedFirstComparator(this));
		mListView.setAdapter(new SelectorAdapter());
	}

	/**
	 * mFilterApps is read as package names each followed by ';'; any app whose package plus ';'
	 * occurs in it is dropped, so "com.a;com.b;" removes the apps of both packages.
	 */
	private void doFilterIntentIfNecessary() {
		if (!TextUtils.isEmpty(mFilterApps) && mApps != null) {
			ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

			for (AppInfo appInfo : mApps) {
				ComponentName cn = appInfo.componentName;
				String appCompName = cn.getPackageName() + ";";
				if (mFilterApps.contains(appCompName)) {
					apps.add(appInfo);
				}
			}
			
			mApps.removeAll(apps);
			apps.clear();
		}
	}
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // The settings action appears only for code 68 in the iOS-style launcher, and it opens the
        // security and privacy settings screen.
        if (Utilities.IS_IOS_LAUNCHER) {
          if (mRequestCode == 68) {
            getMenuInflater().inflate(R.menu.chose_apps_activity_actionbar_button, menu);
          }
        }
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mApps.clear();
		mApps = null;
		mDefaultDrawable = null;
		hide_system_wide_checkbox = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == R.id.choose_apps_setting) {
            Intent intent = new Intent(ChoseAppsActivity.this, CommonSecurityAndPrivacyPrefActivity.class);
            startActivity(intent);
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	@Override
	protected void onStop() {
		super.onStop();

	}
	
	/**
	 * Used by the folder modes: the ComponentName selection is sent back, and a folder_id given by
	 * the caller is passed on, defaulting to -1.
	 */
	protected final void returnAppList() {
		if (mSelectApps == null) {
			setResult(RESULT_CANCELED);
			return;
		}
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("intent_key_apps", mSelectApps);
		if (getIntent().hasExtra("folder_id")) {
			// The folder mode hands back the folder the apps are for.
			intent.putExtra("folder_id", getIntent().getLongExtra("folder_id", -1L));
		}
		setResult(RESULT_OK, intent);
	}

	/**
	 * The system-wide checkbox is saved only here, which is why toggling the row alone changes
	 * nothing until Done is pressed.
	 */
	protected final void returnAppsJsonString() {
		if(hide_system_wide_checkbox != null){
			SettingData.setPrefHideAppsIsSystemWide(this, hide_system_wide_checkbox.isChecked());
		}
		Intent intent = new Intent();

		// With no JSON list, the result carries no apps extra, and mode 33 then stores that absent
		// value.
		if (mSelectAppsWithUser != null) {
			String jsonString = new Gson().toJson(mSelectAppsWithUser);
			intent.putExtra("intent_key_apps", jsonString);
		}
		if (mRequestCode == 33) {
			// The hide list is stored at once and the home screen told, so it drops or brings back apps.
			SettingData.setHideAppsJson(this, intent.getStringExtra("intent_key_apps"), true);
			sendBroadcast(new Intent("com.model.x.launcher.ACTION_HIDE_APPS_CHANGE").setPackage(getPackageName()));
		}
		setResult(RESULT_OK, intent);
	}
	/**
	 * Each selected component is flattened and followed by ';', so two apps give
	 * "com.a/.Main;com.b/.Main;"; null entries are skipped.
	 */
	protected final void returnAppsStr() {
		if (mSelectApps == null) {
			setResult(RESULT_CANCELED);
			return;
		}

		StringBuffer apps = new StringBuffer();
		if (mSelectApps != null ) {
			for (ComponentName cn : mSelectApps) {
				if (cn != null) {
					apps.append(cn.flattenToString()).append(";");
				}
			}
		}
		String excludeApps = apps.toString();
		Intent intent = new Intent();
		intent.putExtra("intent_key_apps", excludeApps);
		setResult(RESULT_OK, intent);
	}

	final class SelectorAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public final int getCount() {
			if (mApps != null)
				return mApps.size();
			else
				return 0;
		}

		public final Object getItem(int position) {
			if (mApps != null)
				return mApps.get(position);
			else
				return null;
		}

		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows are reused as they are, so every field is reset on each call, including
		 * the checkbox state taken from isChecked.
		 */
		public final View getView(int position, View convertView,ViewGroup parent) {
			View view;
			if (convertView == null)
				view = inflater.inflate(R.layout.hidden_app_list_item,
						parent, false);
			else
				view = convertView;
			if (mApps == null)
				return view;
			AppInfo app = mApps.get(position);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			CheckBox markCb = (CheckBox) view.findViewById(R.id.mark);
			TextView latter = (TextView) view.findViewById(R.id.appName);

			latter.setText(app.title);
			// A missing or recycled icon bitmap falls back to the model's default activity icon.
			if (app.iconBitmap != null
					&& !app.iconBitmap.isRecycled()) {
				icon.setImageBitmap(app.iconBitmap);
			} else
				icon.setImageDrawable(mDefaultDrawable);
			
			markCb.setChecked(isChecked(app));

			// ItemClick reads the AppInfo back from this tag.
			view.setTag(app);
			return view;
		}

		SelectorAdapter() {
			inflater = getLayoutInflater();
		}
	}

 

    /**
     * A TypeToken subclass keeps the generic ArrayList<App> type at runtime, which Gson needs to
     * build App elements and not plain maps.
     */
    static final class AppListTypeToken extends TypeToken<ArrayList<App>> {
        final ChoseAppsActivity activity;

        AppListTypeToken(ChoseAppsActivity choseappsactivity) {
            super();
            activity = choseappsactivity;
        }
    }

    static final class SelectedFirstComparator implements Comparator<Object> {

		/**
		 * Matches by the flattened component string against App.getComponentName and returns the
		 * first index, or -1.
		 */
		private static int indexOfComponent(ArrayList<App> apps, ComponentName cn) {
			int i = 0;
			for(App app : apps) {
				if(TextUtils.equals(cn.flattenToString(), app.getComponentName())){
					return i;
				}
				i++;
			}
			return -1;
		}
		final ChoseAppsActivity activity;

        SelectedFirstComparator(ChoseAppsActivity choseappsactivity) {
            super();
            activity = choseappsactivity;
        }

        /**
         * Selected apps come first; then titles are compared with the locale Collator, and ties
         * are broken by component name so the order stays stable.
         */
        public final int compare(Object obj, Object obj1) {
            AppInfo object1 = (AppInfo) obj;
            AppInfo object2 = (AppInfo) obj1;
            int mark = 0;
            if (object1 == null || object2 == null) {
                return mark;
            }

            Collator collator = Collator.getInstance();
            boolean isSelected1 = false;
            boolean isSelected2 = false;
            // The non-empty ComponentName list is used first; when both lists are empty or null,
            // no app counts as selected and only titles decide the order.
            if(activity.mSelectApps != null && !activity.mSelectApps.isEmpty()){
                isSelected1 = activity.mSelectApps.indexOf(object1.componentName) >= 0;
                isSelected2 = activity.mSelectApps.indexOf(object2.componentName) >= 0;

            }else if(activity.mSelectAppsWithUser != null && !activity.mSelectAppsWithUser.isEmpty()){
                isSelected1 = indexOfComponent(activity.mSelectAppsWithUser,object1.componentName) >= 0;
                isSelected2 = indexOfComponent(activity.mSelectAppsWithUser,object2.componentName) >= 0;
            }
            // A selected "Zoo" therefore sorts ahead of an unselected "App".
            if (isSelected1 && !isSelected2) {
                //选中的放前面
                return -1;
            } else if(isSelected2 && !isSelected1){
                return 1;
            }

           String firstStr = "";
           String secondStr = "";
           if (object1.title != null) {
                firstStr = object1.title.toString().trim();
            }
           // A title whose first character is a Latin letter is compared as it is; any other
           // non-empty title is replaced by what WordLocaleUtils.getFirstLetter returns for it.
           if (firstStr.length() == 0){
               firstStr = "";
           }else if(!firstStr.substring(0, 1).matches("[a-zA-Z]+")){
               firstStr = WordLocaleUtils.getIntance().getFirstLetter(firstStr);
           }

            if (object2.title != null) {
                secondStr = object2.title.toString().trim();
            }
            if (secondStr.length() == 0){
                secondStr = "";
            }else if(!secondStr.substring(0, 1).matches("[a-zA-Z]+")){
                secondStr = WordLocaleUtils.getIntance().getFirstLetter(secondStr);
            }
            mark = collator.compare(firstStr, secondStr);
            if(0 == mark){
                mark = object1.componentName.compareTo(object2.componentName);
            }
            return mark;
        }
    }

    static final class HideSystemWideRowClickListener implements View.OnClickListener {
        final ChoseAppsActivity activity;

        HideSystemWideRowClickListener(ChoseAppsActivity choseappsactivity) {
            super();
            activity = choseappsactivity;
        }

        /**
         * Only flips the checkbox; the value is saved later by returnAppsJsonString.
         */
        public final void onClick(View view) {
            if (activity.hide_system_wide_checkbox != null) {
                activity.hide_system_wide_checkbox.setChecked(!activity.hide_system_wide_checkbox.isChecked());
            }
        }
    }

    static final class DoneClickListener implements View.OnClickListener {
        final ChoseAppsActivity activity;

        DoneClickListener(ChoseAppsActivity choseappsactivity) {
            super();
            activity = choseappsactivity;
        }

        /**
         * Codes 68 and 71 return the semicolon string, and 33 and 69 return JSON. The folder codes
         * 34 to 37 need at least two selected apps, otherwise a toast is shown and the screen
         * stays open. Code 72 needs at least one app and otherwise stays open silently. Any other
         * code finishes without setting a result.
         */
        public final void onClick(View view) {
            switch (activity.mRequestCode) {
                case 68:
                    activity.returnAppsStr();
                    break;

                case 33:
                    activity.returnAppsJsonString();
                    break;

                case 71:
                    activity.returnAppsStr();
                    break;

                case 69:
                    activity.returnAppsJsonString();
                    break;

                case 34:
                case 35:
                case 36:
                case 37:
                    if (activity.mSelectApps == null || activity.mSelectApps.size() < 2) {
                        Toast.makeText(activity, R.string.new_drawer_folder_limit, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        activity.returnAppList();
                        break;
                    }

                case 72:
                    if (activity.mSelectApps == null || activity.mSelectApps.size() <= 0) {
                        return;
                    } else {
						activity.returnAppList();
						break;
                    }

                default:
                    break;
            }
            activity.finish();
        }
    }
}
