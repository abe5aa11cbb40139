/*
 * A tap handler that reaches the launcher through its enclosing listener, detaches the tip view
 * and then stores false under the same key that addAddAppIconTip reads with a default of true.
 */
package com.jallevia.launcher;

import android.view.View;
import android.view.ViewGroup;

/** Close button of the "add app" tip: the tip goes and is not shown again. */
final class Launcher$4$1 implements View.OnClickListener {
    final Launcher$4 outer;

    Launcher$4$1(Launcher$4 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        View tip = outer.launcher.mAddAppTipView;
        // A tip that has already been detached has no ViewGroup parent, so a second tap skips
        // removal and only writes the flag again.
        if (tip != null && tip.getParent() instanceof ViewGroup) {
            CellLayout layout = outer.launcher.mWorkspace.getParentCellLayoutForView(tip);
            if (layout != null) {
                layout.removeView(tip);
            } else {
                ((ViewGroup) tip.getParent()).removeView(tip);
            }
        }
        outer.launcher.mSharedPrefs.edit().putBoolean(outer.launcher.KEY_FISRT_SHOW_ADD_ICON_TIP, false).apply();
    }
}
