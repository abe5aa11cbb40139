package com.jallevia.launcher;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (README): does the device's part under Robolectric - installs a few apps,
 * starts the application and the Launcher, prints what the pages and the dock show (page, cell,
 * title) and saves a picture of the screen. The normal test run leaves it out; it runs with
 * {@code mvn -B test -Dtest=HomeScreenDemo -Dsurefire.failIfNoSpecifiedTests=false}
 * (the picture goes to the file in -Dhome.demo.png, home-screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenDemo {
    private static final String[] APPS = {"Mail", "Maps", "Music", "Notes", "Photos", "Camera", "Clock", "Calendar"};

    @Test
    public void showHomeScreen() throws Exception {
        // The terms of the first start were agreed to.
        com.jallevia.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        for (String app : APPS) {
            HomeTestApps.install(RuntimeEnvironment.getApplication(), "com.example." + app.toLowerCase(), app);
        }
        Launcher launcher = LauncherStartTest.startLauncher();
        Workspace workspace = launcher.mWorkspace;
        System.out.println("Home screen: " + workspace.getChildCount() + " page(s)");
        for (int page = 0; page < workspace.getChildCount(); page++) {
            print("page " + page, (CellLayout) workspace.getChildAt(page));
        }
        print("dock", workspace.mHotseatCellLayout);

        View root = launcher.getWindow().getDecorView();
        // The qualifiers give a 360×640 dp screen at xhdpi, which is 2 px per dp, so 720×1280 px.
        int width = root.getWidth(), height = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is filled first, so areas the views leave transparent show this colour in
        // the PNG.
        canvas.drawColor(0xFF2E4A62);
        root.draw(canvas);
        // Made absolute so that the path printed below says exactly where the file went.
        File out = new File(System.getProperty("home.demo.png", "home-screen.png")).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + out);
    }

    private static void print(String where, CellLayout layout) {
        ViewGroup items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            // The cell comes from the layout params, which place the view in the grid.
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            Object tag = v.getTag();
            String title = tag instanceof ItemInfo ? String.valueOf(((ItemInfo) tag).title) : v.getClass().getSimpleName();
            // Anything not tagged as a folder or an app, untagged views among them, is listed as
            // "widget".
            String kind = tag instanceof FolderInfo ? "folder" : tag instanceof ShortcutInfo ? "app" : "widget";
            ComponentName cn = tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                    ? ((ShortcutInfo) tag).intent.getComponent() : null;
            // "%-7s" pads the place to 7 characters, so "page 0" and "dock" line up.
            System.out.println(String.format("  %-7s cell (%d,%d)  %-6s %s%s", where, lp.cellX, lp.cellY, kind, title,
                    cn != null ? "  [" + cn.flattenToShortString() + "]" : ""));
        }
    }
}
