/*
 * Shows the searchable, alphabetically sectioned app list with a side ruler index and a sticky
 * section header. setApps stores the full list, and refresh hands a list to AppListItemHelper,
 * which builds the rows the adapter draws and the section string the ruler shows. Each edit of the
 * search field ranks every stored app with matches, drops non-matches and refreshes with the rest.
 * Picking a ruler letter scrolls to that section's header, and scrolling moves the sticky header
 * and the ruler highlight. onFinishInflate looks up the child views, so show, onClick and the
 * scroll logic depend on it having run.
 */
package com.jallevia.launcher.allapps;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.PinyinConverter;
import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.OSAppLibraryLayout;
import com.jallevia.launcher.R;
import com.jallevia.launcher.drawable.BezierRoundCornerDrawable;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.widget.RulerView;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Acts as the search field's text watcher, the click listener for the cancel button, the search
 * field and the list rows (the adapter is given this view), and the ruler's listener.
 */
public class AppListContainerView extends ConstraintLayout implements TextWatcher,
        View.OnClickListener,
        RulerView.OnRulerChangeListener {
    /**
     * Inside the character class '|' is literal, so a query splits on runs of whitespace and on
     * bars; "ab|cd" gives the keywords "ab" and "cd".
     */
    private static final Pattern SPLIT_PATTERN = Pattern.compile("[\\s|\\p{javaSpaceChar}]+");
    private AppListAdapter appListAdapter;
    AppListRecyclerView appListRecyclerView;
    private View cancel;
    EditText editText;
    AppListItemHelper appListItemHelper;
    /**
     * Unfiltered app list; every search filters from it, and an empty query shows it again.
     */
    private ArrayList<AppInfo> mApps = new ArrayList<>();
    private Launcher mLauncher;
    private OSAppLibraryLayout osAppLibraryLayout;
    /**
     * True while a scroll comes from the ruler, so onScrolled leaves the keyboard and focus alone;
     * reset by show and by a ruler pick that finds no section.
     */
    boolean rulerTouch;
    RulerView rulerView;
    private View searchBarBg;
    /**
     * Section names joined in list order, one per distinct section, as produced by
     * AppListItemHelper.getSectionString.
     */
    private String sectionValues;
    TextView stickView;

    public AppListContainerView(Context context) {
        this(context, null);
    }

    public AppListContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The context must be a Launcher, otherwise this cast throws ClassCastException.
        mLauncher = (Launcher) context;
        appListItemHelper = new AppListItemHelper(context);
    }

    /**
     * Ranks how well the app title matches the keywords: 1..11, lower is better, 0 for no match.
     */
    private static int matches(AppInfo appInfo, String[] keywords) {
        if (TextUtils.isEmpty(appInfo.title)) {
            return 0;
        }
        try {
            String text = appInfo.title.toString().toLowerCase();
            // The lowercased pinyin form of the title is used by every check below except the
            // plain title checks.
            String pingyin = PinyinConverter.getInstance().convert(text).toLowerCase();

            text.trim().replaceAll(" ", "");
            // Joining the pinyin words lets a keyword span word boundaries: pinyin "ab cd" becomes
            // "abcd", so the key "abc" gets rank 1.
            String pingyinWithoutSpace = pingyin.trim().replaceAll(" ", "");

            // Keywords are tried in order and the first one with a nonzero rank decides the
            // result, so a multi-word query matches if any single keyword matches.
            for (int i2 = 0; i2 < keywords.length; i2++) {
                String key = keywords[i2];
                int type = 1;
                // Rank 1 when the whole title, its pinyin or the joined pinyin starts with the
                // key; otherwise the finer checks below run.
                if (!text.startsWith(key) && !pingyin.startsWith(key)
                        && !pingyinWithoutSpace.startsWith(key)) {
                    String[] titles = text.split(" ");
                    String[] pinyins = pingyin.split(" ");
                    // A single index walks the title words first, then the pinyin words at k -
                    // titles.length; with 2 title words, k = 3 reads pinyins[1], which yields rank
                    // 6.
                    int n2 = titles.length + pinyins.length;
                    boolean matched = false;
                    type = 0;
                    for (int k = 0; k < n2; k++) {
                        if (k < titles.length) {
                            if (titles[k].startsWith(key)) {
                                if (k >= 4) {
                                    // a title word past the fourth keeps rank 5 unless a later check matches
                                    type = 5;
                                } else {
                                    // The title word at index k gives rank k + 1, so a match on
                                    // the second word (k = 1) ranks 2.
                                    type = k + 1;
                                    matched = true;
                                }
                                break;
                            }
                        } else if (pinyins[k - titles.length].startsWith(key)) {
                            matched = true;
                            if (k - titles.length >= 4) {
                                type = 9;
                            } else {
                                // Pinyin words at indexes 0 to 3 give ranks 5 to 8; any later
                                // pinyin word gives 9.
                                type = (k - titles.length) + 5;
                            }
                            break;
                        }
                    }
                    // Joins the first letter of every pinyin word and tests the key anywhere in
                    // it: words "ab", "cd", "ef" give "ace", so the key "ce" gets rank 10.
                    if (!matched) {
                        String initial = "";
                        for (String word : pinyins) {
                            initial = initial + word.substring(0, 1);
                        }
                        if (initial.contains(key)) {
                            type = 10;
                            matched = true;
                        }
                    }
                    // Cuts leading pinyin words off the joined pinyin one at a time, so a key that
                    // starts at a later word and runs past it still matches: "abcdef" minus "ab"
                    // is "cdef", so the key "cde" gets rank 11.
                    if (!matched) {
                        String text2 = pingyinWithoutSpace;
                        for (int k2 = 0; k2 < pinyins.length - 1; k2++) {
                            int len = pinyins[k2].length();
                            if (len > 0) {
                                text2 = text2.substring(len, text2.length());
                                if (text2.startsWith(key)) {
                                    type = 11;
                                    break;
                                }
                            }
                        }
                    }
                }
                // A zero rank for this keyword moves on to the next one.
                if (type != 0) {
                    return type;
                }
            }
        } catch (Exception unused) {
        }
        // Reached when no keyword matched or when ranking threw, as every Exception is caught
        // above.
        return 0;
    }

    /**
     * Runs after each edit of the search field, as the field's TextWatcher.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String obj = editable.toString();
        // An empty query shows the full stored list again, so clearing the field ends the filter.
        if (TextUtils.isEmpty(obj)) {
            refresh(mApps);
            return;
        }
        String lowerCase = obj.toLowerCase();
        // The query is lowercased to line up with the lowercased title and pinyin in matches.
        String[] split = SPLIT_PATTERN.split(lowerCase);
        // newArrayList collects the result; newArrayList2 to newArrayList12 hold ranks 1 to 11.
        ArrayList newArrayList = new ArrayList();
        ArrayList newArrayList2 = new ArrayList();
        ArrayList newArrayList3 = new ArrayList();
        ArrayList newArrayList4 = new ArrayList();
        ArrayList newArrayList5 = new ArrayList();
        ArrayList newArrayList6 = new ArrayList();
        ArrayList newArrayList7 = new ArrayList();
        ArrayList newArrayList8 = new ArrayList();
        ArrayList newArrayList9 = new ArrayList();
        ArrayList newArrayList10 = new ArrayList();
        ArrayList newArrayList11 = new ArrayList();
        ArrayList newArrayList12 = new ArrayList();
        // Apps with rank 0 hit no case and are dropped.
        for (AppInfo next : this.mApps) {
            switch (matches(next, split)) {
                case 1:
                    newArrayList2.add(next);
                    break;
                case 2:
                    newArrayList3.add(next);
                    break;
                case 3:
                    newArrayList4.add(next);
                    break;
                case 4:
                    newArrayList5.add(next);
                    break;
                case 5:
                    newArrayList6.add(next);
                    break;
                case 6:
                    newArrayList7.add(next);
                    break;
                case 7:
                    newArrayList8.add(next);
                    break;
                case 8:
                    newArrayList9.add(next);
                    break;
                case 9:
                    newArrayList10.add(next);
                    break;
                case 10:
                    newArrayList11.add(next);
                    break;
                case 11:
                    newArrayList12.add(next);
                    break;
            }
        }
        // The buckets are joined in rank order, 1 first and 11 last, keeping stored order within
        // each bucket, before refresh rebuilds the rows and ruler from them.
        newArrayList.addAll(newArrayList2);
        newArrayList.addAll(newArrayList3);
        newArrayList.addAll(newArrayList4);
        newArrayList.addAll(newArrayList5);
        newArrayList.addAll(newArrayList6);
        newArrayList.addAll(newArrayList7);
        newArrayList.addAll(newArrayList8);
        newArrayList.addAll(newArrayList9);
        newArrayList.addAll(newArrayList10);
        newArrayList.addAll(newArrayList11);
        newArrayList.addAll(newArrayList12);
        refresh(newArrayList);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final ArrayList<AppInfo> getApps() {
        return this.mApps;
    }

    /**
     * Uses the focused view's window token; when nothing in the launcher window has focus the
     * keyboard is left as it is.
     */
    public final void hideSoftInput() {
        View currentFocus = this.mLauncher.getCurrentFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel hides the keyboard, clears focus, then empties the field, which triggers
        // afterTextChanged and restores the full list before the library layout leaves search
        // mode; setOsAppLibraryLayout must have been called first.
        if (view.getId() == R.id.cancel) {
            hideSoftInput();
            this.editText.clearFocus();
            this.editText.setText("");
            this.osAppLibraryLayout.showSearch(false);
            return;
        }
        // List rows carry their AppInfo as the view tag; the search field has no AppInfo tag, so
        // its clicks fall through with no action.
        Object tag = view.getTag();
        if (tag instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) tag;
            // An app whose intent string equals the launcher-settings entry URI opens the
            // launcher's settings instead of starting an activity.
            if (appInfo.intent.toString()
                    .equals(AppUtil.getIntentURI("com.model.x.launcher",
                            "launcher_setting").toString())) {
                mLauncher.startSettings();
                return;
            }
            mLauncher.startActivitySafely(view, appInfo.intent, appInfo);
            // The click time is stored only after a normal launch, not for the settings entry.
            Launcher.setClickAppItemTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter shares appListItemHelper, so refresh only has to rebuild the helper's rows
        // and notify the adapter.
        this.appListAdapter = new AppListAdapter(getContext(),
                this.appListItemHelper,
                this);
        this.appListRecyclerView = (AppListRecyclerView) findViewById(R.id.app_list_recyclerview);
        this.appListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.appListRecyclerView.setAdapter(this.appListAdapter);
        this.rulerView = (RulerView) findViewById(R.id.ruler_view);
        this.rulerView.setRecentEnable();
        if (TextUtils.isEmpty(sectionValues)) {
            this.rulerView.changeValue(this.sectionValues);
        }
        this.cancel = findViewById(R.id.cancel);
        // Clicks on cancel go to onClick, which ends the search.
        this.cancel.setOnClickListener(this);
        this.rulerView.setOnRulerChangeListener(this);
        this.stickView = (TextView) findViewById(R.id.stick_view);
        this.appListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A downward, nearly vertical scroll made by the user hides the keyboard and
                // unfocuses the field; scrolls caused by the ruler are skipped through rulerTouch.
                if (!rulerTouch && dy > 0 && Math.abs(dx) < 5) {
                    hideSoftInput();
                    editText.clearFocus();
                }

                // keep the sticky header and ruler on the section of the top item
                View topChild = appListRecyclerView.findChildViewUnder(0.0F, 0.0F);
                if (topChild != null) {
                    int position = appListRecyclerView.getChildAdapterPosition(topChild);
                    // The bounds check covers a child with no adapter position, which RecyclerView
                    // reports as -1, and rows beyond the helper's list.
                    if (position >= 0 &&
                            position < appListItemHelper.getAppListItems().size()) {
                        String section = appListItemHelper.getAppListItems()
                                .get(position).section;
                        // The text and ruler highlight change only when the section changes, not
                        // on every scroll frame.
                        if (!TextUtils.equals(stickView.getText(), section)) {
                            stickView.setText(section);
                            rulerView.lightRuler(section, section, true);
                        }
                    }
                }

                // push the sticky header up when the next section header reaches it
                float translationY = 0.0F;
                // Children 0 and 1 are the two topmost rows currently laid out.
                View firstChild = appListRecyclerView.getChildAt(0);
                View secondChild = appListRecyclerView.getChildAt(1);
                if (secondChild != null && firstChild != null) {
                    RecyclerView.ViewHolder secondHolder =
                            appListRecyclerView.getChildViewHolder(secondChild);
                    boolean firstIsSection =
                            appListRecyclerView.getChildViewHolder(firstChild) instanceof AppListAdapter.SectionViewHolder;
                    if (firstIsSection) {
                        // A header row at the very top is hidden because the sticky view shows the
                        // same text over it.
                        firstChild.setAlpha(0.0F);
                    }

                    if (secondHolder instanceof AppListAdapter.SectionViewHolder) {
                        // A header row may have been hidden while it sat on top, so its alpha is
                        // restored once it is second.
                        secondChild.setAlpha(1.0F);
                        int top = secondChild.getTop();
                        if (top > 0) {
                            // The sticky view is pushed up by the overlap: with a first row 100 px
                            // tall and the next header's top at 60, translationY is -40.
                            translationY = (float) (top - firstChild.getMeasuredHeight());
                        }
                    }

                    // Stays 0 when the second row is not a header, so the sticky view returns to
                    // its place.
                    stickView.setTranslationY(translationY);
                }
            }
        });
        this.searchBarBg = findViewById(R.id.app_list_search_bg);
        // The empty listener makes the search bar background clickable, so taps on it are consumed
        // rather than reaching views below.
        this.searchBarBg.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        BezierRoundCornerDrawable bezierRoundCornerDrawable = new BezierRoundCornerDrawable();
        bezierRoundCornerDrawable.setRadius(
                getResources().getDimension(R.dimen.search_bar_round_corner));
        Resources resources;
        int colorId;
        // The search bar color follows the night mode setting.
        if (SettingData.getNightModeEnable(getContext())) {
            resources = getResources();
            colorId = R.color.app_library_bg_color_dark;
        } else {
            resources = getResources();
            colorId = R.color.app_library_bg_color;
        }
        bezierRoundCornerDrawable.setColor(resources.getColor(colorId));
        this.searchBarBg.setBackgroundDrawable(bezierRoundCornerDrawable);
        this.editText = (EditText) findViewById(R.id.app_list_edittext);
        // Registering this view as watcher makes every edit run the search in afterTextChanged.
        this.editText.addTextChangedListener(this);
        this.editText.setOnClickListener(this);
    }

    /**
     * Scans the rows for the header (viewType 0) of the chosen section and scrolls to that
     * header's row position.
     */
    @Override
    public final void onRulerChange(String selection) {
        int i = -1;
        int i2 = 0;
        while (true) {
            if (i2 >= this.appListItemHelper.getAppListItems().size()) {
                break;
            }
            AppListItemHelper.AppListItem appListItem = this.appListItemHelper.getAppListItems()
                    .get(i2);
            if (appListItem.viewType == 0 && TextUtils.equals(appListItem.section, selection)) {
                i = appListItem.position;
                break;
            }
            i2++;
        }
        if (i >= 0) {
            // Marks the coming scroll as ruler-driven so onScrolled does not hide the keyboard.
            this.rulerTouch = true;
            this.appListRecyclerView.scrollToPosition(i);
            return;
        }
        // No header matches the selection, so nothing scrolls.
        this.rulerTouch = false;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * The helper's apps must be set before getSectionString, which reads them; the null checks let
     * this run before inflation, and sectionValues keeps the result.
     */
    public final void refresh(ArrayList<AppInfo> selection) {
        this.appListItemHelper.setApps(selection);
        this.sectionValues = this.appListItemHelper.getSectionString();
        if (this.rulerView != null) {
            this.rulerView.changeValue(this.sectionValues);
        }
        if (this.appListAdapter != null) {
            this.appListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void removeRulerChange() {
    }

    /**
     * Only stores a copy of the list; nothing is shown until refresh is called. A null list leaves
     * it empty.
     */
    public final void setApps(ArrayList<AppInfo> arrayList) {
        this.mApps.clear();
        if (arrayList != null) {
            this.mApps.addAll(arrayList);
        }
    }

    public final void setOsAppLibraryLayout(OSAppLibraryLayout oSAppLibraryLayout) {
        this.osAppLibraryLayout = oSAppLibraryLayout;
    }

    /**
     * Clears rulerTouch so user scrolls can hide the keyboard again, focuses the field and asks
     * for the keyboard; flag 2 is InputMethodManager.SHOW_FORCED.
     */
    public final void show() {
        this.rulerTouch = false;
        this.editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                this.editText,
                2);
    }
}
