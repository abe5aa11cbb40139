/*
 * Shows a sidebar card of app shortcuts: up to 8 entries in one 4-column grid and up to 8 more in
 * a second grid that the arrow button expands. Attaching or calling refresh goes through
 * scheduleLoad, which posts RefreshRunnable five seconds later. That runnable clears loaded and
 * starts LoadSuggestionsTask. The task's background step refills recentItems and moreItems from
 * the recent-favorites list, then from two built-in entries (settings and theme) and common apps.
 * onPostExecute posts ApplyResultRunnable one second later; it gives the lists to the adapters and
 * sets loaded. The same list objects are cleared and refilled by the background step and read by
 * the adapters.
 */
package com.jallevia.slidingmenu.custom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.IconCache;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.R;
import com.jallevia.launcher.ShortcutInfo;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.slidingmenu.lib.BlurConstraintLayoutWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public   class SuggestionsWidget extends BlurConstraintLayoutWidget implements View.OnClickListener {
    public static final String TAG = "com.jallevia.slidingmenu.custom.r";
    /**
     * Set true by ApplyResultRunnable and false by RefreshRunnable; while true and recentItems is
     * non-empty, scheduleLoad does nothing.
     */
    boolean loaded;
    AppCompatImageView moreIcon;
    /**
     * Entries beyond the first 8; capped at 8 by the loaders and shown by allRowsAdapter.
     */
    ArrayList<ShortcutEntry> moreItems;
    /**
     * The first 8 entries, shown by oneRowAdapter.
     */
    ArrayList<ShortcutEntry> recentItems;
    SuggestionAdapter allRowsAdapter;
    SuggestionAdapter oneRowAdapter;
    ImageView suggestionIcon;
    TextView widgetText;
    /**
     * Created on the constructing thread and used only to delay RefreshRunnable. scheduleLoad
     * clears it first, so at most one load is waiting.
     */
    private Handler handler;
    private LinearLayout expandableLayout;
    private RecyclerView suggestionAll;
    private RecyclerView suggestionOne;
    private Context context;
    /**
     * componentName holds either a ComponentName.toString() form, for favorites and resolved apps,
     * or the fixed package string of the built-in entries. It is the key for duplicate checks and
     * click dispatch.
     */
    static final class ShortcutEntry {
        ShortcutInfo info;
        CharSequence title;
        String componentName;
        Bitmap icon;

        ShortcutEntry(ShortcutInfo shortcutInfo, CharSequence charSequence, String componentName, Bitmap icon) {
            this.info = shortcutInfo;
            this.title = charSequence;
            this.componentName = componentName;
            this.icon = icon;
        }
    }

    /**
     * Toggled by each arrow click; true means the second grid is shown.
     */
    private boolean expanded;
    /**
     * Read once from settings in the constructor; later changes arrive through onDarkModeChanged.
     */
    private boolean nightMode = false;

    public SuggestionsWidget(Context context) {
        // The byte only selects the private constructor and is otherwise ignored.
        this(context, (byte) 0);
    }

    private SuggestionsWidget(Context context, byte b) {
        super(context);
        handler = new Handler();
        recentItems = new ArrayList<>();
        moreItems = new ArrayList<>();
        this.context = context;
        nightMode = SettingData.getNightModeEnable(context);
        loaded = false;
        // Inflating with attachToRoot true makes the layout's views children of this widget, which
        // the findViewById calls below rely on.
        LayoutInflater.from(this.context).inflate(R.layout.sidebar_suggestions_widget, this, true);
        suggestionOne = (RecyclerView) findViewById(R.id.suggestion_one);
        suggestionAll = (RecyclerView) findViewById(R.id.suggestion_all);
        moreIcon = (AppCompatImageView) findViewById(R.id.more_icon);
        moreIcon.setOnClickListener(this);
        suggestionOne.setItemAnimator(new DefaultItemAnimator());
        suggestionAll.setItemAnimator(new DefaultItemAnimator());
        oneRowAdapter = new SuggestionAdapter(this.context, nightMode);
        suggestionOne.setAdapter(oneRowAdapter);
        allRowsAdapter = new SuggestionAdapter(this.context, nightMode);
        suggestionAll.setAdapter(allRowsAdapter);
        // Four columns each, so 8 entries fill two rows per grid.
        suggestionOne.setLayoutManager(new GridLayoutManager(this.context, 4));
        suggestionAll.setLayoutManager(new GridLayoutManager(this.context, 4));
        suggestionIcon = (ImageView) findViewById(R.id.suggestion_icon);
        widgetText = (TextView) findViewById(R.id.widget_text);
        widgetText.setTextColor(this.getTextColor());
        expandableLayout = (LinearLayout) findViewById(R.id.expandable_layout);
        // With IS_OS14_LAUNCHER set, the header icon and title are removed and the card's bottom
        // padding is zeroed.
        if (Utilities.IS_OS14_LAUNCHER) {
            widgetText.setVisibility(View.GONE);
            suggestionIcon.setVisibility(View.GONE);
            expandableLayout.setPadding(expandableLayout.getPaddingLeft(), expandableLayout.getPaddingTop(), expandableLayout.getPaddingRight(), 0);
        }
        Drawable drawable = super.getResources().getDrawable(R.drawable.ic_more_arrow);
        // Both branches set the same arrow drawable; only the tint differs: -1 is opaque white and
        // -16777216 opaque black.
        if (nightMode) {
            moreIcon.setImageDrawable(drawable);
            moreIcon.setColorFilter(-1);
        } else {
            moreIcon.setImageDrawable(drawable);
            moreIcon.setColorFilter(-16777216);
        }
        // getTitleAlpha is a 0–1 fraction, scaled to the drawable's 0–255 range; for example, 0.6
        // gives 153. The drawable is the object just set on moreIcon, so the icon shows this
        // alpha.
        drawable.setAlpha((int) (this.getTitleAlpha() * 255.0F));
        widgetText.setAlpha(this.getTitleAlpha());
    }

    /**
     * Resolves the intent to a launcher activity for the current user and adds it to the first
     * list with room: recent first, then more, 8 each. The intent is given the resolved component
     * in place. The method returns count + 1 whenever the intent resolves, even if both lists were
     * already full. A null or unresolvable intent, or an app already in a list, leaves count
     * unchanged.
     */
    private static int addShortcutEntry(SuggestionsWidget widget, IconCache iconCache, Intent intent, int count) {
        LauncherActivityInfoCompat activityInfo;
        // Resolution is against the current user's launcher activities; failure at any of the
        // three checks skips the entry.
        if (intent != null && (activityInfo = LauncherAppsCompat.getInstance(widget.context).resolveActivity(intent, UserHandleCompat.myUserHandle())) != null && activityInfo.getComponentName() != null) {
            String resolvedComponent = activityInfo.getComponentName().toString();
            // Favorites are stored in the same ComponentName.toString() form, so a favorite that
            // was already added is not added again. Built-in entries use the bare package string
            // and never match.
            if (containsComponent(widget.recentItems, resolvedComponent) || containsComponent(widget.moreItems, resolvedComponent)) {
                return count;
            }
            ShortcutInfo shortcutInfo = new ShortcutInfo();
            intent.setComponent(activityInfo.getComponentName());
            shortcutInfo.intent = intent;
            // The title and icon of shortcutInfo, read on the next line, are expected to be filled
            // by this call.
            iconCache.getTitleAndIcon(shortcutInfo, activityInfo.getComponentName(), activityInfo, UserHandleCompat.myUserHandle(), false);
            ShortcutEntry shortcutEntry = new ShortcutEntry(shortcutInfo, shortcutInfo.title, activityInfo.getComponentName().toString(), shortcutInfo.getIcon(iconCache));
            if (widget.recentItems.size() < 8) {
                widget.recentItems.add(shortcutEntry);
            } else if (widget.moreItems.size() < 8) {
                widget.moreItems.add(shortcutEntry);
            }
            count++;
        }
        return count;
    }

    /**
     * Linear scan over at most 8 entries. componentName must be non-null because equals is called
     * on it, while entries with a null componentName simply never match.
     */
    private static boolean containsComponent(List<ShortcutEntry> entries, String componentName) {
        for (ShortcutEntry entry : entries) {
            if (componentName.equals(entry.componentName)) {
                return true;
            }
        }
        return false;
    }

    /**
     *  Loads the recent favorite apps and the default shortcuts in the background.
     */
    static final class LoadSuggestionsTask extends AsyncTask {
        /**
         * The task holds the widget only weakly, so a widget dropped during the load can be
         * collected. Each phase fetches it again and stops if it is gone.
         */
        WeakReference<SuggestionsWidget> widgetRef;

        LoadSuggestionsTask(SuggestionsWidget suggestionWidget) {
            this.widgetRef = new WeakReference<>(suggestionWidget);
        }

        /**
         * Runs on the background thread. It returns the number of entries counted, or null if the
         * widget was already collected.
         */
        private Integer loadSuggestions() {
            SuggestionsWidget widget = widgetRef.get();
            if (widget != null) {
                int count = 0;
                IconCache iconCache;
                try {
                    // Clearing in place keeps the same list objects the adapters may already hold.
                    if (widget.recentItems == null) {
                        widget.recentItems = new ArrayList<>();
                    } else {
                        widget.recentItems.clear();
                    }
                    if (widget.moreItems == null) {
                        widget.moreItems = new ArrayList<>();
                    } else {
                        widget.moreItems.clear();
                    }
                    // Each element is a flattened component string, parsed below with
                    // unflattenFromString.
                    List<String> favoriteList = DrawerSortByFavoriteManager.getInstance(widget.context).getRecentsFavoriteList(-1);
                    iconCache = LauncherAppState.getInstance().getIconCache();
                    if (favoriteList.size() > 0) {
                        LauncherAppsCompat launcherAppsCompat = LauncherAppsCompat.getInstance(widget.context);
                        int i = 0;
                        while (true) {
                            // An exception inside this body returns the count so far at once,
                            // skipping both the remaining favorites and the built-in entries
                            // below.
                            try {
                                if (i >= favoriteList.size()) {
                                    break;
                                }
                                // A new MAIN/LAUNCHER intent is built for each favorite, so no
                                // entry shares an intent object.
                                Intent intent = new Intent("android.intent.action.MAIN", null);
                                intent.addCategory("android.intent.category.LAUNCHER");
                                // Strings that do not parse are skipped; i still advances, so the
                                // loop always ends.
                                ComponentName componentNameAppEntry = ComponentName.unflattenFromString(favoriteList.get(i));
                                if (componentNameAppEntry != null) {
                                    ShortcutInfo shortcutInfo = new ShortcutInfo();
                                    intent.setComponent(componentNameAppEntry);
                                    iconCache.getTitleAndIcon(shortcutInfo, componentNameAppEntry, launcherAppsCompat.resolveActivity(intent, UserHandleCompat.myUserHandle()), UserHandleCompat.myUserHandle(), false);
                                    // NEW_TASK lets the click handler start this intent from the
                                    // adapter's context in a task of its own.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    shortcutInfo.intent = intent;
                                    ShortcutEntry shortcutEntry = new ShortcutEntry(shortcutInfo, shortcutInfo.title, componentNameAppEntry.toString(), shortcutInfo.getIcon(iconCache));
                                    // Fill order, e.g. with 10 favorites: 8 go to recentItems, 2
                                    // to moreItems, and count becomes 10.
                                    if (widget.recentItems.size() < 8) {
                                        widget.recentItems.add(shortcutEntry);
                                        ++count;
                                    } else {
                                        if (widget.moreItems.size() < 8) {
                                            widget.moreItems.add(shortcutEntry);
                                            ++count;
                                        }
                                    }
                                    // Stops once both lists hold 8, so at most 16 favorites are
                                    // processed.
                                    if (widget.recentItems.size() >= 8 && widget.moreItems.size() >= 8) {
                                        break;
                                    }
                                }
                                ++i;
                            } catch (Exception e) {
                                // Ignore error
                             return count;
                            }
                        }
                    }
                } catch (Exception ignore) {
                    // Lists may be left partly filled; the partial count still reaches
                    // ApplyResultRunnable.
                    return count;
                }
                try {
                    // Built-in entries and common apps are only tried while moreItems has room;
                    // with 16 favorites all of this is skipped and count stays 16.
                    if (widget.moreItems.size() < 8) {
                        ShortcutInfo shortcutInfo = new ShortcutInfo();
                        shortcutInfo.title = widget.context.getResources().getString(R.string.launcher_setting);
                        // Both built-in entries share this component string;
                        // SuggestionClickListener tells them apart by whether the intent's text
                        // contains "launcher_setting" or "theme".
                        shortcutInfo.intent = AppUtil.getIntent("com.model.x.launcher", "launcher_setting");
                        shortcutInfo.setIcon(Utilities.createIconBitmap(widget.context.getResources().getDrawable(R.drawable.ios_theme_launcher_setting), widget.context));
                        ShortcutEntry shortcutEntry = new ShortcutEntry(shortcutInfo, shortcutInfo.title, "com.model.x.launcher", shortcutInfo.getIcon(iconCache));
                        if (widget.recentItems.size() < 8) {
                            widget.recentItems.add(shortcutEntry);
                        } else if (widget.moreItems.size() < 8){
                            widget.moreItems.add(shortcutEntry);
                        }
                        // count rises even when the entry is dropped. For example, 15 favorites
                        // leave 8 + 7; settings fills moreItems to 8, theme is dropped, and count
                        // ends at 17.
                        ++count;
                        ShortcutInfo shortcutInfoTheme = new ShortcutInfo();
                        shortcutInfoTheme.title = widget.context.getResources().getString(R.string.theme);
                        shortcutInfoTheme.intent = AppUtil.getIntent("com.model.x.launcher", "theme");
                        shortcutInfoTheme.setIcon(Utilities.createIconBitmap(widget.context.getResources().getDrawable(R.drawable.ios_theme_themes), widget.context));
                        ShortcutEntry shortcutEntryTheme = new ShortcutEntry(shortcutInfoTheme, shortcutInfoTheme.title, "com.model.x.launcher", shortcutInfoTheme.getIcon(iconCache));
                        if (widget.recentItems.size() < 8) {
                            widget.recentItems.add(shortcutEntryTheme);
                        } else { if (widget.moreItems.size() < 8) {
                            widget.moreItems.add(shortcutEntryTheme);
                        }}
                        ++count;

                        // Each common-app intent goes through addShortcutEntry, which drops null,
                        // unresolved or already-listed apps. The music and Play intents are passed
                        // without a null check because addShortcutEntry returns count unchanged
                        // for null.
                        PackageManager packageManager = widget.getContext().getPackageManager();
                        Intent galleryIntent = AppUtil.getGalleryIntent(packageManager);
                        StringBuilder sb = new StringBuilder("图库");
                        sb.append(galleryIntent);
                        if (galleryIntent != null) {
                            count = addShortcutEntry(widget, iconCache, galleryIntent, count);
                        }

                        Intent calenderIntent = AppUtil.getCalenderIntent(packageManager);
                        StringBuilder sb2 = new StringBuilder("日历");
                        sb2.append(calenderIntent);
                        if (calenderIntent != null) {
                            count = addShortcutEntry(widget, iconCache, calenderIntent, count);
                        }

                        Intent cameraIntent = AppUtil.getCameraIntent(packageManager);
                        StringBuilder sb3 = new StringBuilder("相机");
                        sb3.append(cameraIntent);
                        if (cameraIntent != null) {
                            count = addShortcutEntry(widget, iconCache, cameraIntent, count);
                        }

                        Intent emailIntent = AppUtil.getEmailIntent(packageManager);
                        StringBuilder sb4 = new StringBuilder("邮箱");
                        sb4.append(emailIntent);
                        if (emailIntent != null) {
                            count = addShortcutEntry(widget, iconCache, emailIntent, count);
                        }

                        Intent musicIntent = AppUtil.getMusicIntent();
                        StringBuilder sb5 = new StringBuilder("音乐");
                        sb5.append(musicIntent);
                        count = addShortcutEntry(widget, iconCache, musicIntent, count);

                        Intent gpIntent = AppUtil.getGPIntent();
                        count = addShortcutEntry(widget, iconCache, gpIntent, count);
                    }
                } catch (Exception ignore) {
                    // Ignore error.
                }
                // count can exceed the entries actually held, because resolved apps are counted
                // even when both lists are full.
                return count;
            }
            // The weak reference stays cleared, so onPostExecute also finds no widget and posts
            // nothing.
            return null;
        }

        @Override
        protected final Object doInBackground(Object[] objArr) {
            // Runs off the UI thread and writes the widget's lists directly.
            return loadSuggestions();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            Integer num = (Integer) obj;
            super.onPostExecute(num);
            SuggestionsWidget widget = widgetRef.get();
            if (widget != null) {
                // Posted through the widget, so ApplyResultRunnable runs on the UI thread one
                // second after the load ends.
                widget.postDelayed(new ApplyResultRunnable(this, num, widget), 1000L);
            }
        }
    }

    /**
     * Public trigger; it follows the same skip rule as attaching.
     */
    public final void refresh() {
        scheduleLoad();
    }

    private void scheduleLoad() {
        // Skips when the last load was applied and found entries. For example, loaded with 5
        // recent items returns here, while loaded with an empty list schedules again.
        if (loaded && (recentItems == null || recentItems.size() > 0)) {
            return;
        }
        // Clears every pending callback first, so repeated calls collapse into one load. Attaching
        // at 0 s and refreshing at 2 s gives a single load at 7 s.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new RefreshRunnable(this), 5000L);
    }

    /**
     * Applies the color mode to the widget and both adapters.
     * @param isDarkMode whether the dark colors are used.
     */
    @Override
    public final void onDarkModeChanged(boolean isDarkMode) {
        super.onDarkModeChanged(isDarkMode);
        if (oneRowAdapter != null) {
            oneRowAdapter.setDarkMode(isDarkMode);
        }
        if (allRowsAdapter != null) {
            allRowsAdapter.setDarkMode(isDarkMode);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach asks for a load, subject to scheduleLoad's skip rule.
        scheduleLoad();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.more_icon) {
            // The arrow turns to 90° when expanding and back to 0° when collapsing, over 268 ms,
            // while animateHeight opens or closes the second grid.
            expanded = !expanded;
            if (expanded) {
                moreIcon.animate().rotation(90.0F).setDuration(268L).start();
                animateHeight(suggestionAll, true);
            } else {
                moreIcon.animate().rotation(0.0F).setDuration(268L).start();
                animateHeight(suggestionAll, false);
            }
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
