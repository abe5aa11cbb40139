/*
 * Click listener that runs tidyUnusedApps with the checkbox state read at the moment of the click.
 * Any change to the box before the click is taken into account.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.CheckBox;

final class Launcher$25 implements View.OnClickListener {
    final Launcher launcher;
    final CheckBox val$tidyIconWithRarely;

    Launcher$25(Launcher launcher2, CheckBox checkBox) {
        this.launcher = launcher2;
        this.val$tidyIconWithRarely = checkBox;
    }

    @Override
    public final void onClick(View v) {
        this.launcher.tidyUnusedApps(this.val$tidyIconWithRarely.isChecked());
    }
}
