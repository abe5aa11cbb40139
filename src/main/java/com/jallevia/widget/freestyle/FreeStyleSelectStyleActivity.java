/*
 * Lets the user pick a ring or heart style for a new free-style widget and reports the outcome.
 * start passes the widget id and replace flag in the intent, and keeps the Launcher and the
 * show-widgets flag in static fields that every instance shares. A successful result for this
 * widget sends a create broadcast and finishes. If the activity is destroyed without one, the
 * launcher's widget view is shown again when requested.
 */
package com.jallevia.widget.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.widget.freestyle.util.WidgetPrefs;

import java.lang.ref.WeakReference;

public class FreeStyleSelectStyleActivity extends Activity {

    private static WeakReference<Launcher> launcherRef;
    private static boolean showWidgetsOnFinish;

    /**
     * context must be a Launcher or the cast throws, and the cast runs after startActivity. Each
     * call overwrites the static fields, so only the latest launch is remembered.
     */
    public static void start(Context context, int appWidgetId, boolean replaceExist, boolean showWidgetsOnFinish) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra(WidgetPrefs.REPLACE_EXISTING_KEY, replaceExist);
        context.startActivity(intent);
        launcherRef = new WeakReference<Launcher>((Launcher) context);
        FreeStyleSelectStyleActivity.showWidgetsOnFinish = showWidgetsOnFinish;
    }

    private View.OnClickListener clickListener = new StyleClickListener(this);

    private boolean replaceExisting;
    int appWidgetId = -1;
    /**
     * Set only when a style result arrives, so onDestroy can tell a finished pick from a back-out.
     */
    private boolean styleSelected = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // launchWithStyle in FreeStyleSettingActivity uses the widget id as its request code, so
        // this check ties the result to this widget.
        if (requestCode == appWidgetId && resultCode == RESULT_OK) {
            Intent broadcast = new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            broadcast.putExtra("appWidgetId", appWidgetId);
            broadcast.putExtra(WidgetPrefs.REPLACE_EXISTING_KEY, replaceExisting);
            styleSelected = true;
            sendBroadcast(broadcast);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        replaceExisting = getIntent().getBooleanExtra(WidgetPrefs.REPLACE_EXISTING_KEY, false);
        setContentView(R.layout.freestyle_widget_select_style);

        View ringStyle = findViewById(R.id.ring_style);
        View heartStyle = findViewById(R.id.heart_style);

        ringStyle.setOnClickListener(clickListener);
        heartStyle.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (launcherRef != null && launcherRef.get() != null) {
            if (!styleSelected && showWidgetsOnFinish) {
                launcherRef.get().showWidgetsView(true);
            }
            // Clearing the weak reference stops another destroy through the same static from
            // reopening the widgets view.
            launcherRef.clear();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
