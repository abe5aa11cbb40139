/*
 * Builds the control center's compact music row in code: a 40dp player icon, a title that takes
 * the spare width, and three media buttons. update() derives the card's state from two sources,
 * the media controller that ShowBadgeListenerService returns and the player package saved under
 * "control_center_music_player", and redraws icon, title and play/pause icon from them. Clicks
 * pass the state from the most recent update() to the ControlListener, so the owner must call
 * update() again after a session starts or stops. A long press on the card asks the owner to
 * expand.
 */
package musicplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.welrovan.controlcenter.Utils;

/**
 * The control center's music card: the player's icon (coverView), what plays, and previous,
 * play/pause and next. Each action goes to the ControlListener with the card's state:
 * {@link #STATE_NO_PLAYER}, {@link #STATE_PLAYER_CHOSEN} or {@link #STATE_PLAYING}. A long press
 * asks for the large music panel.
 */
public class MusicControlView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    /** No music player is chosen and no session plays. */
    public static final int STATE_NO_PLAYER = 1;
    /** A music player is chosen, but no session plays. */
    public static final int STATE_PLAYER_CHOSEN = 2;
    /** A media session is active. */
    public static final int STATE_PLAYING = 3;

    /** What the card's owner does for each action, given the card's state. */
    public interface ControlListener {
        void onExpand();

        /**
         * The state passed to each callback is the one stored by the last update(), not one read
         * again at click time.
         */
        void onIconClick(int state);

        void onInfoClick(int state);

        void onPlayPauseClick(int state);

        void onPreviousClick(int state);

        void onNextClick(int state);
    }

    /**
     * Each update() resets this view's scale to 1, so any scaling applied to it elsewhere lasts
     * only until the next update.
     */
    public final ImageView coverView;
    final TextView titleView;
    final ImageView previousView;
    final ImageView playPauseView;
    final ImageView nextView;
    private ControlListener listener;
    /**
     * The constructor calls update() before any listener can be set, so this initial value is
     * replaced immediately.
     */
    private int state = STATE_NO_PLAYER;

    public MusicControlView(Context context) {
        this(context, null);
    }

    public MusicControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Eight dp in pixels; at density 2.75 pad is 22 px and the cover becomes 110 px square (5
        // × pad, i.e. 40dp).
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        coverView = new ImageView(context);
        coverView.setOnClickListener(this);
        addView(coverView, new LayoutParams(pad * 5, pad * 5));
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setSingleLine(true);
        titleView.setPadding(pad, 0, pad, 0);
        titleView.setOnClickListener(this);
        // Zero width with weight 1 gives the title all the width left over by the cover and
        // buttons; the single-line setting keeps the row's height fixed.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        previousView = addButton(R.drawable.panel_music_previous);
        // The play icon is only a starting image; update() at the end of the constructor picks
        // play or pause.
        playPauseView = addButton(R.drawable.notification_media_play);
        nextView = addButton(R.drawable.panel_music_next);
        // Set on the card itself; a press that starts on a clickable child is handled by that
        // child, so this long press comes from the card's own area, such as its padding.
        setOnLongClickListener(this);
        update();
    }

    /**
     * Added with LinearLayout's default wrap-content parameters after the weighted title, so the
     * buttons keep their natural size at the right end in the order previous, play/pause, next.
     */
    private ImageView addButton(int icon) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    public void setControlListener(ControlListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /** Works out the state again and shows the session or the chosen player. */
    public void update() {
        MediaController controller = ShowBadgeListenerService.getMediaController();
        String player = Utils.MusicPlayerPrefs.getString(getContext(), "control_center_music_player");
        // An active controller wins over the saved player: with a controller and a saved package,
        // the state is STATE_PLAYING; with no controller, a saved package gives
        // STATE_PLAYER_CHOSEN.
        state = controller != null ? STATE_PLAYING : player != null ? STATE_PLAYER_CHOSEN : STATE_NO_PLAYER;
        String iconPackage = controller != null ? controller.getPackageName() : player;
        PackageManager pm = getContext().getPackageManager();
        try {
            // A saved package that is no longer installed throws NameNotFoundException and leaves
            // the cover blank, as does a null package.
            coverView.setImageDrawable(iconPackage != null ? pm.getApplicationIcon(iconPackage) : null);
        } catch (PackageManager.NameNotFoundException e) {
            coverView.setImageDrawable(null);
        }
        coverView.setScaleX(1f);
        coverView.setScaleY(1f);
        MediaMetadata metadata = controller != null ? controller.getMetadata() : null;
        // A title needs metadata; STATE_PLAYING with no metadata falls through to the "not
        // playing" text, and the choose-player prompt appears only in STATE_NO_PLAYER.
        if (metadata != null) {
            titleView.setText(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        } else if (state == STATE_NO_PLAYER) {
            titleView.setText(R.string.panel_choose_player);
        } else {
            titleView.setText(R.string.panel_not_playing);
        }
        PlaybackState playback = controller != null ? controller.getPlaybackState() : null;
        // Only PlaybackState.STATE_PLAYING shows the pause icon; paused, buffering, stopped or a
        // null state all show play.
        boolean playing = playback != null && playback.getState() == PlaybackState.STATE_PLAYING;
        playPauseView.setImageResource(playing ? R.drawable.notification_media_pause : R.drawable.notification_media_play);
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is dropped.
        if (listener == null) {
            return;
        }
        if (v == coverView) {
            listener.onIconClick(state);
        } else if (v == titleView) {
            listener.onInfoClick(state);
        } else if (v == playPauseView) {
            listener.onPlayPauseClick(state);
        } else if (v == previousView) {
            listener.onPreviousClick(state);
        } else if (v == nextView) {
            listener.onNextClick(state);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onExpand();
        }
        // Returning true consumes the long press even without a listener, so no click follows it.
        return true;
    }
}
