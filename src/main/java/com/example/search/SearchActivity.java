/*
 * The screen is built in code and registers itself as the watcher of its own text field. Each text
 * change calls showResults, which gets the apps from the application when it implements
 * AppsProvider, adds the static wallpapers list, runs the static search and refills the adapter. A
 * tapped row goes to open, which launches the app's component or the store's wallpaper page and
 * closes the screen only when that start succeeds. The wallpapers field is shared with the store
 * through setWallpaperList and release, so it lives outside any one screen.
 */
package com.example.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.search.model.SearchAppItem;
import com.jallevia.launcher.R;
import com.tortadex.wallpaper.WallpaperItem;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.bean.WallpaperItem2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The search screen (pulled down from the status bar): it finds installed apps by name, and the
 * live wallpapers that the wallpaper store last listed. With no text it shows the recent apps.
 * The apps come from the application ({@link AppsProvider}).
 */
public class SearchActivity extends Activity implements TextWatcher {

    /** The store's wallpaper list while the store is open; null otherwise. */
    private static List<WallpaperItem> wallpapers;

    private EditText input;
    /**
     * Created in onCreate before the first showResults; the click listener and showResults both
     * read it.
     */
    private ResultAdapter adapter;
    private boolean wallpapersOnly;

    /**
     * @param wallpapersOnly whether only the wallpapers are searched
     * @param hideKeyboard   whether the keyboard stays down at the start
     */
    public static void startSearch(Context context, boolean wallpapersOnly, boolean hideKeyboard) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("wallpapers_only", wallpapersOnly);
        intent.putExtra("hide_keyboard", hideKeyboard);
        if (!(context instanceof Activity)) {
            // Only an activity context can start an activity into its own task; other contexts
            // need NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The store hands over its list (the same object, so its order is kept). */
    public static void setWallpaperList(List<WallpaperItem> list) {
        // Only the reference is stored, so changes the store later makes to the list show up in
        // the next search.
        wallpapers = list;
    }

    /** The store closed: its wallpapers are no longer searched. */
    public static void release() {
        wallpapers = null;
    }

    /** The results of a text: the apps whose name holds it, then the matching wallpapers. */
    static List<Object> search(List<SearchAppItem> apps, List<SearchAppItem> recent,
                               List<WallpaperItem> wallpaperList, String text, boolean wallpapersOnly) {
        ArrayList<Object> results = new ArrayList<Object>();
        // Both sides are lowercased with the same default locale, so matching is a
        // case-insensitive substring test: "  Cam " becomes "cam" and matches "Camera".
        String query = text.trim().toLowerCase(Locale.getDefault());
        // Empty or all-blank text shows only the recent apps and never wallpapers, so in
        // wallpapers-only mode the list stays empty until something is typed.
        if (query.isEmpty()) {
            if (!wallpapersOnly && recent != null) {
                results.addAll(recent);
            }
            return results;
        }
        // Apps come first in provider order, then wallpapers in list order; items with a null
        // title or name are skipped.
        if (!wallpapersOnly && apps != null) {
            for (SearchAppItem app : apps) {
                if (app.title != null && app.title.toString().toLowerCase(Locale.getDefault()).contains(query)) {
                    results.add(app);
                }
            }
        }
        if (wallpaperList != null) {
            for (WallpaperItem item : wallpaperList) {
                if (item.name != null && item.name.toLowerCase(Locale.getDefault()).contains(query)) {
                    results.add(item);
                }
            }
        }
        return results;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpapersOnly = getIntent().getBooleanExtra("wallpapers_only", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        input = new EditText(this);
        input.setHint(R.string.search_hint);
        input.setSingleLine(true);
        input.addTextChangedListener(this);
        root.addView(input);
        ListView list = new ListView(this);
        adapter = new ResultAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(adapter.getItem(position)));
        // A height of 0 with weight 1 lets the list fill the height left below the input.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (!getIntent().getBooleanExtra("hide_keyboard", false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // The first fill uses empty text, which shows the recent apps.
        showResults("");
    }

    final void showResults(String text) {
        // An application that is not an AppsProvider gives no apps, but wallpapers are still
        // searched.
        AppsProvider provider = getApplication() instanceof AppsProvider ? (AppsProvider) getApplication() : null;
        // Each keystroke asks the provider again and rebuilds the whole list.
        adapter.clear();
        adapter.addAll(search(provider == null ? null : provider.getAllApps(),
                provider == null ? null : provider.getRecentApps(), wallpapers, text, wallpapersOnly));
    }

    final void open(Object result) {
        Intent intent;
        if (result instanceof SearchAppItem) {
            // Opens the app by its component, the way a launcher icon does.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(((SearchAppItem) result).componentName);
        } else {
            // A wallpaper opens on the store's page that sets it.
            WallpaperItem item = (WallpaperItem) result;
            // The store page takes a WallpaperItem2, so the item is copied field by field, with
            // the thumbnail as its image.
            WallpaperItem2 data = new WallpaperItem2();
            data.name = item.name;
            data.url = item.url;
            data.imageUrl = item.thumbUrl;
            intent = new Intent(this, WallpaperSetActivity.class).putExtra("wallpaper_data", data);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            // ActivityNotFoundException is a RuntimeException, so the screen finishes only once
            // the start has succeeded.
            finish();
        } catch (RuntimeException e) {
            // Nothing can open it; the list stays.
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback drives the search; the other two are empty.
        showResults(s.toString());
    }

    /** Rows of apps (icon and name) and wallpapers (name). */
    static final class ResultAdapter extends ArrayAdapter<Object> {
        ResultAdapter(Context context) {
            // The root of simple_list_item_1 is a TextView, which the cast in getView relies on.
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) super.getView(position, convertView, parent);
            Object item = getItem(position);
            if (item instanceof SearchAppItem) {
                SearchAppItem app = (SearchAppItem) item;
                row.setText(app.title);
                BitmapDrawable icon = app.icon == null ? null : new BitmapDrawable(row.getResources(), app.icon);
                if (icon != null) {
                    int size = (int) (32 * row.getResources().getDisplayMetrics().density);
                    // setCompoundDrawables draws only within the bounds it is given, so the icon
                    // is sized to 32 dp here.
                    icon.setBounds(0, 0, size, size);
                }
                row.setCompoundDrawables(icon, null, null, null);
            } else {
                row.setText(((WallpaperItem) item).name);
                // Rows are recycled, so a wallpaper row must clear any icon left from an app row.
                row.setCompoundDrawables(null, null, null, null);
            }
            // The gap between icon and text equals the row's left padding.
            row.setCompoundDrawablePadding(row.getPaddingLeft());
            return row;
        }
    }
}
