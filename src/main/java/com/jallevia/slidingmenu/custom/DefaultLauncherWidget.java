/*
 * Sidebar card that asks the user to make this app the default launcher. The constructor inflates
 * the card and tints its text, close icon and button background for day or night mode. It sends
 * both controls to onClick, which either starts the default-launcher flow and logs it, or just
 * hides the card.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallevia.async.EventTracker;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.slidingmenu.lib.BlurConstraintLayoutWidget;

public final class DefaultLauncherWidget extends BlurConstraintLayoutWidget implements View.OnClickListener {

    private TextView messageView;
    private TextView goToSetView;
    private ImageView closeView;
    private Launcher launcher;

    public DefaultLauncherWidget(Context context) {
        super(context);
        // The cast throws ClassCastException unless the widget is built with a Launcher context;
        // onClick later passes this to the setting flow and the event tracker.
        launcher = (Launcher) context;
        LayoutInflater.from(context).inflate(R.layout.sidebar_default_launcher, this, true);
        messageView = (TextView) findViewById(R.id.set_default_launcher_msg);
        goToSetView = (TextView) findViewById(R.id.go_to_set);
        closeView = (ImageView) findViewById(R.id.close);

        messageView.setTextColor(getTextColor());
        goToSetView.setTextColor(getTextColor());

        Drawable buttonDrawable = this.getResources().getDrawable(R.drawable.sidebar_default_close);
        if (SettingData.getNightModeEnable(context)) {
            // SRC_IN paints the close icon white inside its own shape, and MULTIPLY darkens the
            // button background; day mode swaps both colours.
            buttonDrawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            closeView.setImageDrawable(buttonDrawable);
            goToSetView.getBackground().setColorFilter(0xFF000000, PorterDuff.Mode.MULTIPLY);
        } else {
            buttonDrawable.setColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN);
            closeView.setImageDrawable(buttonDrawable);
            goToSetView.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
        }

        // Scales the title alpha fraction to the 0–255 range that setAlpha takes; for example, 0.5
        // gives 127 after truncation.
        buttonDrawable.setAlpha((int) (getTitleAlpha() * 255));

        closeView.setOnClickListener(this);
        goToSetView.setOnClickListener(this);
        // Ten dp of bottom padding, converted to pixels for the current screen density.
        setPadding(0, 0, 0, Utilities.pxFromDp(10, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_to_set) {
            LauncherSetting.makeDefaultLauncherPre(launcher);
            EventTracker.onEventWithType(launcher, "202006_side_bar_click", "set_default");
            EventTracker.onEventWithType(launcher, "sidebar_click_items_p", "setdefault");
            // Both controls hide the card with GONE, so it also stops taking layout space; only
            // go_to_set logs the two tracking events first.
            this.setVisibility(View.GONE);
        } else if (id == R.id.close) {
            this.setVisibility(View.GONE);
        }
    }
}
