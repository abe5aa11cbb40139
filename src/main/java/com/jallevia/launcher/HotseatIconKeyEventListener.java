package com.jallevia.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/** Moves the focus between the dock's icons with the arrow keys and starts one with enter. */
final class HotseatIconKeyEventListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || !(v instanceof Hotseat)) {
            return false;
        }
        CellLayout layout = ((Hotseat) v).getCurLayout();
        if (layout == null) {
            return false;
        }
        ViewGroup items = layout.getShortcutsAndWidgets();
        View focused = items.findFocus();
        int index = focused != null ? items.indexOfChild(focused) : -1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (index > 0) items.getChildAt(index - 1).requestFocus();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (index + 1 < items.getChildCount()) items.getChildAt(index + 1).requestFocus();
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (focused != null) {
                    focused.performClick();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
