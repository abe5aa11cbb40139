/*
 * A rounded, centred bar showing the search hint text, and it is registered as its own click
 * listener, so every tap reaches onClick and opens the search screen.
 */
package com.jallevia.widget.search;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.jallevia.launcher.R;

/**
 * The search bar of the home screen; a tap opens the search screen.
 */
public class SearchWidget extends TextView implements View.OnClickListener {

    public SearchWidget(Context context) {
        super(context);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(0xCCFFFFFF);
        // The 24 dp corner radius is converted to pixels for this display. For example, at density
        // 2 it becomes 48 px.
        bar.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        setBackground(bar);
        setGravity(Gravity.CENTER);
        setText(R.string.search_hint);
        setTextColor(0xFF8E8E93);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The view registers itself, so no caller has to attach a listener for the tap to work.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SearchActivity.startSearch(getContext(), false, false);
    }
}
