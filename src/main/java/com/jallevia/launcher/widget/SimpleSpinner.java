package com.jallevia.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

/**
 * A "more" button that opens a menu of its adapter's rows below itself; picking a row closes the
 * menu and tells the listener which row it was.
 */
public class SimpleSpinner extends ImageView {
    /** Told of the picked row. */
    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;
    /**
     * Replaced by a new popup on each open.
     */
    private ListPopupWindow mPopup;

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> showDropDown());
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    /** Opens the menu, unless there is nothing in it. */
    public void showDropDown() {
        // An empty adapter opens nothing; the button must be attached to a window for the popup to
        // anchor to it.
        if (mAdapter == null || mAdapter.getCount() == 0 || getWindowToken() == null) {
            return;
        }
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAdapter(mAdapter);
        mPopup.setAnchorView(this);
        // Modal: the popup takes touches and closes on a tap outside it.
        mPopup.setModal(true);
        // 220 dp in pixels, e.g. 440 px at density 2.
        mPopup.setWidth((int) (220 * getResources().getDisplayMetrics().density));
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
            if (mListener != null) {
                // position indexes the adapter, so the listener gets the row object as it was
                // passed in.
                mListener.onDropDownItemClick(mAdapter.getItem(position));
            }
        });
        mPopup.show();
    }
}
