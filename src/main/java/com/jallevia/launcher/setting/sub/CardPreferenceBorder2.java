/*
 * Builds the same spacer row as CardPreferenceBorder, but also recolors its two edge lines and
 * checks night mode on every getView call. A change of mode therefore shows once the list rebuilds
 * its rows. The line views are looked up only when a height is set, and the visibility flags go to
 * whichever line views have been found.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Dummy Preference类<br>
 * 用于显示Preference分组区域标志<br>
 */
public class CardPreferenceBorder2 extends Preference {

    private FrameLayout mBorder;
    private boolean isDark = false;
    /**
     * 是否显示上边线
     */
    private boolean mTop;
    /**
     * 是否显示下边线
     */
    private boolean mBottom;
    /**
     * 边框高度
     */
    private int mHeight;
    private View topLine;
    private View bottomLine;

    public CardPreferenceBorder2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取TypeArray
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CardPreferenceBorder);

        // 初始化参数
        mTop = a.getBoolean(2, true);
        // Indices in the CardPreferenceBorder styleable array: 2 is the top flag and 1 the bottom
        // flag, both shown by default, and 0 is the height, where 0 means no resize or recolor.
        mBottom = a.getBoolean(1, true);
        mHeight = a.getInt(0, 0);
        a.recycle();

        // 设置Layout
        setLayoutResource(R.layout.pref_card_border);
        setEnabled(false);
        setSelectable(false);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View v = super.getView(convertView, parent);

        isDark = SettingData.getNightModeEnable(getContext());

        // With height 0 nothing is looked up, so topLine and bottomLine keep whatever an earlier
        // getView found, and may still be null.
        if (mHeight != 0) {
            mBorder = (FrameLayout) v.findViewById(R.id.pref_card_border);
            topLine = v.findViewById(R.id.border_top_line);
            bottomLine = v.findViewById(R.id.border_bottom_line);
            AbsListView.LayoutParams layoutParams =
                    (AbsListView.LayoutParams) mBorder.getLayoutParams();
            // The height is used as raw pixels from the integer attribute, with no dp conversion.
            layoutParams.height = mHeight;
            if (isDark){
                mBorder.setBackgroundColor(0xFF171717);
                topLine.setBackgroundColor(0xFF494949);
                bottomLine.setBackgroundColor(0xFF494949);
            }else {
                mBorder.setBackgroundColor(Color.parseColor("#f8f8f8"));
                topLine.setBackgroundColor(0x33000000);
                bottomLine.setBackgroundColor(0x33000000);
            }
        }
        final int topLineVisibility = mTop ? View.VISIBLE : View.INVISIBLE;
        // These null checks cover a height of 0 on the first call, when the lines were never
        // looked up; in that case the flags have no effect.
        if(topLine != null) topLine.setVisibility(topLineVisibility);
        final int bottomLineVisibility = mBottom ? View.VISIBLE : View.INVISIBLE;
        if(bottomLine != null) bottomLine.setVisibility(bottomLineVisibility);

        return v;
    }
}
