/*
 * Lets the user pick one drawable from another installed package and returns that choice to the
 * caller. onCreate reads the package name from the intent and loads its drawable names through
 * ThemeUtil. When no ordered list is available, it falls back to the sorted keys of ThemeUtil's
 * map. IconAdapter turns those names into list rows of up to five resource ids, giving each
 * category header a row of its own. A RulerView that jumps to header rows is shown when there are
 * enough category letters; otherwise the list uses fast scroll. A tap on an icon puts its details
 * into a RESULT_OK intent and finishes.
 */
package com.jallevia.launcher.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.R;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.widget.RulerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ChangeIconSelectActivity extends Activity implements RulerView.OnRulerChangeListener{
	
	ListView mListView;
	
	/**
	 * Drawable names in display order; entries that start with "<>" are category headers, not
	 * drawables.
	 */
	ArrayList<String> mIconName;
	
	/**
	 * Maximum number of icons per list row.
	 */
	private final int COLUMN_NUM = 5;
	/**
	 * Resources of the chosen package, which setupData uses to turn names into drawable ids. It
	 * stays null if the package lookup fails.
	 */
	private Resources mResources;
	private String mPackageName;
	IconAdapter mIconAdapter;
	ThemeUtil mThemeUtil;
	private View.OnClickListener mOnClickListener;
	private RulerView mRulerView;
	/**
	 * True only when ThemeUtil supplied an ordered list, which may contain headers.
	 */
	private boolean mHasCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_icon_selected_activity);
		// The title and package come from extras set by the launching code.
		setTitle(getIntent().getStringExtra("app_name"));
		mPackageName = getIntent().getStringExtra("package_name");
		mThemeUtil = new ThemeUtil(false);
		try {
			// If the theme package cannot be loaded, the activity closes without setting a result.
			mThemeUtil.setThemePackage(this, mPackageName);
		} catch (Exception e) {
			finish();
			return;
		}
		if(mResources == null){
			PackageManager pm = getPackageManager();
			try {
				mResources = pm.getResourcesForApplication(mPackageName);
			} catch (PackageManager.NameNotFoundException e) {}
		}
		try {
			mIconName = mThemeUtil.getDrawableList();

			// Fallback path: the map's keys are sorted case-insensitively, so "b", "A", "c" become
			// "A", "b", "c". This list has no "<>" headers.
			if(mIconName == null || mIconName.size() == 0){
				ArrayList<String> list1;
				HashMap<String, String> hashMap = mThemeUtil.getDrawableHashMap();
				list1 = new ArrayList<String>(hashMap.keySet());
				Collections.sort(list1, new Comparator<String>() {                 
				       public int compare(String str1, String str2) {
				           return str1.compareToIgnoreCase(str2);
				       }
				   });
				mIconName = list1;
				mHasCategory = false;
			}else{
				mHasCategory = true;
			}

		} catch (Exception e) {}

		mListView = (ListView) findViewById(R.id.change_icon_listview);
		mRulerView = (RulerView) findViewById(R.id.ruler_view);
		// The constructor runs setupData at once, so mIconName and mResources must already be set
		// before this line.
		mIconAdapter = new IconAdapter(this);

		mRulerView.setOnRulerChangeListener(this);
		// Concatenates the category keys in insertion order, which is the order the headers
		// appear. Headers "#", "A", "B" give the ruler text "#AB".
		StringBuilder builder = new StringBuilder();
		for(String key : mIconAdapter.mCategoryInteger.keySet()){
			builder.append(key);
		}
		String specifyThoughContent = new String(builder);
		// Only show the ruler when there are enough category letters
		if(!TextUtils.isEmpty(specifyThoughContent) && specifyThoughContent.length() >=  10){
			specifyThoughContent = new String(builder);
			mRulerView.changeValue(specifyThoughContent);
			mListView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			
			// White letters on the dark bubble background.
			mRulerView.setRulerTextColor(0xFFFFFFFF);
			mRulerView.setBackgroundColor(getResources().getColor(R.color.bubble_dark_background));
			
		}else{
			// Too few letters for a useful ruler, so it is hidden and the list's own fast-scroll
			// thumb is shown instead.
			mRulerView.setVisibility(View.GONE);
			mListView.setFastScrollAlwaysVisible(true);
			mListView.setFastScrollEnabled(true);
		}
		mListView.setAdapter(mIconAdapter);
		// getView reads this field when rows are bound, so rows receive the listener through bind.
		mOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only icon cells return a result; clicks on other views do nothing.
				if(v instanceof IconItemLayout){
					IconItemLayout item = (IconItemLayout) v;
					Intent intent = new Intent();
					// The result carries the cell's mIcon, its mThemeResource and the source
					// package.
					intent.putExtra("icon_name", item.mIcon);
					intent.putExtra("r", item.mThemeResource);
					intent.putExtra("package_name", mPackageName);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}

		};
	}
	
	public final class IconAdapter extends BaseAdapter{
		/**
		 * Maps a category letter to the mList row index of its header; insertion order drives the
		 * ruler text.
		 */
		protected LinkedHashMap<String, Integer> mCategoryInteger = new LinkedHashMap<String, Integer>();
		protected LayoutInflater mInflater;
		/**
		 * Each entry is one list row: either a single header string, or up to COLUMN_NUM drawable
		 * ids stored as strings.
		 */
		private ArrayList<ArrayList<String>> mList;

		public IconAdapter(Context context) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			setupData();
		}
		
		private static boolean isCategory(String icon){
			return icon != null && icon.startsWith("<>");
		}
		
		
		// Groups icon resource ids into rows of COLUMN_NUM; each category header gets a row of its own
		private void setupData(){
			if(mList == null){
				mList = new ArrayList<ArrayList<String>>();
			}else{
				mList.clear();
			}
			ArrayList<String> list = new ArrayList<String>();
			for(int i = 0; i < mIconName.size(); ++i){
				String iconName = mIconName.get(i);
				// A header first closes any partly filled icon row, then becomes its own
				// single-element row.
				if(isCategory(iconName)){
					if(list.size() > 0){
						mList.add(new ArrayList<String>(list));
						list.clear();
					}
					list.add(iconName);
					
					// Every header longer than three characters shares the "#" key, which points
					// only at the first such header.
					if(iconName.length() > 3){
						if(!mCategoryInteger.containsKey("#")){
							mCategoryInteger.put("#", mList.size());
						}
					}else{
						// For short headers, the key is the character after "<>": "<>A" gives
						// substring(2, 3) = "A". A bare "<>" gives an empty key. A later header
						// with the same key replaces the earlier row index.
						int begin = Math.min(iconName.length(), 2);
						int end = Math.min(iconName.length(), 3);
						// mList.size() is read before the header row is added, so it equals that
						// header row's index.
						mCategoryInteger.put(iconName.substring(begin, end), mList.size());
					}
					
					mList.add(new ArrayList<String>(list));
					list.clear();
					continue;
				}
				if(list.size() >= COLUMN_NUM){
					continue;
				}
				
				int r = 0;
				if(iconName != null){
					// getIdentifier returns 0 for names that do not resolve in that package, and
					// such names are dropped. Example: "<>A" followed by seven resolvable names
					// gives rows ["<>A"], then five ids, then two ids, with A mapped to 0.
					r = mResources.getIdentifier(iconName, "drawable", mPackageName);
				}
				if(r > 0){
					list.add(String.valueOf(r));
					// A row is closed as soon as it holds COLUMN_NUM ids.
					if(list.size() == COLUMN_NUM){
						mList.add(new ArrayList<String>(list));
						list.clear();
					}
				}
				
			}
			// Keeps the last partly filled row.
			if(list.size() > 0){
				mList.add(new ArrayList<String>(list));
				list.clear();
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ArrayList<String> list = mList.get(position);
			// Only header rows hold exactly one entry starting with "<>", so this test tells
			// headers apart from icon rows.
			if(list.size() == 1 && isCategory(list.get(0))){
				// A recycled view is reused only if it is already a TextView. The text drops the
				// "<>" prefix, so "<>A" shows "A".
				if(convertView == null || !(convertView instanceof TextView)){
					convertView = mInflater.inflate(R.layout.text_view_item, null);
				}
				((TextView)convertView).setText(list.get(0).substring(2));
				return convertView;
			}

			// A header view can't be reused for icons, so a row view is inflated unless the
			// recycled one is already an icon row.
			if(convertView == null || convertView instanceof TextView){
				convertView = mInflater.inflate(R.layout.single_list_view_item, null);
			}

			IconSingleListItemView item = (IconSingleListItemView) convertView;
			// The row gets the adapter position, its ids, the package and the click listener.
			item.bind(position, list, mPackageName, mOnClickListener);
			return item;
		}
	}

	@Override
	public void onRulerChange(String alphabet) {
		if(mIconAdapter != null){
			// A letter without a header entry has no mapping, and nothing scrolls.
			Integer integer = mIconAdapter.mCategoryInteger.get(alphabet);
			if(integer != null){
				// Scrolls the header row to the top of the list with zero offset and zero
				// duration.
				mListView.smoothScrollToPositionFromTop(integer, 0, 0);
			}
		}
	}

	@Override
	public void removeRulerChange() {
		
	}

	@Override
	protected void onDestroy() {
		
		// The analytics library is told first, because killProcess then ends the whole app
		// process.
		MobclickAgent.onKillProcess(getApplicationContext());

        android.os.Process.killProcess(android.os.Process.myPid()); 
		super.onDestroy();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports pause and resume to the analytics library in step with the activity lifecycle.
		MobclickAgent.onPause(this);
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}

}
