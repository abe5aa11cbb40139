/*
 * Lists the installed launcher theme and icon packs found through several intent actions and
 * categories, shows them in a grid, and offers actions on a tapped pack. loadThemes clears and
 * refills themeInfos and packIndex by running collectThemes once per query, so a package reported
 * by more than one query appears only once. The package given to setPackageName decides which
 * entry is flagged as applied. onLoad builds the grid and its adapter, reloadData refills the
 * lists and refreshes the adapter, and applyTheme shows a progress dialog and posts the apply step
 * 100 ms later.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.da.config.util.ErrorLogger;
import com.welrovan.theme.R;
import com.welrovan.theme.store.model.ThemeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MineIconPackView extends TabView implements AdapterView.OnItemClickListener {
    Context context;
    private GridView gridView;
    ProgressDialog progressDialog;
    /**
     * Maps each collected package name to the index value given to it in collectThemes.
     */
    HashMap<String, Integer> packIndex;
    List<ThemeInfo> themeInfos;
    /**
     * Package that the applied flag is compared against; setPackageName falls back to this app's
     * own package when given null.
     */
    String currentPackage;
    private ThemeIconAdapter adapter;

    @Override
    public final void reloadData() {
        this.loadThemes();
        this.refreshAdapter();
    }

    public MineIconPackView(Context context) {
        super(context);
        this.context = context;
        this.inflateView();
    }


    /**
     * size is the list length before this query, so index continues from earlier queries: with 3
     * packs already listed, entry i = 1 of this query gets index 4. The index counts every
     * resolved entry, including skipped duplicates.
     */
    private void collectThemes(PackageManager packageManager, List<ResolveInfo> resolveInfo) {
        int size = themeInfos.size();
        boolean contain;

        for (int i = 0; i < resolveInfo.size(); ++i) {
            ResolveInfo info = resolveInfo.get(i);
            ThemeInfo themeInfo = new ThemeInfo();

            themeInfo.packageName = info.activityInfo.packageName;
            themeInfo.label = info.activityInfo.loadLabel(packageManager).toString();
            themeInfo.isApplied = TextUtils.equals(themeInfo.packageName, currentPackage);
            themeInfo.index = i + size;
            // The scan also covers entries added earlier in this same loop, so a repeat within one
            // query is dropped as well.
            Iterator<ThemeInfo> iterator = themeInfos.iterator();

            contain = false;

            // Skip packages already collected from another theme intent
            while (iterator.hasNext()) {
                ThemeInfo theme = iterator.next();
                if (TextUtils.equals(theme.packageName, themeInfo.packageName)) {
                    contain = true;
                    break;
                }
            }

            // Only a first-seen package is added, and only then is it recorded in packIndex.
            if (!contain) {
                themeInfos.add(themeInfo);
                this.packIndex.put(themeInfo.packageName, themeInfo.index);
            }
        }
    }

    private void inflateView() {
        LayoutInflater.from(this.context).inflate(R.layout.O, this, true);
    }

    /**
     * Clears rather than replaces an existing list, so the list object handed to the adapter in
     * onLoad stays the one being refilled.
     */
    private void loadThemes() {
        if (this.themeInfos != null) {
            this.themeInfos.clear();
        } else {
            this.themeInfos = new ArrayList<>();
        }

        if (this.packIndex == null) {
            this.packIndex = new HashMap<>();
        } else {
            this.packIndex.clear();
        }

        try {
            PackageManager packageManager = context.getPackageManager();

            // Queries run in a fixed order; the first query that reports a package decides its
            // label and index.
            collectThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            collectThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            collectThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));

            Intent themeIconPackIntent = new Intent(Intent.ACTION_MAIN);

            themeIconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
            collectThemes(packageManager, packageManager.queryIntentActivities(themeIconPackIntent, 0));

            Intent themeIntent = new Intent(Intent.ACTION_MAIN);

            themeIntent.addCategory("com.anddoes.launcher.THEME");
            collectThemes(packageManager, packageManager.queryIntentActivities(themeIntent, 0));
        } catch (Exception ex) {
            ErrorLogger.logEvent(context, "ThemeStore", "ex_initThemeData");
        } catch (OutOfMemoryError er) {
            ErrorLogger.logEvent(context, "ThemeStore", "oom_initThemeData");
        }
    }

    /**
     * Closes the dialog opened by applyTheme, if one was opened, then redraws the grid.
     */
    static void dismissProgressAndRefresh(MineIconPackView view) {
        if (view.progressDialog != null) {
            view.progressDialog.dismiss();
        }
        view.refreshAdapter();
    }

    @Override
    protected final void onLoad(Bundle savedBundle) {
        super.onLoad(savedBundle);
        this.gridView = findViewById(R.id.q);
        this.gridView.setOnItemClickListener(this);
        // packIndex is created here before loadThemes, which would also create it if it were
        // missing.
        this.packIndex = new HashMap<>();
        this.loadThemes();

        if (this.adapter != null) {
            this.adapter.release();
        }

        // With no packs, an empty-state layout is added to this view and no adapter is set, so
        // refreshAdapter then does nothing.
        if (this.themeInfos.size() == 0) {
            LayoutInflater.from(context).inflate(R.layout.e, this, true);
        } else {
            this.adapter = new ThemeIconAdapter(context, themeInfos);
            this.gridView.setAdapter(this.adapter);
        }
    }

    /**
     * Keeps the fallback value locally but passes the caller's original argument on to the
     * superclass.
     */
    @Override
    public final void setPackageName(String setting) {
        this.currentPackage = setting;

        if (this.currentPackage == null) {
            this.currentPackage = context.getPackageName();
        }
        super.setPackageName(setting);
    }

    /**
     * Expects both lists to exist, which onLoad ensures by calling loadThemes.
     */
    @Override
    protected final void clearData() {
        super.clearData();

        if (this.adapter != null) {
            this.adapter.release();
        }
        this.themeInfos.clear();
        this.packIndex.clear();
    }

    public MineIconPackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflateView();
    }

    public MineIconPackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflateView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Offers two actions for the tapped pack; the item listener receives the grid position,
        // the package name and the dialog.
        ListDialog listDialog = new ListDialog(context);

        String packageName = themeInfos.get(position).packageName;
        themeInfos.get(position);
        ListView listView = new ListView(context);

        List<String> stringList = new ArrayList<>();
        stringList.add(context.getString(R.string.E));
        stringList.add(context.getString(R.string.M));

        StringListAdapter adapter = new StringListAdapter(context, stringList);
        // setListView runs before the width is set, because a new ListView has no layout params
        // until it is added to a parent, and the width line relies on that call having attached
        // it.
        listView.setAdapter(adapter);
        (listDialog).setListView(listView);
        (listView.getLayoutParams()).width = ((int) getResources().getDimension(R.dimen.d));
        listView.setOnItemClickListener(new MinePackItemClickListener(this, position, packageName, listDialog));
        listDialog.show();
        refreshAdapter();
    }


    final void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing for a pack already flagged as applied; otherwise it shows a progress dialog and
     * posts the apply step on this view with a 100 ms delay.
     */
    public final void applyTheme(int i) {
        ThemeInfo themeInfo = this.themeInfos.get(i);

        if (!themeInfo.isApplied) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.e));
            progressDialog.show();
            MineIconPackView.this.postDelayed(new ApplyThemeRunnable(this, i), 100L);
        }
    }
}
