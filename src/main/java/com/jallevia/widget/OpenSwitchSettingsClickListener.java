/*
 * Click listener for the switch widget's more icon; it opens the switch settings activity from the
 * widget's context and passes the fixed value 15 as the "WidgetId" extra.
 */
package com.jallevia.widget;

import android.content.Intent;
import android.view.View;

import com.jallevia.switchwidget.SettingSwitchActivity;

final class OpenSwitchSettingsClickListener implements View.OnClickListener {
    final SwitchWidget owner;

    OpenSwitchSettingsClickListener(SwitchWidget widget) {
        this.owner = widget;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(this.owner.context, SettingSwitchActivity.class);
        intent.putExtra("WidgetId", 15);
        this.owner.context.startActivity(intent);
    }
}
