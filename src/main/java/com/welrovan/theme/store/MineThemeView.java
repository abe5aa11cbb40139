/*
 * Keeps one list, themes, that the adapter also reads. loadThemes clears and refills it, and
 * update tells the grid to redraw. The built-in entry always comes first, followed by one entry
 * per folder found.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.GridView;

import com.welrovan.theme.FavoriteStore;
import com.welrovan.theme.R;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.ThemeFileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The mine tab's themes: the built-in theme and every downloaded theme (a folder under the theme
 * path, named after the theme, whose package was recorded at download); the applied one is
 * marked. A tap opens the apply screen.
 */
public class MineThemeView extends TabView {
    private final ArrayList<ThemeInfo> themes = new ArrayList<>();
    private ThemePreviewAdapter2 adapter;

    public MineThemeView(Context context) {
        super(context);
    }

    public MineThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        GridView grid = new GridView(getContext());
        // The column count comes from a resource, so it can differ by screen configuration.
        grid.setNumColumns(getResources().getInteger(R.integer.b));
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The list is filled before the adapter is made, so the first draw already shows the
        // themes.
        loadThemes();
        adapter = new ThemePreviewAdapter2(getContext(), themes);
        grid.setAdapter(adapter);
    }

    @Override
    public void reloadData() {
        loadThemes();
        update();
    }

    @Override
    public void update() {
        // update may run before onCreate has made the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadThemes() {
        themes.clear();
        // The packageName field, when set, takes precedence over the stored applied theme.
        String current = packageName != null ? packageName : FavoriteStore.getThemePackage(getContext());
        ThemeInfo builtIn = new ThemeInfo();
        builtIn.packageName = getContext().getPackageName() + ".Native";
        builtIn.name = "Default";
        // Before any theme is applied, the built-in entry counts as applied.
        builtIn.isApplied = current == null || current.equals(builtIn.packageName);
        themes.add(builtIn);
        File[] dirs = new File(ThemeFileUtil.themePath).listFiles();
        // listFiles returns null when the folder is missing or unreadable; then only the built-in
        // theme is listed. Folder order is whatever the file system returns.
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            if (!dirs[i].isDirectory()) {
                continue;
            }
            ThemeInfo theme = new ThemeInfo();
            theme.name = dirs[i].getName();
            String downloaded = FavoriteStore.getDownloadedPackage(getContext(), theme.name);
            // Without a recorded package, the folder name is used as the package.
            theme.packageName = downloaded != null ? downloaded : theme.name;
            // The preview is the folder's wallpaper.jpg; whether that file exists is not checked.
            theme.previewPath = new File(dirs[i], "wallpaper.jpg").getPath();
            theme.isApplied = theme.packageName.equals(current);
            themes.add(theme);
        }
    }

    @Override
    protected void clearData() {
        // The adapter shares this list, so clearing it and calling update empties the grid.
        themes.clear();
        update();
    }
}
