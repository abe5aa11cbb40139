/*
 * Provides a plain preference that reports each time its row view is produced and lets code swap a
 * custom view into the row's widget area after binding. getView notifies an optional listener, and
 * onBindView keeps the bound row so setWidgetLayout can later find android.R.id.widget_frame in
 * it.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.content.res.Resources;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jallevia.launcher.R;

public class CustomPreference extends Preference {

    /**
     * This callback runs from getView each time the list builds or rebinds this row, and this
     * class does not use its boolean result.
     */
    public interface OnPreferenceVisibleListener {
        /**
         * Preference显示到界面上
         */
        public boolean onPreferenceVisible();
    }
    /**
     * 已经绑定的Preference的View
     */
    private View mView;
    /**
     * 显示事件处理类
     */
    private OnPreferenceVisibleListener mOnPreferenceVisibleListener;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreference(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 返回Preference自身的View
     */
    @Override
    public View getView(View convertView, ViewGroup parent) {
        View v = super.getView(convertView, parent);

        // 如果显示事件处理类不为null，那么Preference将显示
        if (mOnPreferenceVisibleListener != null) {
            // This fires on every getView call, so a listener may run many times as the list
            // scrolls or refreshes.
            mOnPreferenceVisibleListener.onPreferenceVisible();
        }

        return v;
    }

    @Override
    protected void onBindView(View view) {
        // Preference已经绑定其View
        mView = view;
        // setWidgetLayout edits the row stored here, so it always acts on the most recently bound
        // view.
        super.onBindView(view);
    }

    /**
     * 设置Preference显示事件处理类
     */
    public final void setOnPreferenceVisibleListener(
            OnPreferenceVisibleListener listener) {
        mOnPreferenceVisibleListener = listener;
    }

    /**
     * 设置Widget布局
     */
    public final void setWidgetLayout(View widget) {
        // Before the first bind there is no row to edit, so the call does nothing and the widget
        // is not kept for later.
        if (mView == null) {
            return;
        }

        // 不存在时，返回null
        ViewGroup widgetFrame = (ViewGroup) mView
                .findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            // 显示widget的layout
            widgetFrame.setVisibility(View.VISIBLE);

            // 动态生成layout
            Resources r = getContext().getResources();
            int width = r.getDimensionPixelOffset(
                    R.dimen.icon_list_preference_preview_width);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
                    width);
            // Widgetframe中所有View删除
            int childCount = widgetFrame.getChildCount();
            // Old children are removed so that repeated calls replace the widget rather than stack
            // it; the new view is sized as a square with the preview-width dimension in pixels.
            if (childCount > 0) {
                widgetFrame.removeViews(0, childCount);
            }

            // 添加动态生成layout
            widgetFrame.addView(widget, params);
        }
    }
}
