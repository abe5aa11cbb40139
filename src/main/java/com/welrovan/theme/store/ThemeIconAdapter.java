/*
 * Gives each theme a cell with its package's application icon above its label, bold when the theme
 * is marked applied. Icons are fetched from the PackageManager once per package name and kept in a
 * map until release, which also drops the list so the grid becomes empty.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Grid of installed icon packs: the package's icon over its label, the current pack in bold.
 */
final class ThemeIconAdapter extends BaseAdapter {
    private Context context;
    private List<ThemeInfo> themes;
    /**
     * Keyed by package name; a package that is not installed is never stored, so it is looked up
     * again on each bind.
     */
    private final HashMap<String, Drawable> icons = new HashMap<>();

    ThemeIconAdapter(Context context, List<ThemeInfo> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        ThemeInfo theme = themes.get(position);
        Drawable icon = icons.get(theme.packageName);
        if (icon == null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(theme.packageName);
                icons.put(theme.packageName, icon);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (icon != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to 48 dp,
            // e.g. 96 px at density 2.0.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
        }
        cell.setCompoundDrawables(null, icon, null, null);
        cell.setText(theme.label);
        // Set on every bind because a recycled cell may still be bold from another theme.
        cell.setTypeface(null, theme.isApplied ? Typeface.BOLD : Typeface.NORMAL);
        return cell;
    }

    /** Drops the icons and the list; the grid shows nothing afterwards. */
    void release() {
        icons.clear();
        themes = null;
    }
}
