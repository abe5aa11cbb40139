/*
 * Robolectric test of a workspace shortcut whose intent holds only an action. Three apps are
 * installed and two of them get an intent filter for that action; the shortcut is then added and
 * tapped, and the chooser it puts in the drag layer must list those two. After the switch
 * container is clicked and Writer is picked, Writer must start, the chooser must close, and the
 * shortcut must point at Writer's component while keeping its id.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jallevia.launcher.dialog.ChooseAppsLayout;
import com.jallevia.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An icon that names no app offers the apps that can open it; the one picked starts and may keep the icon. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAppsTest {
    /**
     * No installed app declares this action except through the filters added below.
     */
    private static final String ACTION_EDIT = "com.example.action.EDIT_NOTE";

    @Test
    public void thePickedAppStartsAndTakesTheIcon() throws Exception {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        for (String app : new String[]{"Notes", "Writer", "Maps"}) {
            ComponentName cn = HomeTestApps.install(RuntimeEnvironment.getApplication(), "com.example." + app.toLowerCase(), app);
            // Maps gets no filter, so only Notes and Writer can handle the action.
            if (!app.equals("Maps")) {
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .addIntentFilterForActivity(cn, new IntentFilter(ACTION_EDIT));
            }
        }
        Launcher launcher = LauncherStartTest.startLauncher();
        ShortcutInfo edit = new ShortcutInfo();
        edit.title = "Edit note";
        edit.intent = new Intent(ACTION_EDIT);
        // The shortcut has an action but no component, so tapping it has to ask which app to use.
        launcher.mWorkspace.addShortcutToFirstFreeCell(edit);
        View icon = null;
        // The icon view is the one whose tag is this exact ShortcutInfo object.
        for (View v : LauncherStartTest.itemViews(launcher)) {
            if (v.getTag() == edit) icon = v;
        }
        icon.performClick();
        ChooseAppsLayout choose = null;
        // The chooser is found among the drag layer's children; if several match, the last one
        // wins.
        for (int i = 0; i < launcher.mDragLayer.getChildCount(); i++) {
            if (launcher.mDragLayer.getChildAt(i) instanceof ChooseAppsLayout) choose = (ChooseAppsLayout) launcher.mDragLayer.getChildAt(i);
        }
        assertNotNull(choose);
        ListView list = choose.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        // The click on the switch container is what lets the pick rewrite the icon, which the
        // final checks rely on.
        choose.findViewById(R.id.choose_switch_container).performClick();
        // The list order is not fixed, so Writer's row is found by its label.
        int writer = "Writer".contentEquals((CharSequence) list.getAdapter().getItem(0)) ? 0 : 1;
        // A null view is passed, so the handler has only the position and the id to go on.
        list.performItemClick(null, writer, writer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.writer", shadowOf(launcher.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        // indexOfChild returns -1 once the chooser has been removed.
        assertEquals(-1, launcher.mDragLayer.indexOfChild(choose));
        ShortcutInfo now = (ShortcutInfo) icon.getTag();
        assertEquals(new ComponentName("com.example.writer", "com.example.writer.Main"), now.intent.getComponent());
        // The same id shows that the existing item was updated in place, not replaced.
        assertEquals(edit.id, now.id);
    }
}
