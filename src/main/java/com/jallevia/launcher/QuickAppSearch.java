/*
 * Implements an app search panel for the launcher. An on-screen letter keyboard sends key events
 * into a text field. A text change that inserts characters restarts a background loader, which
 * ranks the drawer apps by how their title or its pinyin form matches the typed words, and the
 * ranked list fills a grid whose taps launch the app. Other buttons switch the grid to recent
 * apps, apps whose title starts with a digit, or all apps, with a label naming the list. Switching
 * the keyboard style stores the other style and broadcasts, and the receiver registered while
 * attached swaps the keyboard in, rebinds it and resizes it.
 */
package com.jallevia.launcher;

import android.annotation.TargetApi;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midelor.PinyinConverter;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as its own loader callbacks for loader id 0 and its own click listener for every key. As
 * Insettable, it turns the bottom inset into bottom padding.
 */
public class QuickAppSearch extends RelativeLayout implements
		LoaderManager.LoaderCallbacks, View.OnClickListener, Insettable {

	/**
	 * Filled by initBindView from whichever keyboard layout is currently inside mContent. mRecent
	 * and mStar are null-checked before use, so the layout may lack them.
	 */
	private ImageButton mKeyA, mKeyB, mKeyC, mKeyD, mKeyE, mKeyF, mKeyG, mKeyH,
			mKeyI, mKeyJ, mKeyK, mKeyL, mKeyM, mKeyN, mKeyO, mKeyP, mKeyQ,
			mKeyR, mKeyS, mKeyT, mKeyU, mKeyV, mKeyW, mKeyX, mKeyY, mKeyZ,
			mDelete, mChange, mPound, mRecent, mStar;
	private FrameLayout mContent;
	EditText mSearchText;
	TextView mShowText;
	private TextView mShowEmpty;
	private GridView mGridView;
	/**
	 * Set from the context in onFinishInflate. Its mDrawerShowApps list is the source for
	 * searching and for the all-apps and digit-title lists, and it owns the receiver registration.
	 */
	Launcher mLauncher;
	LoaderManager mLoaderManager;

	public QuickAppSearch(Context context) {
		super(context);
	}

	public QuickAppSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickAppSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public QuickAppSearch(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// 名称以数字开头的应用
	private ArrayList<AppInfo> getNumberTitleApps() {
		// Runs on the background thread started in onFinishInflate and filters the drawer apps
		// through titleStartWithNumber, keeping drawer order.
		ArrayList<AppInfo> list = new ArrayList<>();
		for (AppInfo info : this.mLauncher.mDrawerShowApps) {
			if (titleStartWithNumber(info)) {
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Tests both the raw lowercased title and the title with spaces removed against the digits 0
	 * to 9. For example, " 2048" fails the raw test because of its leading space, but "2048" with
	 * spaces removed starts with "2", so the result is true.
	 */
	static boolean titleStartWithNumber(AppInfo info) {
		String title = info.title.toString().toLowerCase();
		String titleNoSpace = title.trim().replaceAll(" ", "");
		for (int i = 0; i < 10; i++) {
			if (title.startsWith(String.valueOf(i))
					|| titleNoSpace.startsWith(String.valueOf(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Must run after a keyboard layout has been added to mContent, because findViewById searches
	 * the current view tree. The receiver calls it again after each keyboard swap so the new
	 * buttons get listeners and the fields stop pointing at removed views.
	 */
	private void initBindView() {

		this.mKeyA = (ImageButton) findViewById(R.id.quick_a);
		this.mKeyB = (ImageButton) findViewById(R.id.quick_b);
		this.mKeyC = (ImageButton) findViewById(R.id.quick_c);
		this.mKeyD = (ImageButton) findViewById(R.id.quick_d);
		this.mKeyE = (ImageButton) findViewById(R.id.quick_e);
		this.mKeyF = (ImageButton) findViewById(R.id.quick_f);
		this.mKeyG = (ImageButton) findViewById(R.id.quick_g);
		this.mKeyH = (ImageButton) findViewById(R.id.quick_h);
		this.mKeyI = (ImageButton) findViewById(R.id.quick_i);
		this.mKeyJ = (ImageButton) findViewById(R.id.quick_j);
		this.mKeyK = (ImageButton) findViewById(R.id.quick_k);
		this.mKeyL = (ImageButton) findViewById(R.id.quick_l);
		this.mKeyM = (ImageButton) findViewById(R.id.quick_m);
		this.mKeyN = (ImageButton) findViewById(R.id.quick_n);
		this.mKeyO = (ImageButton) findViewById(R.id.quick_o);
		this.mKeyP = (ImageButton) findViewById(R.id.quick_p);
		this.mKeyQ = (ImageButton) findViewById(R.id.quick_q);
		this.mKeyR = (ImageButton) findViewById(R.id.quick_r);
		this.mKeyS = (ImageButton) findViewById(R.id.quick_s);
		this.mKeyT = (ImageButton) findViewById(R.id.quick_t);
		this.mKeyU = (ImageButton) findViewById(R.id.quick_u);
		this.mKeyV = (ImageButton) findViewById(R.id.quick_v);
		this.mKeyW = (ImageButton) findViewById(R.id.quick_w);
		this.mKeyX = (ImageButton) findViewById(R.id.quick_x);
		this.mKeyY = (ImageButton) findViewById(R.id.quick_y);
		this.mKeyZ = (ImageButton) findViewById(R.id.quick_z);
		this.mDelete = (ImageButton) findViewById(R.id.quick_delete);
		this.mChange = (ImageButton) findViewById(R.id.quick_change);
		this.mPound = (ImageButton) findViewById(R.id.quick_pound);
		this.mSearchText = (EditText) findViewById(R.id.quick_input_text);
		this.mShowText = (TextView) findViewById(R.id.quick_show_text);
		this.mShowEmpty = (TextView) findViewById(R.id.quick_show_empty);
		this.mGridView = (GridView) findViewById(R.id.quick_gridview);
		this.mKeyBoradFirst = (LinearLayout) findViewById(R.id.quick_first);
		this.mKeyBoradSecond = (LinearLayout) findViewById(R.id.quick_second);
		this.mKeyBoradThird = (LinearLayout) findViewById(R.id.quick_third);
		this.mKeyBoradFourth = (LinearLayout) findViewById(R.id.quick_fourth);
		this.mKeyBoradFifth = (LinearLayout) findViewById(R.id.quick_fifth);
		this.mRecent = (ImageButton) findViewById(R.id.quick_recent);
		this.mStar = (ImageButton) findViewById(R.id.quick_star);
		this.mChangeLayout = (LinearLayout) findViewById(R.id.quick_change_layout);

		this.mKeyA.setOnClickListener(this);
		this.mKeyB.setOnClickListener(this);
		this.mKeyC.setOnClickListener(this);
		this.mKeyD.setOnClickListener(this);
		this.mKeyE.setOnClickListener(this);
		this.mKeyF.setOnClickListener(this);
		this.mKeyG.setOnClickListener(this);
		this.mKeyH.setOnClickListener(this);
		this.mKeyI.setOnClickListener(this);
		this.mKeyJ.setOnClickListener(this);
		this.mKeyK.setOnClickListener(this);
		this.mKeyL.setOnClickListener(this);
		this.mKeyM.setOnClickListener(this);
		this.mKeyN.setOnClickListener(this);
		this.mKeyO.setOnClickListener(this);
		this.mKeyP.setOnClickListener(this);
		this.mKeyQ.setOnClickListener(this);
		this.mKeyR.setOnClickListener(this);
		this.mKeyS.setOnClickListener(this);
		this.mKeyT.setOnClickListener(this);
		this.mKeyU.setOnClickListener(this);
		this.mKeyV.setOnClickListener(this);
		this.mKeyW.setOnClickListener(this);
		this.mKeyX.setOnClickListener(this);
		this.mKeyY.setOnClickListener(this);
		this.mKeyZ.setOnClickListener(this);
		this.mDelete.setOnClickListener(this);
		this.mChange.setOnClickListener(this);
		this.mPound.setOnClickListener(this);
		if (this.mRecent != null) {
			this.mRecent.setOnClickListener(this);
		}
		if (this.mStar != null) {
			this.mStar.setOnClickListener(this);
		}

		this.mDelete.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// Clearing the text fires the text watcher with an inserted count of 0, so the
				// grid also switches to all apps.
				QuickAppSearch.this.mSearchText.setText("");

				return true;
			}
		});

	}

	/**
	 * 清空搜索框中的文字
	 */
	public final void clear() {

		// The null check lets clear() be called before onFinishInflate has bound the field.
		if (this.mSearchText != null) {
			this.mSearchText.setText("");
		}

	}

	/**
	 * Derives row heights from the display height and the stored keyboard style. A style value
	 * other than the two constants leaves the heights as the layout set them. The QWERTY branch
	 * sizes only the first three rows.
	 */
	private void initKeyboard() {
		int screenHeight = ((Launcher) getContext()).getWindowManager()
				.getDefaultDisplay().getHeight();

		// 自动计算键盘高度
		switch (SettingData.getQuickSearchKeyboardStyle(getContext())) {

			// A-Z键盘
			case mStyleA :
				// Integer division: on a 1920 px high display each of the five A-Z rows gets 128
				// px, 640 px in total.
				this.mKeyBoradFirst.getLayoutParams().height = (int) (screenHeight / 15);
				this.mKeyBoradSecond.getLayoutParams().height = (int) (screenHeight / 15);
				this.mKeyBoradThird.getLayoutParams().height = (int) (screenHeight / 15);
				this.mKeyBoradFourth.getLayoutParams().height = (int) (screenHeight / 15);
				this.mKeyBoradFifth.getLayoutParams().height = (int) (screenHeight / 15);
				// QWERTY键盘
				break;
			case mStyleB :
				// On a 1920 px high display, 1920 × 0.075 gives 144 px for each of the three
				// QWERTY rows.
				this.mKeyBoradFirst.getLayoutParams().height = (int) (screenHeight * 0.075f);
				this.mKeyBoradSecond.getLayoutParams().height = (int) (screenHeight * 0.075f);
				this.mKeyBoradThird.getLayoutParams().height = (int) (screenHeight * 0.075f);
				break;
			default :
				break;
		}
	}

	private LinearLayout mKeyBoradFirst, mKeyBoradSecond, mKeyBoradThird,
			mKeyBoradFourth, mKeyBoradFifth, mChangeLayout;
	/**
	 * These literal-initialized final fields are compile-time constants, which is what lets them
	 * serve as case labels in the string switches. They are also the values stored in the setting.
	 */
	final String mStyleA = "A-Z keyboard";
	final String mStyleB = "QWERTY keyboard";
	/**
	 * Latest text of the search field, written by the text watcher before a restart and read by
	 * onCreateLoader when it builds a loader.
	 */
	String mQuery = "";

	/**
	 * Feeds a key press into the search field, then shows the keyboard-change bar only while the
	 * field is empty.
	 */
	private void keyDown(int keyCode) {
		// A VISIBLE label means a list label such as "Recent Apps" is showing. The
		// first key press hides it, and if that key is delete, the whole text is cleared rather
		// than one character.
		if (this.mShowText != null && this.mShowText.getVisibility() == View.VISIBLE) {

			this.mShowText.setVisibility(View.GONE);
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				this.mSearchText.setText("");
			}
		}
		// A synthesized ACTION_DOWN event lets the EditText itself insert the letter or delete at
		// the cursor, which in turn fires the text watcher.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		this.mSearchText.onKeyDown(keyCode, event);

		// The change bar shows only with empty text, so typing hides it and deleting the last
		// letter brings it back.
		if (this.mSearchText.getText().toString().equals("")) {
			this.mChangeLayout.setVisibility(View.VISIBLE);
		} else {
			this.mChangeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Computes ranked matches off the main thread. mQuery is set by onCreateLoader right after
	 * construction and before loading starts, and each restart builds a new loader, so one loader
	 * always searches a single query.
	 */
	static final class QuickSearchLoader
			extends
				AsyncTaskLoader<ArrayList<AppInfo>> {
		String mQuery;
		Context mContext;
		ArrayList<AppInfo> allApps;
		/**
		 * Splits on runs of whitespace, the '|' character (it sits literally inside the character
		 * class) or Java space characters. For example, "ab cd" becomes ["ab", "cd"].
		 */
		private static final Pattern SPLIT_PATTERN = Pattern
				.compile("[\\s|\\p{javaSpaceChar}]+");

		public QuickSearchLoader(Context context, ArrayList<AppInfo> allApps) {
			super(context);
			mContext = context;
			this.allApps = allApps;
			// Marks the content as changed while the loader is not yet started, so the first
			// onStartLoading sees the flag and forces a load.
			onContentChanged();
		}

		@Override
		protected final void onStartLoading() {
			// Loads only when the changed flag is set. The flag is consumed by this check, so a
			// second start without a new change delivers nothing new.
			if (takeContentChanged()) {
				forceLoad();
			}
			super.onStartLoading();
		}

		@Override
		protected final void onStopLoading() {
			super.onStopLoading();
			// Stopping also cancels any load in progress.
			cancelLoad();
		}

		@Override
		public final void deliverResult(ArrayList<AppInfo> data) {
			super.deliverResult(data);
		}

		@Override
		protected final void onReset() {
			super.onReset();
		}

		@Override
		protected final ArrayList<AppInfo> onLoadInBackground() {
			return super.onLoadInBackground();
		}

		@Override
		public final ArrayList<AppInfo> loadInBackground() {

			ArrayList<AppInfo> ret = new ArrayList<>();
			ret.clear();
			// A null or empty query yields an empty list instead of every app.
			if (this.mQuery == null || "".equals(this.mQuery)) {

				return ret;
			}
			ret = getTitleMatchResultApp(this.mQuery);
			return ret;
		}

		@Override
		protected final boolean onCancelLoad() {
			return super.onCancelLoad();
		}

		/**
		 * Scores each app with matches() and collects it into the bucket for its score, 1 to 11,
		 * dropping score 0. It then concatenates the buckets in ascending order, so a lower score
		 * ranks higher and each bucket keeps allApps order. For example, an app scoring 2 is
		 * listed after every app scoring 1, whatever their drawer positions.
		 */
		private ArrayList<AppInfo> getTitleMatchResultApp(String query) {
			query = query.toLowerCase();
			final String[] words = SPLIT_PATTERN.split(query);
			final ArrayList<AppInfo> ret = new ArrayList<>();
			ArrayList<AppInfo> matchecr1 = new ArrayList<>();
			ArrayList<AppInfo> matchecr2 = new ArrayList<>();
			ArrayList<AppInfo> matchecr3 = new ArrayList<>();
			ArrayList<AppInfo> matchecr4 = new ArrayList<>();
			ArrayList<AppInfo> matchecr5 = new ArrayList<>();
			ArrayList<AppInfo> matchecr6 = new ArrayList<>();
			ArrayList<AppInfo> matchecr7 = new ArrayList<>();
			ArrayList<AppInfo> matchecr8 = new ArrayList<>();
			ArrayList<AppInfo> matchecr9 = new ArrayList<>();
			ArrayList<AppInfo> matchecr10 = new ArrayList<>();
			ArrayList<AppInfo> matchecr11 = new ArrayList<>();

			for (final AppInfo info : this.allApps) {
				int mark = matches(info, words);
				if (mark == 0) {
					continue;
				}
				switch (mark) {
					case 1 :
						matchecr1.add(info);
						break;
					case 2 :
						matchecr2.add(info);
						break;
					case 3 :
						matchecr3.add(info);
						break;
					case 4 :
						matchecr4.add(info);
						break;
					case 5 :
						matchecr5.add(info);
						break;
					case 6 :
						matchecr6.add(info);
						break;
					case 7 :
						matchecr7.add(info);
						break;
					case 8 :
						matchecr8.add(info);
						break;
					case 9 :
						matchecr9.add(info);
						break;
					case 10 :
						matchecr10.add(info);
						break;
					case 11 :
						matchecr11.add(info);
						break;
					default :
						break;
				}
			}

			ret.addAll(matchecr1);
			ret.addAll(matchecr2);
			ret.addAll(matchecr3);
			ret.addAll(matchecr4);
			ret.addAll(matchecr5);
			ret.addAll(matchecr6);
			ret.addAll(matchecr7);
			ret.addAll(matchecr8);
			ret.addAll(matchecr9);
			ret.addAll(matchecr10);
			ret.addAll(matchecr11);
			return ret;

		}

		/**
		 * Returns a rank where lower is better. 1 means the full title or its pinyin, with or
		 * without spaces, starts with a word. 1 to 4 means one of the first four title pieces
		 * matches, and 5 any later title piece. 5 to 8 means one of the first four pinyin pieces
		 * matches, and 9 any later pinyin piece. 10 means the word occurs in the pinyin initials,
		 * 11 that it starts a run of pinyin after skipping leading syllables, and 0 that nothing
		 * matched.
		 */
		private static int matches(final AppInfo info,
									final String[] words) {
			int match = 0;
			// A null or empty title never matches.
			if (TextUtils.isEmpty(info.title)) {
				return 0;
			} else {
				// Any exception thrown while scoring makes the app score 0, which leaves it out of
				// the results.
				try {
					String appAllName = info.title.toString().toLowerCase();
					String pinyinName = PinyinConverter.getInstance().toPinyin(appAllName)
							.toLowerCase();
					// 全名或拼音全名去掉空格，用于判断会有些全名拼音效果更好
					String appAllNameNoSpace = appAllName.trim().replaceAll(
							" ", "");
					String pinyinAllNameNoSpace = pinyinName.trim().replaceAll(
							" ", "");
					// Words are tried in order. The first word that produces a score ends the
					// loop, so later words never raise or lower it.
					for (int i = 0; i < words.length; i++) {
						String w = words[i];
						// 1、全名匹配,其中一个出来只判断第一次（即后边如果有其他词没选到，权重会比较低）
						if (appAllName.startsWith(w)) {
							match = 1;
							break;
						}
						// 2、拼音全名匹配,其中一个出来只判断第一次（即后边如果有其他词没选到，权重会比较低）
						if (pinyinName.startsWith(w)) {
							match = 1;
							break;
						}
						// 3、拼音全名去掉空格判断，这样的不合理会出来一堆垃圾兼同音的，所以需要客户在搜索词中输入所有汉字
						// 全拼音才能全部匹配，因为兼同音首字母没有空格，如果是邮箱拼音会有空格，不过这种类型的就不应该给搜索
						if (pinyinAllNameNoSpace.startsWith(w)) {
							match = 1;
							break;
						}
						// 5\6\7\8、全名分词匹配，对全名一些词中额外有字母数字的匹配效果好些
						// 例如：元气私熊-g12，只有第一个词元汉字起作用来匹配，第二个词全是字母数字
						// g12就没啥用起不到匹配效果（例如有键盘显示的情况），而后面的分词起到作用若第一个词输错了但是与第二个词有相关联数字字母，
						// 也会出来一堆垃圾兼同音的，不过好歹权重比拼音靠后 因为判断前4位只要有一个满足就会退出。
						String[] appAllNameSplit = appAllName.split(" ");
						String[] appPinyinNameSplit = pinyinName.split(" ");
						// One loop walks both piece arrays: indexes below the title piece count
						// test title pieces, and the rest test pinyin pieces shifted by that
						// count. For example, with 2 title pieces, j = 2 tests pinyin piece 0.
						int count = appAllNameSplit.length
								+ appPinyinNameSplit.length;
						boolean Macth = false;
						for (int j = 0; j < count; j++) {
							if (j < appAllNameSplit.length) {
								if (appAllNameSplit[j].startsWith(w)) {
									// The third title piece (j = 2) gives 3.
									if (j < 4) {
										match = j + 1;
										Macth = true;
									} else {
										// 第5个及以后的分词命中，若后面的判断都不满足则权重为5
										match = 5;
									}
									// The first matching piece ends the scan. Title pieces come
									// first, so a title hit from the fifth piece on stops the
									// pinyin pieces from being examined.
									break;
								}
							} else {
								if (appPinyinNameSplit[j
										- appAllNameSplit.length].startsWith(w)) {
									if ((j - appAllNameSplit.length) < 4) {
										// The second pinyin piece (index 1) gives 6, and the fifth
										// or later gives 9. Either sets Macth, ending the word
										// loop at once.
										match = (j - appAllNameSplit.length) + 5;
									} else {
										match = 9;
									}
									Macth = true;
									break;
								}
							}
						}
						// A score of 5 from a late title piece does not set Macth. The checks
						// below can still overwrite it with 10 or 11.
						if (Macth) {
							break;
						}

						// 9、拼音，各首字母输入
						String firstPinyin = "";
						// Joins the first letter of each pinyin piece. If the pinyin form were
						// "zhi fu bao", the initials would be "zfb".
						for (int j = 0; j < appPinyinNameSplit.length; j++) {
							firstPinyin += appPinyinNameSplit[j].substring(0,
									1);
						}
						// Uses contains, not startsWith, so "fb" also matches "zfb" in the middle
						// and scores 10.
						if (firstPinyin.contains(w)) {
							match = 10;
							break;
						}

						// 10、拼音连续输入
						String str = pinyinAllNameNoSpace;
						// Removes one syllable's length at a time from the space-free pinyin and
						// tests what remains. With "zhi fu bao" and the word "fubao", removing
						// "zhi" leaves "fubao", which matches and scores 11. The loop stops before
						// the last syllable, since removing it would leave nothing.
						for (int j = 0; j < (appPinyinNameSplit.length - 1); j++) {
							int length = appPinyinNameSplit[j].length();
							// Empty pieces have no length to remove and are skipped.
							if (length > 0) {
								str = str.substring(length, str.length());
								if (str.startsWith(w)) {
									match = 11;
									break;
								}
							} else {
								continue;
							}
						}
						// Ends the word loop when this word produced 5 or 11. Otherwise the next
						// word is tried.
						if (match != 0) {
							break;
						}
					}
				} catch (Exception e) {
					return 0;
				}
			}
			return match;
		}

	}

	/**
	 * A new receiver is created on each attach and registered on the launcher for the
	 * keyboard-change action. onDetachedFromWindow unregisters it. Registration failures are only
	 * printed.
	 */
	@Override
	protected void onAttachedToWindow() {
		IntentFilter intentFilter = new IntentFilter();
		this.mReceiver = new myReceiver();
		intentFilter.addAction("quick_search_update");
		try {
			this.mLauncher.registerReceiver(this.mReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.quick_a :
				keyDown(KeyEvent.KEYCODE_A);
				break;
			case R.id.quick_b :
				keyDown(KeyEvent.KEYCODE_B);
				break;
			case R.id.quick_c :
				keyDown(KeyEvent.KEYCODE_C);
				break;
			case R.id.quick_d :
				keyDown(KeyEvent.KEYCODE_D);
				break;
			case R.id.quick_e :
				keyDown(KeyEvent.KEYCODE_E);
				break;
			case R.id.quick_f :
				keyDown(KeyEvent.KEYCODE_F);
				break;
			case R.id.quick_g :
				keyDown(KeyEvent.KEYCODE_G);
				break;
			case R.id.quick_h :
				keyDown(KeyEvent.KEYCODE_H);
				break;
			case R.id.quick_i :
				keyDown(KeyEvent.KEYCODE_I);
				break;
			case R.id.quick_j :
				keyDown(KeyEvent.KEYCODE_J);
				break;
			case R.id.quick_k :
				keyDown(KeyEvent.KEYCODE_K);
				break;
			case R.id.quick_l :
				keyDown(KeyEvent.KEYCODE_L);
				break;
			case R.id.quick_m :
				keyDown(KeyEvent.KEYCODE_M);
				break;
			case R.id.quick_n :
				keyDown(KeyEvent.KEYCODE_N);
				break;
			case R.id.quick_o :
				keyDown(KeyEvent.KEYCODE_O);
				break;
			case R.id.quick_p :
				keyDown(KeyEvent.KEYCODE_P);
				break;
			case R.id.quick_q :
				keyDown(KeyEvent.KEYCODE_Q);
				break;
			case R.id.quick_r :
				keyDown(KeyEvent.KEYCODE_R);
				break;
			case R.id.quick_s :
				keyDown(KeyEvent.KEYCODE_S);
				break;

			case R.id.quick_t :
				keyDown(KeyEvent.KEYCODE_T);
				break;
			case R.id.quick_u :
				keyDown(KeyEvent.KEYCODE_U);
				break;
			case R.id.quick_v :
				keyDown(KeyEvent.KEYCODE_V);
				break;
			case R.id.quick_w :
				keyDown(KeyEvent.KEYCODE_W);
				break;
			case R.id.quick_x :
				keyDown(KeyEvent.KEYCODE_X);
				break;
			case R.id.quick_y :
				keyDown(KeyEvent.KEYCODE_Y);
				break;
			case R.id.quick_z :
				keyDown(KeyEvent.KEYCODE_Z);
				break;

			case R.id.quick_delete :
				keyDown(KeyEvent.KEYCODE_DEL);
				break;
			// The text is cleared before the list is switched. The clear fires the text watcher,
			// which shows all apps, and showSpecialApps must come after it to replace that list.
			case R.id.quick_pound :

				if (this.mShowText != null) {
					this.mShowText.setVisibility(View.VISIBLE);
					this.mShowText.setText("Special Apps");
				}
				if (this.mSearchText != null) {
					this.mSearchText.setText("");

				}

				// mSpecialApps starts as an empty list, so this message also shows if the
				// background scan from onFinishInflate has not finished yet.
				if (this.mSpecialApps.size() == 0) {

					this.mShowEmpty.setVisibility(View.VISIBLE);
					this.mShowEmpty.setText("No special apps.");
				} else {
					this.mShowEmpty.setVisibility(View.GONE);
				}

				this.mAllappsAdapter.showSpecialApps();
				break;
			// Sets QWERTY unless the stored style is already QWERTY, in which case it sets A-Z.
			// The broadcast is handled by myReceiver, which rebuilds the keyboard.
			case R.id.quick_change :

				if (SettingData.getQuickSearchKeyboardStyle(getContext())
						.equals(this.mStyleB)) {
					SettingData.setQuickSearchKeyboardStyle(getContext(),
							this.mStyleA);
				} else {
					SettingData.setQuickSearchKeyboardStyle(getContext(),
							this.mStyleB);
				}

				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setAction("quick_search_update");
				getContext().sendBroadcast(i);

				break;

			// The recent list is built after the clear, so it replaces the all-apps list that the
			// cleared text selects.
			case R.id.quick_recent :

				if (this.mShowText != null) {
					this.mShowText.setVisibility(View.VISIBLE);
					this.mShowText.setText("Recent Apps");
				}

				if (this.mSearchText != null) {
					this.mSearchText.setText("");
				}
				this.mAllappsAdapter.showRecentApp();
				break;
			// Hides the change bar even though the text is then empty. The next key press
			// recomputes its visibility in keyDown.
			case R.id.quick_star :
				this.mChangeLayout.setVisibility(View.GONE);

				if (this.mShowText != null) {
					this.mShowText.setVisibility(View.VISIBLE);
					this.mShowText.setText("All Apps");
				}

				if (this.mSearchText != null) {
					this.mSearchText.setText("");

				}

				if (this.mShowEmpty != null) {
					this.mShowEmpty.setVisibility(View.GONE);
				}

				this.mAllappsAdapter.showAllApp();
				break;
			default :
				break;
		}

	}

	@Override
	public Loader<ArrayList<AppInfo>> onCreateLoader(int id, Bundle args) {
		// Called on initLoader and on each restartLoader. The current mQuery is copied into the
		// new loader so it searches the text as it was at restart.
		QuickSearchLoader loader = new QuickSearchLoader(this.mLauncher,
				this.mLauncher.mDrawerShowApps);
		loader.mQuery = this.mQuery;
		return loader;
	}

	@Override
	protected void onDetachedFromWindow() {

		try {
			this.mLauncher.unregisterReceiver(this.mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Order matters here. mLauncher must be set before anything uses it, the keyboard must be in
	 * mContent before initBindView and initKeyboard look up its views, and the adapter must exist
	 * before the initial clear and recent list run.
	 */
	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();

		this.mLauncher = (Launcher) getContext();
		String keyboardStyle = SettingData
				.getQuickSearchKeyboardStyle(getContext());

		this.mContent = (FrameLayout) findViewById(R.id.quick_search_content);
		LayoutInflater inflater = this.mLauncher.getLayoutInflater();

		// Only the two known style values add a keyboard to mContent.
		switch (keyboardStyle) {
			case mStyleA :
				View viewA = inflater.inflate(R.layout.quick_search_keyboard_a,
						null);
				this.mKeyboardA = (LinearLayout) viewA
						.findViewById(R.id.quick_appsearch_keyboard_a);
				this.mContent.removeAllViews();
				this.mContent.addView(this.mKeyboardA);
				// In the A-Z layout, these are looked up right after the keyboard is added.
				// initBindView looks them up again.
				this.mRecent = (ImageButton) findViewById(R.id.quick_recent);
				this.mStar = (ImageButton) findViewById(R.id.quick_star);
				this.mKeyBoradFourth = (LinearLayout) findViewById(R.id.quick_fourth);
				this.mKeyBoradFifth = (LinearLayout) findViewById(R.id.quick_fifth);
				break;
			case mStyleB :
				View viewB = inflater.inflate(R.layout.quick_search_keyboard_b,
						null);
				this.mKeyboardB = (LinearLayout) viewB
						.findViewById(R.id.quick_appsearch_keyboard_b);
				this.mContent.removeAllViews();
				this.mContent.addView(this.mKeyboardB);
				break;

		}
		this.setBackgroundColor(getResources().getColor(
				R.color.quick_search_transparency));

		this.mLoaderManager = this.mLauncher.getLoaderManager();
		// The first load runs with mQuery still empty, so it delivers an empty list.
		// onLoadFinished skips that first result.
		this.mLoaderManager.initLoader(0, null, this).forceLoad();
		// Both calls find views by id, so they must follow the keyboard being added to mContent.
		initBindView();// 绑定键盘布局
		initKeyboard();// 初始化键盘大小
		// 搜索框中的字母以大写显示
		this.mSearchText
				.setTransformationMethod(new ReplacementTransformationMethod() {

					// The shown text is a view of the typed text (a letter for a letter), not a
					// copy, so its layout follows each key.
					private final char[] mLower = "abcdefghijklmnopqrstuvwxyz".toCharArray();
					private final char[] mUpper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

					@Override
					protected char[] getOriginal() {
						return mLower;
					}

					@Override
					protected char[] getReplacement() {
						return mUpper;
					}
				});
		this.mSearchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
										int count) {
				// Updated before any restart so onCreateLoader copies the new text.
				QuickAppSearch.this.mQuery = s.toString();
				Bundle args = new Bundle();
				args.putString("key", "value");
				if (QuickAppSearch.this.mLoaderManager != null) {
					Loader loader = QuickAppSearch.this.mLoaderManager
							.getLoader(0);
					// A change that inserts no characters, such as a delete or a clear, shows all
					// apps instead of searching again. Deleting the last letter of "CA", for
					// example, shows every app rather than the results for "C".
					if (count == 0) {
						if (QuickAppSearch.this.mLoaderManager != null) {
							if (QuickAppSearch.this.mAllappsAdapter != null) {
								QuickAppSearch.this.mAllappsAdapter
										.showAllApp();
							}
						}
					} else {
						if ((loader != null && QuickAppSearch.this.mQuery != null)
								&& !(""
										.equals(QuickAppSearch.this.mQuery))) {
							// Restarting discards the running loader's result and builds a new
							// loader through onCreateLoader with the current mQuery.
							QuickAppSearch.this.mLoaderManager.restartLoader(0,
									args, QuickAppSearch.this);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
											int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The adapter keeps the launcher's drawer list itself as its all-apps list.
		this.mAllappsAdapter = new AllappsAdapter(
				this.mLauncher.mDrawerShowApps, getContext());
		this.mGridView.setAdapter(this.mAllappsAdapter);
		this.mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks up the tapped item by position in the adapter's current list. A null entry
				// launches nothing.
				AppInfo info = (AppInfo) QuickAppSearch.this.mAllappsAdapter
						.getItem(position);

				if (info == null) {
					return;
				}

				QuickAppSearch.this.mLauncher.startActivity(info.intent);
			}
		});

		// Computed off the main thread. mSpecialApps stays empty until this finishes.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The finished list replaces the field in one assignment. The field is volatile so
				// the main thread sees the new reference.
				QuickAppSearch.this.mSpecialApps = getNumberTitleApps();
			}
		}).start();

		// Sets the initial state. The clear fires the text watcher, which shows all apps, and
		// showRecentApp then replaces that with the recent list under the "Recent Apps" label.
		if (this.mShowText != null) {
			this.mShowText.setVisibility(View.VISIBLE);
			this.mShowText.setText("Recent Apps");
		}
		if (this.mSearchText != null) {
			this.mSearchText.setText("");

		}

		this.mAllappsAdapter.showRecentApp();
	}


	/**
	 * Read by the pound key on the main thread and written once by the background thread, hence
	 * volatile.
	 */
	volatile ArrayList<AppInfo> mSpecialApps = new ArrayList<>();

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		ArrayList<AppInfo> infos = (ArrayList<AppInfo>) data;
		if (this.mAllappsAdapter != null) {

			// The empty message shows only when a search with non-empty text returned nothing. For
			// example, "ZQ" with no matches shows it, while an empty field never does.
			if (infos.size() == 0
					&& !TextUtils.isEmpty(QuickAppSearch.this.mSearchText
							.getText())) {
				this.mShowEmpty.setVisibility(View.VISIBLE);
				this.mShowEmpty.setText("Search result is empty.");
			} else if (!this.firstShowRecentApps) {
				this.mShowEmpty.setVisibility(View.GONE);
			}

			// The first delivery comes from the empty-query load started in onFinishInflate.
			// Skipping it keeps the recent list shown at startup, and the flag is then cleared, so
			// every later result fills the grid.
			if (!this.firstShowRecentApps) {
				this.mAllappsAdapter.setData(infos);
				this.mAllappsAdapter.notifyDataSetChanged();
			}
			if (this.firstShowRecentApps) {
				this.firstShowRecentApps = false;
			}
		}

	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Starts the loader again at once on reset.
		loader.startLoading();

	}

	private AllappsAdapter mAllappsAdapter;
	private boolean firstShowRecentApps = true;
	private LinearLayout mKeyboardA, mKeyboardB;
	private myReceiver mReceiver;

	/**
	 * Shows whichever list selectedApp points to. setData, showAllApp, showRecentApp and
	 * showSpecialApps swap that reference without copying it, so the shown list is shared with its
	 * source.
	 */
	final class AllappsAdapter extends BaseAdapter {
		private ArrayList<AppInfo> selectedApp = new ArrayList<>();
		private ArrayList<AppInfo> allApps;
		private ArrayList<AppInfo> adapterRecentApp = new ArrayList<>();
		private Context mContext;
		/**
		 * Caches one holder per position across list swaps and ignores convertView. Each getView
		 * call therefore has to reapply the current AppInfo.
		 */
		private HashMap<Integer, ViewHolder> viewMap;
		private LayoutInflater mInflater;

		public AllappsAdapter(ArrayList<AppInfo> allApps, Context context) {
			this.allApps = allApps;
			this.mContext = context;

			this.mInflater = LayoutInflater.from(this.mContext);
			this.viewMap = new HashMap<>();
		}

		@Override
		public final int getCount() {
			return this.selectedApp.size();
		}

		@Override
		public final Object getItem(int position) {
			return this.selectedApp.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// Every item reports id 0. The click handler looks items up by position instead.
			return 0;
		}

		@Override
		public final View getView(final int position,
									View convertView, ViewGroup parent) {
			BubbleTextView b = null;
			ViewHolder holder = null;
			if (this.viewMap.containsKey(position)
					&& this.viewMap.get(position) != null) {
				holder = this.viewMap.get(position);
				b = holder.mAppIconTitleIntent;
			} else {
				convertView = this.mInflater.inflate(R.layout.application, null);
				b = (BubbleTextView) convertView;
				b.setTextColor(Color.WHITE);
				holder = new ViewHolder();
				holder.mAppIconTitleIntent = b;

				holder.mAppIconTitleIntent.applyFromAppInfo(this.selectedApp
						.get(position));

				holder.mIntent = this.selectedApp.get(position).intent;
				this.viewMap.put(position, holder);
			}

			// Applied on every call because a cached view may have been built for the same
			// position in a different list.
			holder.mAppIconTitleIntent.applyFromAppInfo(this.selectedApp
					.get(position));
			holder.mAppIconTitleIntent.setFocusable(false);

			return b;
		}

		public final void setData(ArrayList<AppInfo> appInfo) {
			this.selectedApp = appInfo;
		}

		public final void showAllApp() {
			this.selectedApp = this.allApps;
			notifyDataSetChanged();
		}

		/**
		 * Keeps the drawer apps whose flattened component name equals an entry of the recents
		 * list. The result follows drawer order, not recents order, and an app is added once for
		 * each equal entry. With an empty drawer list it returns before changing anything.
		 */
		public final void showRecentApp() {

			if (this.allApps.size() == 0) {
				return;
			}

			List<String> recentAppStringList = DrawerSortByFavoriteManager
					.getInstance(this.mContext).getRecentsFavoriteList(8);
			adapterRecentApp.clear();
			for (AppInfo info : allApps) {
				for (String recentAppString : recentAppStringList) {
					if (info.componentName.flattenToString().equals(
							recentAppString)) {
						adapterRecentApp.add(info);
					}
				}
			}

			// With no match, the message shows and selectedApp is left as it was, so the previous
			// list stays in the grid.
			if (adapterRecentApp.size() == 0) {

				mShowEmpty.setVisibility(View.VISIBLE);
				mShowEmpty.setText("No recent apps.");
				return;
			} else {
				mShowEmpty.setVisibility(View.GONE);
			}

			// The adapter now shows this same list object, so the next call's clear and refill
			// change it in place.
			selectedApp = adapterRecentApp;
			notifyDataSetChanged();
		}

		public final void showSpecialApps() {
			// Takes the list held at this moment. A replacement made later by the background
			// thread is seen only on the next press.
			this.selectedApp = QuickAppSearch.this.mSpecialApps;
			notifyDataSetChanged();
		}
	}

	final class ViewHolder {
		BubbleTextView mAppIconTitleIntent;
		Intent mIntent;
	}

	@Override
	public final void setInsets(Rect insets) {
		// Only the bottom inset is applied, as bottom padding, replacing any earlier bottom
		// padding. The other sides keep their padding.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
				insets.bottom);
	}

	/**
	 * Reads the stored style and inflates a fresh keyboard for it into mContent in place of the
	 * old one. It returns early without rebinding if mContent is null. The QWERTY case falls
	 * through to default, which only breaks.
	 */
	public class myReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

            String keyboardStyle = SettingData.getQuickSearchKeyboardStyle(context);
			switch (keyboardStyle) {
			    case mStyleA :
				    View viewA = QuickAppSearch.this.mLauncher
						.getLayoutInflater().inflate(
								R.layout.quick_search_keyboard_a, null);
				    QuickAppSearch.this.mKeyboardA = (LinearLayout) viewA
						.findViewById(R.id.quick_appsearch_keyboard_a);
				    if (QuickAppSearch.this.mContent == null) {
					    return;
				}
				    QuickAppSearch.this.mContent.removeAllViews();
				    QuickAppSearch.this.mContent.addView(QuickAppSearch.this.mKeyboardA);
				    break;
			    case mStyleB :
				    View viewB = QuickAppSearch.this.mLauncher
						.getLayoutInflater().inflate(
								R.layout.quick_search_keyboard_b, null);
				    QuickAppSearch.this.mKeyboardB = (LinearLayout) viewB
								.findViewById(R.id.quick_appsearch_keyboard_b);
					    if (QuickAppSearch.this.mContent == null) {
						  return;
					    }
					 QuickAppSearch.this.mContent.removeAllViews();
					 QuickAppSearch.this.mContent.addView(QuickAppSearch.this.mKeyboardB);
                default:
                    break;

            }

            // The swapped-in keyboard has new buttons and rows, so listeners and row heights must
            // be applied again.
            QuickAppSearch.this.initBindView();// 绑定键盘布局
            QuickAppSearch.this.initKeyboard();// 初始化键盘大小

        }

    }

}
