package com.tortadex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text labels laid out in rows, each row as full as {@link #maxWidth} allows; a tap on a label is
 * passed to the label listener.
 */
public class AutoLineBreakLayout extends LinearLayout {

    public interface OnLabelClickListener {
        void onLabelClick(String label);
    }

    OnLabelClickListener onLabelClickListener;
    /** Width a row may fill; 0 until measured (then the layout's own width). */
    int maxWidth;
    private final List<String> labels = new ArrayList<>();

    public AutoLineBreakLayout(Context context) {
        this(context, null);
    }

    public AutoLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        getViewTreeObserver().addOnGlobalLayoutListener(new WidthMeasureListener(this));
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public void setLabels(List<String> list) {
        labels.clear();
        labels.addAll(list);
        if (maxWidth > 0) {
            relayoutLabels();
        }
    }

    /** Puts the labels into rows again for the current maxWidth. */
    void relayoutLabels() {
        removeAllViews();
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        int used = 0;
        for (String label : labels) {
            TextView view = new TextView(getContext());
            view.setText(label);
            view.setPadding(gap, gap / 2, gap, gap / 2);
            view.setOnClickListener(new LabelClickListener(this, label));
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int w = view.getMeasuredWidth() + gap;
            if (row == null || used + w > maxWidth) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = gap;
            row.addView(view, lp);
            used += w;
        }
    }
}
