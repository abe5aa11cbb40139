/*
 * Turns a list of apps into the rows of the sectioned app list. setApps filters through
 * Launcher.hideAndPfolderAppIfNeeds, sorts by the launcher's name comparator and inserts a header
 * row before each new section name from AlphabeticIndexCompat. getSectionString reads the same
 * sorted apps to produce the ruler letters, so it belongs after setApps.
 */
package com.jallevia.launcher.allapps;

import android.content.Context;
import android.text.TextUtils;

import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherApplication;
import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.util.AlphabeticIndexCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class AppListItemHelper {
    /**
     * Rows in display order: headers have viewType 0, apps have viewType 1.
     */
    private ArrayList<AppListItem> appListItems = new ArrayList();
    private ArrayList<AppInfo> mApps = new ArrayList();
    /**
     * Caches section names by title across setApps calls; it is never cleared.
     */
    private HashMap<CharSequence, String> mCachedSectionNames = new HashMap();
    private Context context;
    private AlphabeticIndexCompat mIndexer;
    /**
     * Maps each section to the index of its first app in mApps; rebuilt on each getSectionString
     * call.
     */
    private HashMap<String, Integer> mSectionMap = new HashMap();

    static final class AppListItem {
        public AppInfo appInfo;
        public int position;
        public String section;
        public int viewType;
    }

    public AppListItemHelper(Context context2) {
        this.context = context2;
        this.mIndexer = new AlphabeticIndexCompat(this.context);
    }

    private static AppListItem asSection(int i, String str) {
        AppListItem appListItem = new AppListItem();
        appListItem.viewType = 0;
        appListItem.section = str;
        appListItem.position = i;
        return appListItem;
    }

    public final ArrayList<AppListItem> getAppListItems() {
        return this.appListItems;
    }

    /**
     * Appends each distinct section once, at its first app in sorted order, computing names
     * without the cache; sections A, A, B give "AB".
     */
    public final String getSectionString() {
        this.mSectionMap.clear();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.mApps.size(); i++) {
            String computeSectionName = this.mIndexer.computeSectionName(this.mApps.get(i).title);
            if (!this.mSectionMap.containsKey(computeSectionName)) {
                this.mSectionMap.put(computeSectionName, Integer.valueOf(i));
                sb.append(computeSectionName);
            }
        }
        return sb.toString();
    }

    public final void setApps(ArrayList<AppInfo> arrayList) {
        this.mApps.clear();
        this.appListItems.clear();
        if (arrayList != null) {
            this.mApps.addAll(arrayList);
        }
        // Apps are filtered before sorting, so hidden apps get neither rows nor sections.
        Launcher.hideAndPfolderAppIfNeeds(LauncherApplication.getContext(), this.mApps);
        Collections.sort(this.mApps, LauncherModel.getAppNameComparator());
        int i = 0;
        String lastSection = "";
        int position = 0;
        while (i < this.mApps.size()) {
            CharSequence charSequence = this.mApps.get(i).title;
            String sectionName = this.mCachedSectionNames.get(charSequence);
            if (sectionName == null) {
                sectionName = this.mIndexer.computeSectionName(charSequence);
                this.mCachedSectionNames.put(charSequence, sectionName);
            }
            // The i == 0 check makes sure the first app always gets a header, even when its
            // section equals the initial empty lastSection.
            if (i == 0 || !TextUtils.equals(sectionName, lastSection)) {
                this.appListItems.add(asSection(position, sectionName));
                lastSection = sectionName;
                // Headers also use a position, so later rows shift by one per header.
                position++;
            }
            AppInfo appInfo = this.mApps.get(i);
            AppListItem appListItem = new AppListItem();
            appListItem.viewType = 1;
            appListItem.appInfo = appInfo;
            // position counts rows including headers, so the second app after one header gets
            // position 2.
            appListItem.position = position;
            appListItem.section = sectionName;
            this.appListItems.add(appListItem);
            i++;
            position++;
        }
    }
}
