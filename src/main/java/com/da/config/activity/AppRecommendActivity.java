/*
 * The start method copies one recommended app's package, title and description into intent extras,
 * and onCreate reads them back to build the screen in code, with no layout resource. The Get it
 * button sends the package to the store app through a market URI and then closes the screen, while
 * Close only closes it. Both ways of failing, a start that throws and a store that cannot be
 * opened, are printed and swallowed, so the ad simply does not appear or just closes.
 */
package com.da.config.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.da.config.service.AppRecommendIntentService;

/**
 * The cross-promotion ad: a full screen naming one recommended app, with buttons to get it from
 * the store or close.
 */
public class AppRecommendActivity extends Activity {
    /**
     * These keys are shared by start and onCreate, so renaming one side leaves the screen with
     * null values and, for the package, closes it at once.
     */
    static final String EXTRA_PKG = "pkg";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_DESC = "desc";

    public static void start(Context context, AppRecommendIntentService.RecommendApp app) {
        Intent intent = new Intent(context, AppRecommendActivity.class);
        intent.putExtra(EXTRA_PKG, app.packageName);
        intent.putExtra(EXTRA_TITLE, app.title);
        intent.putExtra(EXTRA_DESC, app.description);
        // A service or application context can start an activity only with NEW_TASK; started from
        // an activity, the screen joins that activity's task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String pkg = getIntent().getStringExtra(EXTRA_PKG);
        // With no package there is nothing to offer, so the screen closes before any view is
        // built; a missing title or description only leaves that text empty.
        if (pkg == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setTextSize(22);
        title.setTextColor(Color.BLACK);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        TextView desc = new TextView(this);
        desc.setTextColor(Color.DKGRAY);
        desc.setText(getIntent().getStringExtra(EXTRA_DESC));
        Button get = new Button(this);
        get.setText("Get it");
        get.setOnClickListener(v -> {
            try {
                // With no app to handle the market URI this throws ActivityNotFoundException,
                // which is caught; finish runs either way.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        });
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(title);
        layout.addView(desc);
        layout.addView(get);
        layout.addView(close);
        setContentView(layout);
    }
}
