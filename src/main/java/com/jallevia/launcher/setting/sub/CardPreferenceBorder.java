/*
 * Draws a spacer row between preference cards that takes no clicks, with top and bottom edge lines
 * that can each be shown or hidden. When a height is set, the row is also resized and tinted for
 * night mode. The constructor reads the flags and the height from XML attributes, and getView
 * applies them to each row view the list asks for.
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

public class CardPreferenceBorder extends Preference {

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

    public CardPreferenceBorder(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取TypeArray
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CardPreferenceBorder);

        // 初始化参数
        mTop = a.getBoolean(2, true);
        // Attributes are read by index in the CardPreferenceBorder styleable array: 2 is the top
        // flag and 1 the bottom flag, both shown by default, and 0 is the height, where 0 keeps
        // the layout's own height.
        mBottom = a.getBoolean(1, true);
        mHeight = a.getInt(0, 0);
        a.recycle();

        // 设置Layout
        setLayoutResource(R.layout.pref_card_border);
        // Night mode is read once here, so this row keeps the colors of the mode that was active
        // when it was created.
        isDark = SettingData.getNightModeEnable(getContext());
        setEnabled(false);
        setSelectable(false);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View v = super.getView(convertView, parent);
        View topView = v.findViewById(R.id.top);

        // Size and background change only for a non-zero height, and the cast expects the row's
        // params to be AbsListView.LayoutParams.
        if (mHeight != 0) {
                mBorder = (FrameLayout) v.findViewById(R.id.pref_card_border);
                AbsListView.LayoutParams layoutParams =
                        (AbsListView.LayoutParams) mBorder.getLayoutParams();
                        layoutParams.height = mHeight;
            if(isDark) {
                mBorder.setBackgroundColor(0xFF171717);
            }else{
                mBorder.setBackgroundColor(Color.parseColor("#f8f8f8"));
            }
        }

        // INVISIBLE rather than GONE keeps each line's space, so the row height does not depend on
        // the flags.
        topView.setVisibility(mTop ? View.VISIBLE : View.INVISIBLE);
        (v.findViewById(R.id.bottom)).setVisibility(mBottom ? View.VISIBLE : View.INVISIBLE);

        return v;
    }
}
