package com.welrovan.theme.store;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

/**
 * Untitled dialog that shows a list of choices.
 */
public class ListDialog extends Dialog {
    public ListDialog(Context context) {
        super(context);
        // Must come before any setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Makes the list the dialog's content; its layout params can be changed afterwards. */
    public void setListView(ListView listView) {
        // Wraps content both ways, so the dialog sizes itself to the list.
        setContentView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
