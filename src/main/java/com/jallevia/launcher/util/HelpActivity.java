/*
 * Chooses a title and a text resource from an intent extra and shows the text in a padded,
 * scrollable TextView built in code. The title goes in the action bar, or the bar is hidden.
 */
package com.jallevia.launcher.util;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jallevia.launcher.R;

/**
 * Shows one of the app's texts: help (switch_webview_select 201), the privacy policy (205) or the
 * terms of service (206). show_or_hide_title 101 shows the text's title in the action bar.
 */
public class HelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int title;
        int text;
        // A missing extra, or any code other than 205 or 206, falls to the help texts.
        switch (getIntent().getIntExtra("switch_webview_select", 201)) {
            case 205:
                title = R.string.privacy_policy_title;
                text = R.string.privacy_policy_text;
                break;
            case 206:
                title = R.string.terms_of_service_title;
                text = R.string.terms_of_service_text;
                break;
            default:
                title = R.string.help_title;
                text = R.string.help_text;
                break;
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Only 101, also the default when the extra is absent, shows the title; any other
            // value hides the whole action bar.
            if (getIntent().getIntExtra("show_or_hide_title", 101) == 101) {
                actionBar.setTitle(title);
            } else {
                actionBar.hide();
            }
        }
        // 16 dp in pixels; at density 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(this);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        // Wrapping the TextView in a ScrollView lets texts longer than the screen be scrolled
        // rather than cut off.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
