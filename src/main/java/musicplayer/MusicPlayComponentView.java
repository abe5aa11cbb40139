/*
 * Builds the large music panel in code: a title, a dimmer artist line and a row of three buttons.
 * update() reads the current media controller from ShowBadgeListenerService each time and shows
 * its metadata or a "not playing" text. A tap sends the matching media key through the static
 * sendMediaKey() and then schedules update() 500 ms later, because the player applies the key on
 * its own and the metadata only changes afterwards. Unlike the compact card it keeps no state and
 * has no listener; the buttons act directly.
 */
package musicplayer;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * The control center's large music panel: title and artist of the playing session with previous,
 * play/pause and next buttons.
 */
public class MusicPlayComponentView extends LinearLayout implements View.OnClickListener {
    final TextView titleView;
    final TextView artistView;
    final ImageView previousView;
    final ImageView playPauseView;
    final ImageView nextView;

    public MusicPlayComponentView(Context context) {
        this(context, null);
    }

    public MusicPlayComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        // setTextSize(float) takes sp, so the title follows the user's font scale.
        titleView.setTextSize(18);
        artistView = new TextView(context);
        // Alpha 0xB3 is about 70% opacity, so the artist line is dimmer than the white title.
        artistView.setTextColor(0xB3FFFFFF);
        addView(titleView);
        addView(artistView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        previousView = addButton(buttons, R.drawable.panel_music_previous);
        playPauseView = addButton(buttons, R.drawable.notification_media_play);
        nextView = addButton(buttons, R.drawable.panel_music_next);
        addView(buttons);
        update();
    }

    private ImageView addButton(LinearLayout parent, int icon) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        // Twelve dp of padding on every side enlarges each touch target; at density 3 that is 36
        // px around the icon.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    /** Shows what the playing session plays now. */
    public void update() {
        MediaController controller = ShowBadgeListenerService.getMediaController();
        MediaMetadata metadata = controller != null ? controller.getMetadata() : null;
        // A missing controller and a controller without metadata both show the "not playing" text
        // and clear the artist.
        if (metadata != null) {
            titleView.setText(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
            // getString returns null for a missing key, which leaves that line empty.
            artistView.setText(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
        } else {
            titleView.setText(R.string.panel_not_playing);
            artistView.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == previousView) {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        } else if (v == nextView) {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        } else if (v == playPauseView) {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        }
        // Scheduled after every tap, even one on no button; each tap queues its own refresh, so
        // rapid taps lead to several updates.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                update();
            }
        }, 500);
    }

    /**
     * Sends a media key to the playing session through the notification listener, else to the
     * media controller directly; does nothing while neither is there.
     */
    public static void sendMediaKey(int keyCode) {
        ShowBadgeListenerService service = ShowBadgeListenerService.myService;
        // The notification listener path takes precedence; the controller is used only while that
        // service instance is absent.
        if (service != null) {
            service.sendMusicKeyEvent(keyCode);
            return;
        }
        MediaController controller = ShowBadgeListenerService.getMediaController();
        if (controller != null) {
            long now = SystemClock.uptimeMillis();
            // A down and an up event with the same timestamps and no repeat make one complete
            // button press.
            controller.dispatchMediaButtonEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
            controller.dispatchMediaButtonEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        }
    }
}
