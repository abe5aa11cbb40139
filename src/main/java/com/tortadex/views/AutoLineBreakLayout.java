package com.tortadex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the text labels it holds (its child TextViews, from the layout) out in rows, each row as
 * full as {@link #maxWidth} allows; a tap on a label is passed to the label listener.
 */
public class AutoLineBreakLayout extends LinearLayout {

    public interface OnLabelClickListener {
        void onLabelClick(String label);
    }

    OnLabelClickListener onLabelClickListener;
    /** Width a row may fill; 0 until measured (then the layout's own width). */
    int maxWidth;

    public AutoLineBreakLayout(Context context) {
        this(context, null);
    }

    public AutoLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        getViewTreeObserver().addOnGlobalLayoutListener(new WidthMeasureListener(this));
    }

    /** Puts the labels into rows again for the current maxWidth. */
    void relayoutLabels() {
        // Labels are gathered before removeAllViews, because removing the rows would drop the only
        // references to them.
        List<TextView> labels = new ArrayList<>();
        collectLabels(this, labels);
        removeAllViews();
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        int used = 0;
        for (TextView label : labels) {
            // A label still belongs to its old row, which keeps it as a child after the row is
            // removed; adding it to a new row while it has a parent would throw.
            if (label.getParent() != null) {
                ((ViewGroup) label.getParent()).removeView(label);
            }
            label.setOnClickListener(new LabelClickListener(this, label.getText().toString()));
            label.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // The gap counts as the label's right margin, so at density 2 a 100px label takes
            // 116px of the row.
            int w = label.getMeasuredWidth() + gap;
            // The first label always opens a row, so a label wider than maxWidth gets a row of its
            // own; while maxWidth is 0, every label does.
            if (row == null || used + w > maxWidth) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = gap;
            row.addView(label, lp);
            used += w;
        }
    }

    /** The TextViews under group, rows included, in order. */
    private static void collectLabels(ViewGroup group, List<TextView> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                out.add((TextView) child);
            } else if (child instanceof ViewGroup) {
                collectLabels((ViewGroup) child, out);
            }
        }
    }
}
