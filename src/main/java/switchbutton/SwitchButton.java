package switchbutton;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jallevia.launcher.R;

/**
 * A round switch of the control center for one device setting. A tap flips the setting (onToggle),
 * a long press opens its system settings screen (onLongPress); the background shows whether it is
 * on.
 */
public abstract class SwitchButton extends ImageView implements View.OnClickListener, View.OnLongClickListener {

    protected SwitchButton(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
        setOnClickListener(this);
        setOnLongClickListener(this);
        // Called from the base constructor, before a subclass's own fields are set: isOn and
        // getIconResource must not depend on them.
        refresh();
    }

    /** Whether the setting is on now. */
    protected abstract boolean isOn();

    /** Switches the setting, or opens the screen where the user can when the app may not. */
    protected abstract void setOn(boolean on);

    /** The system settings screen of the setting. */
    protected abstract Intent getSettingsIntent();

    protected abstract int getIconResource();

    @Override
    public void onClick(View v) {
        onToggle();
    }

    @Override
    public boolean onLongClick(View v) {
        onLongPress();
        // Returning true consumes the long press, so the click does not follow.
        return true;
    }

    public void onToggle() {
        // Reads the state, then asks for its opposite. When a screen opens instead, the refresh
        // still shows the old state.
        setOn(!isOn());
        refresh();
    }

    public void onLongPress() {
        startActivitySafely(getSettingsIntent());
    }

    /** Shows the current state of the setting. */
    public void refresh() {
        boolean on = isOn();
        setSelected(on);
        setBackgroundResource(on ? R.drawable.panel_switch_on : R.drawable.panel_switch_off);
        // Set on every refresh, since a subclass may choose its icon by state.
        setImageResource(getIconResource());
    }

    protected void startActivitySafely(Intent intent) {
        // Needed to start an activity from a context that is not an activity, such as a service's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing screen is only logged; the tap then does nothing.
            e.printStackTrace();
        }
    }
}
