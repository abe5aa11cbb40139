/*
 * Stand-in for AndroidX percentlayout's PercentRelativeLayout (androidx.percentlayout 1.0.0 is not
 * served here): a RelativeLayout whose children may size themselves as a percentage of it with
 * app:layout_widthPercent and app:layout_heightPercent.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Percentages here apply to the whole spec size, where the library first subtracts this
        // layout's padding; the computed size also stays in the child's params, where the library
        // restores the original ones after layout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.widthPercent > 0 && width > 0) {
                    lp.width = Math.round(width * lp.widthPercent);
                }
                if (lp.heightPercent > 0 && height > 0) {
                    lp.height = Math.round(height * lp.heightPercent);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        float widthPercent;
        float heightPercent;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (attrs != null) {
                // Only width and height percents are read; the library also supports percent
                // margins and layout_aspectRatio.
                widthPercent = readPercent(attrs, "layout_widthPercent");
                heightPercent = readPercent(attrs, "layout_heightPercent");
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        private static float readPercent(AttributeSet attrs, String name) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    String value = attrs.getAttributeValue(i);
                    try {
                        return Float.parseFloat(value.replace("%", "").trim()) / 100f;
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }
            }
            return 0;
        }
    }
}
