/*
 * A FrameLayout that inflates the sidebar_edit layout into itself when constructed. The shorter
 * constructors call the three-argument one, passing null attributes and style 0.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jallevia.launcher.R;

public class SidebarEditWidget extends FrameLayout {

    public SidebarEditWidget(Context mContext) {
        this(mContext, null);
    }

    public SidebarEditWidget(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public SidebarEditWidget(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        LayoutInflater.from(mContext).inflate(R.layout.sidebar_edit, this, true);
    }
}
