package com.jallevia.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The quick-action menu of a long-pressed icon: a popup of rows (icon and title) shown above the
 * icon's rectangle, or below it when there is no room above. A tap on a row hands its action id,
 * the anchor view and the payload given at creation to the listener, then closes the menu.
 */
public class QuickAction {

    /** Told which row was tapped. */
    public interface onActionListener {
        void onActionClick(int action, View v, Object payload);
    }

    /** True until the first item is added; an empty menu is not shown. */
    public boolean isEmpty = true;

    private final Context mContext;
    private final Object mPayload;
    private final Rect mAnchorRect;
    private final View mAnchor;
    private final onActionListener mListener;
    private final LinearLayout mItems;
    private final PopupWindow mPopup;
    private int mTextColor = Color.BLACK;
    private int mIconColor = Color.TRANSPARENT;

    public QuickAction(Context context, Object payload, Rect anchorRect, View anchor, onActionListener listener) {
        mContext = context;
        mPayload = payload;
        // A copy, so later changes to the caller's Rect don't move the menu.
        mAnchorRect = new Rect(anchorRect);
        mAnchor = anchor;
        mListener = listener;
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        // Focusable, so the popup takes input while open; with outside touches on, a tap elsewhere
        // closes it.
        mPopup = new PopupWindow(mItems, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setOutsideTouchable(true);
        // Gives the popup its first background and sets the text colour later rows take.
        updateBackgroundColor(false);
    }

    /** Adds a row; a tap on it reports the action id. */
    public void addItem(final int action, int iconRes, int titleRes) {
        // 12 dp in pixels; the icon is twice that square. At density 2, pad is 24 px and the icon
        // 48 px.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad * 2, pad);
        ImageView icon = new ImageView(mContext);
        icon.setImageResource(iconRes);
        // TRANSPARENT stands for "no tint", so it can't be used as a tint colour itself.
        if (mIconColor != Color.TRANSPARENT) {
            icon.setColorFilter(mIconColor, PorterDuff.Mode.SRC_IN);
        }
        row.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        TextView title = new TextView(mContext);
        title.setText(titleRes);
        title.setTextColor(mTextColor);
        title.setPadding(pad, 0, 0, 0);
        row.addView(title);
        // The menu closes before the listener runs, so the listener sees it already dismissed.
        row.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onActionClick(action, mAnchor, mPayload);
            }
        });
        mItems.addView(row);
        isEmpty = false;
    }

    /** A dark menu has light text, a light one dark text. */
    public void updateBackgroundColor(boolean dark) {
        mTextColor = dark ? Color.WHITE : Color.BLACK;
        mPopup.setBackgroundDrawable(new ColorDrawable(dark ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xF2, 0xF2, 0xF2)));
        // Relies on each row's second child being the title, as addItem builds it; rows added
        // later take mTextColor directly.
        for (int i = 0; i < mItems.getChildCount(); i++) {
            ((TextView) ((ViewGroup) mItems.getChildAt(i)).getChildAt(1)).setTextColor(mTextColor);
        }
    }

    /** Tints the rows' icons with the colour (the icon's own colour, picked by the caller). */
    public void setColorFilter(int color) {
        mIconColor = color;
        // Relies on each row's first child being the icon; rows added later take mIconColor in
        // addItem.
        for (int i = 0; i < mItems.getChildCount(); i++) {
            ((ImageView) ((ViewGroup) mItems.getChildAt(i)).getChildAt(0)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopup.setOnDismissListener(listener);
    }

    public void show() {
        // Nothing is shown without items or while the anchor has no window token, since
        // showAtLocation needs a window to attach to.
        if (isEmpty || mAnchor.getWindowToken() == null) {
            return;
        }
        // Measured first, because the height decides whether the menu fits above the anchor.
        mItems.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = mItems.getMeasuredHeight();
        // Example: anchor top 300 and menu height 200 give y = 100; with top 150 the menu would
        // start above 0, so it goes below, at the anchor's bottom. The rect must be in the
        // window's coordinates.
        int y = mAnchorRect.top - height >= 0 ? mAnchorRect.top - height : mAnchorRect.bottom;
        mPopup.showAtLocation(mAnchor, Gravity.NO_GRAVITY, mAnchorRect.left, y);
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
