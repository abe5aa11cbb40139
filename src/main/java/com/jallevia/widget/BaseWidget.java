package com.jallevia.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.Launcher;

/**
 * Base of the card widgets of the sidebar and the home screen. The card is a rounded
 * {@link WidgetContainer} ({@link #contentView}) with a title row ({@link #headerView}) and a
 * bottom strip ({@link #footer}); a subclass puts its own views into the card in
 * {@link #setupViews()}, which runs from the constructor, and names the card in
 * {@link #getTitle()}.
 */
public abstract class BaseWidget extends FrameLayout {

    /** The card: a vertical layout with a fill colour and a border colour. */
    public static class WidgetContainer extends LinearLayout {
        private final GradientDrawable background = new GradientDrawable();
        private final int borderWidth;

        public WidgetContainer(Context context) {
            super(context);
            setOrientation(VERTICAL);
            // 1 dp truncated to whole pixels, so at density 0.75 the border is 0 px wide and not
            // drawn.
            borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            // 16 dp corner radius.
            background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
            background.setColor(0xFFFFFFFF);
            setBackground(background);
        }

        /** The fill colour of the card. */
        public void setPrimaryColor(int color) {
            background.setColor(color);
            setBackground(background);
        }

        /** The border colour of the card. */
        public void setSecondaryColor(int color) {
            background.setStroke(borderWidth, color);
            setBackground(background);
        }

        /**
         * Needs the card to have layout params already; the BaseWidget constructor adds it to the
         * frame with params.
         */
        public void setLayoutWidth(int width) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = width;
            setLayoutParams(lp);
        }

        public void setLayoutHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    /** The launcher the widget lives in; these widgets are made only there. */
    public final Launcher context;
    /** The same launcher as {@link #context}. */
    protected final Launcher launcher;
    protected final WidgetContainer contentView;
    protected final TextView headerView;
    protected final View footer;

    public BaseWidget(Context context) {
        super(context);
        // Any context that is not a Launcher makes this cast throw.
        this.context = (Launcher) context;
        this.launcher = this.context;

        contentView = new WidgetContainer(context);
        addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        headerView = new TextView(context);
        // Header padding is 16 dp at the sides, 8 dp on top and none below.
        headerView.setPadding(pad * 2, pad, pad * 2, 0);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer = new View(context);
        // Runs from the super constructor, before the subclass's own field initializers. Views
        // added here land between the header and the footer.
        setupViews();
        // An 8 dp empty strip at the bottom of the card.
        contentView.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pad));
        // getTitle is also called during construction, so it must not rely on subclass fields
        // being set.
        headerView.setText(getTitle());
    }

    /** Puts the widget's own views into {@link #contentView}; runs from the constructor. */
    protected void setupViews() {
    }

    /** The name of the widget, shown in the header and in the widget lists. */
    public abstract String getTitle();

    /** Sets the theme's images; runs each time the widget is attached. */
    public void applyTheme() {
        // The header text is black with alpha 0x99 (153 of 255, about 60%).
        headerView.setTextColor(0x99000000);
    }

    /** Reloads what the widget shows, e.g. after a permission was granted. */
    public void updateSchedule() {
        headerView.setText(getTitle());
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a widget attached again gets the theme reapplied.
        applyTheme();
    }
}
