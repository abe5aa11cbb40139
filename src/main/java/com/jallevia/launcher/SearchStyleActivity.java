/*
 * Builds a settings screen in code with a checkbox and one sample bar per entry of COLORS, each
 * backed by SettingData. The checkbox writes its state at once and leaves the screen open, while
 * tapping a bar saves that colour and finishes.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.setting.SearchDrawable;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * The dock search bar's style: whether it shows and its colour, picked from a row of bars drawn
 * as the dock draws them. A pick is saved and ends the screen with RESULT_OK.
 */
public class SearchStyleActivity extends Activity {
    /**
     * Each entry becomes one tappable bar, in this order; the values are ARGB ints handed to
     * SearchDrawable and saved as they are.
     */
    static final int[] COLORS = {Color.WHITE, 0xFFE0E0E0, 0xFF424242, 0xFF1E88E5, 0xFFFFC107, 0x99FFFFFF};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        CheckBox show = new CheckBox(this);
        show.setText(R.string.search_style_show);
        show.setChecked(SettingData.getShowSearchBar(this));
        // Saved on every toggle without setting a result, so only a colour pick returns RESULT_OK;
        // backing out leaves the default cancelled result.
        show.setOnCheckedChangeListener((button, checked) -> SettingData.setShowSearchBar(this, checked));
        root.addView(show);
        for (final int color : COLORS) {
            TextView bar = new TextView(this);
            bar.setBackground(new SearchDrawable(this, 1, color, 1));
            // The bars carry no text, so the hex ARGB value is their accessible description, e.g.
            // 0xFF1E88E5 gives "#FF1E88E5".
            bar.setContentDescription(String.format("#%08X", color));
            bar.setOnClickListener(v -> {
                SettingData.setSearchBarColor(this, color);
                setResult(RESULT_OK);
                finish();
            });
            // Each bar fills the width, is 40dp tall and has pad as the gap above it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density));
            lp.topMargin = pad;
            root.addView(bar, lp);
        }
        setContentView(root);
    }
}
