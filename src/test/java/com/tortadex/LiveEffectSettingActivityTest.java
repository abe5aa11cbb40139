/*
 * Two Robolectric tests drive the effect setting screens through their view trees and check the
 * results beyond them. The first test clicks a store item and carries the intent it starts into
 * LiveEffectSettingActivity. It selects the "Breath light" row and presses apply, then checks that
 * the system live-wallpaper preview is asked for LiveEffectWallpaperService. It then runs that
 * service's engine for one frame and reads the renderer's private effect list. The second test
 * picks a speed and a style, destroys the screen, and checks that a fresh instance starts with
 * those options.
 */
package com.tortadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wallpaper.WallpaperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveEffectSettingActivityTest {
    @Test
    public void theChosenEffectIsWhatTheLiveWallpaperBuilds() throws Exception {
        // a live wallpaper of the store's live tab opens the effect setting
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperRecyclerView store = new WallpaperRecyclerView(tab);
        store.initLayout();
        store.setWallpapers(Collections.singletonList(new WallpaperItem()));
        store.measure(0, 0);
        // The store is measured and laid out at 480 by 480 so that its first item exists as a
        // child view that can be clicked.
        store.layout(0, 0, 480, 480);
        store.getChildAt(0).performClick();
        // The click's intent is passed on unchanged, so the setting screen receives whatever
        // extras the store put on it.
        Intent opened = shadowOf(tab).getNextStartedActivity();
        LiveEffectSettingActivity activity = Robolectric.buildActivity(LiveEffectSettingActivity.class, opened).setup().get();
        // Work posted to the main looper during setup runs here, before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = null;
        Button apply = null;
        // Among the root's direct children, the last RecyclerView and the first Button are kept.
        // If either is absent, a later call fails with a NullPointerException.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof RecyclerView) list = (RecyclerView) child;
            if (child instanceof Button && apply == null) apply = (Button) child;
        }
        // the emulator gives the weighted list no height: lay its rows out
        list.measure(0, 0);
        // The 4000-pixel height lets every row be laid out as a child, so the title search below
        // can reach all of them.
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row whose title matches is clicked. If no row matches, nothing is chosen and
            // the size assertion below fails.
            if ("Breath light".contentEquals(((TextView) row.findViewById(R.id.aZ)).getText())) row.performClick();
        }
        apply.performClick();

        // applying opens the system's preview of the effects' live wallpaper
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        ComponentName component = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveEffectWallpaperService.class.getName(), component.getClassName());

        // the live wallpaper's renderer builds the chosen effect
        LiveEffectWallpaperService service = Robolectric.setupService(LiveEffectWallpaperService.class);
        // The cast assumes onCreateEngine returns the service's own EffectEngine type.
        LiveEffectWallpaperService.EffectEngine engine = (LiveEffectWallpaperService.EffectEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // One frame is drawn with a null GL argument. The assertions below expect the renderer to
        // have built its effects by then.
        engine.renderer.onDrawFrame(null);
        // mEffects is private, so reflection is the only way to read what the renderer built.
        Field effects = LiveEffectRenderer.class.getDeclaredField("mEffects");
        effects.setAccessible(true);
        ArrayList<LiveEffectWrapper> built = (ArrayList<LiveEffectWrapper>) effects.get(engine.renderer);
        assertEquals(1, built.size());
        assertNotNull(built.get(0).getBreathLightEffect());
        // The engine is destroyed so the wallpaper engine does not outlive the test.
        engine.onDestroy();
    }

    @Test
    public void thePictureSpeedAndStyleChosenAreThereNextTime() {
        ActivityController<PictureEffectSettingActivity> settings = Robolectric.buildActivity(PictureEffectSettingActivity.class).setup();
        // List 3 holds the speed rows and list 4 the style rows, per pick's index scheme.
        pick(settings.get(), 3, "Fast");
        pick(settings.get(), 4, "Rise");
        // The full teardown means the next instance cannot share this one's fields. It has to read
        // the choices back from wherever the activity saved them.
        settings.pause().stop().destroy();

        PictureEffectSettingActivity again = Robolectric.buildActivity(PictureEffectSettingActivity.class).setup().get();
        assertEquals(3, again.speedOption);
        // The "Fast" speed must come back as option 3 and the "Rise" style as option 1.
        assertEquals(1, again.styleOption);
    }

    /** Taps the row titled title in the settings' option list at index list (0 pictures ... 3 speed, 4 style). */
    private static void pick(PictureEffectSettingActivity activity, int list, String title) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The option lists sit two levels down: in the first child of the root's second child.
        ViewGroup options = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // Lists are taken at odd child indices only, so list 3 is child 7 and list 4 is child 9;
        // the children in between are skipped.
        RecyclerView rows = (RecyclerView) options.getChildAt(2 * list + 1);
        rows.measure(0, 0);
        // The tall layout keeps every row attached, so the title search can reach rows below the
        // first screenful.
        rows.layout(0, 0, 480, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.aZ)).getText())) row.performClick();
        }
    }
}
