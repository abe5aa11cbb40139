/*
 * Name editor tied to one Folder and, once editing starts, one Activity whose window soft-input
 * mode it switches between always visible and always hidden.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

public class FolderEditText extends EditText {
    /**
     * Set only by showSoftInputFromWindow; while it is null, losing focus leaves the soft-input
     * mode alone.
     */
    private Activity activity;
    /**
     * Must be set through setFolder before a back key arrives, since onKeyPreIme calls it
     * directly.
     */
    private Folder mFolder;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the soft keyboard when this editor loses focus.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (!focused && activity != null) {
            Window window = activity.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The back key finishes editing the folder name
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mFolder.doneEditingFolderName$1385ff();
        }
        // The superclass still receives the event, so ending the edit does not itself consume the
        // key.
        return super.onKeyPreIme(keyCode, event);
    }

    public final void setFolder(Folder folder) {
        mFolder = folder;
    }

    public final void showSoftInputFromWindow(Activity activity) {
        this.activity = activity;
        // Focusable in touch mode lets requestFocus succeed while the device is in touch mode; the
        // window is then asked to keep the keyboard visible.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        Window window = activity.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
