/*
 * Tests the drawer's use-count ordering. insertOrUpdate records one launch of a component at a
 * given time. getRecentsFavoriteList returns flattened component names ordered by launch count,
 * with ties broken by most recent use, cut to a limit. getSortFavorite keeps only records whose
 * component is in the installed-apps list and whose last use falls inside RECENT_USE_MS of the
 * given time.
 */
package com.jallevia.launcher.data;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;

import com.jallevia.launcher.AllAppsList;
import com.jallevia.launcher.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerSortByFavoriteManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    private final ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
    private final ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");

    @Test
    public void appsAreListedMostUsedFirst() {
        DrawerSortByFavoriteManager manager = DrawerSortByFavoriteManager.getInstance(context);
        manager.insertOrUpdate(mail, 1000L);
        manager.insertOrUpdate(maps, 2000L);
        manager.insertOrUpdate(maps, 3000L);
        manager.insertOrUpdate(camera, 4000L);

        // maps twice; mail and camera once each, the more recent first
        assertEquals(Arrays.asList(maps.flattenToString(), camera.flattenToString(), mail.flattenToString()),
                manager.getRecentsFavoriteList(-1));
        // A limit of 1 keeps only the top entry; -1 above returns every entry.
        assertEquals(Arrays.asList(maps.flattenToString()), manager.getRecentsFavoriteList(1));
    }

    @Test
    public void tidyingKeepsOnlyInstalledAppsUsedLately() {
        DrawerSortByFavoriteManager manager = DrawerSortByFavoriteManager.getInstance(context);
        // 100 days in milliseconds, 8,640,000,000. The 100L keeps the product in long arithmetic.
        long now = 100L * 24 * 60 * 60 * 1000;
        // One millisecond older than the recent-use window, so mail falls just outside it.
        manager.insertOrUpdate(mail, now - DrawerSortByFavoriteManager.RECENT_USE_MS - 1);
        manager.insertOrUpdate(maps, now - 1000L);
        manager.insertOrUpdate(camera, now - 500L);

        // Only mail and maps count as installed; camera has records but no AppInfo.
        AllAppsList apps = new AllAppsList();
        for (ComponentName cn : new ComponentName[]{mail, maps}) {
            AppInfo info = new AppInfo();
            info.componentName = cn;
            apps.data.add(info);
        }
        List<DrawerSortByFavoriteManager.SortFavorite> used = manager.getSortFavorite(apps, now);
        // camera is not installed, mail was last used too long ago
        assertEquals(1, used.size());
        // mPackage is the package part of the stored component.
        assertEquals("com.example.maps", used.get(0).mPackage);
    }
}
