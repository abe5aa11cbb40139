/*
 * Turns two shared lists, loose notifications and notification groups, into RecyclerView rows.
 * Every row's kind and content is worked out from its position, with no row list stored.
 * selectedGroup is the only extra state: it sets how many child rows follow the expanded group and
 * shifts the group rows after it. The view holders reach the lists and selectedGroup through the
 * outer instance. A tap on a group's counter toggles selectedGroup, a swipe cancels the row's
 * notifications through the badge listener service and edits the lists, and refresh collapses
 * everything. The clear-all worker posts its clearing to adapterHandler so the lists are emptied
 * on the main thread.
 */
package com.jallevia.notificationtoolbar;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.R;
import com.jallevia.launcher.blur.BlurView;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;

/**
 * Rows of the notification center. Position 0 holds the media controls, positions 1..u the recent
 * (ungrouped) notifications, u + 1 the row heading the older notifications, then one row per
 * group of older notifications, where the expanded group ({@link #selectedGroup}) is followed by
 * its notifications, and last the footer.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType; group rows and notification rows share one holder
     * class and one layout.
     */
    static final int TYPE_MEDIA = 0;
    static final int TYPE_NOTIFICATION = 1;
    static final int TYPE_GROUP = 2;
    static final int TYPE_ACTION = 3;
    static final int TYPE_FOOTER = 4;

    final Context context;
    /** Shared with NotificationCenterView, which fills them. */
    final ArrayList<StatusBarNotification> ungrouped;
    final ArrayList<NotificationGroup> groups;
    final NotificationCallback callback;
    /**
     * Main-thread handler; the clear-all worker posts through it to empty the lists and refresh
     * from the UI thread.
     */
    final Handler adapterHandler = new Handler(Looper.getMainLooper());
    /** Index in groups of the expanded group, -1 for none. */
    int selectedGroup = -1;

    public NotificationAdapter(Context context, ArrayList<StatusBarNotification> ungrouped,
            ArrayList<NotificationGroup> groups, NotificationCallback callback) {
        this.context = context;
        this.ungrouped = ungrouped;
        this.groups = groups;
        this.callback = callback;
    }

    /**
     * Number of child rows under the expanded group. It is zero when no group is expanded or when
     * selectedGroup points past the end of groups, e.g. after the list shrank.
     */
    private int expandedCount() {
        return selectedGroup != -1 && selectedGroup < groups.size() ? groups.get(selectedGroup).getCount() : 0;
    }

    @Override
    public int getItemCount() {
        // Media row, recent rows, action row, group rows, expanded children, footer: with 2
        // recent, 3 groups and group 1 expanded holding 4, that is 1+2+1+3+4+1 = 12.
        return 1 + ungrouped.size() + 1 + groups.size() + expandedCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_MEDIA;
        }
        if (position <= ungrouped.size()) {
            return TYPE_NOTIFICATION;
        }
        if (position == ungrouped.size() + 1) {
            return TYPE_ACTION;
        }
        // This is checked before the group arithmetic so the last row is never taken for a group
        // or a child.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // k counts the rows after the action row from 0. With selectedGroup 1 holding 4, k 0 and 1
        // are groups 0 and 1, k 2..5 are its children, and k 6 is group 2.
        int k = position - ungrouped.size() - 2;
        int count = expandedCount();
        return count > 0 && k > selectedGroup && k <= selectedGroup + count ? TYPE_NOTIFICATION : TYPE_GROUP;
    }

    /** The group shown by a group row, from its index among the rows after the action row. */
    private int groupIndexAt(int position) {
        // Group rows after the expanded group's children are shifted back by the child count; in
        // the example above k 6 maps to 6 - 4 = 2.
        int k = position - ungrouped.size() - 2;
        int count = expandedCount();
        return count > 0 && k > selectedGroup ? k - count : k;
    }

    /** The notification a notification row shows. */
    StatusBarNotification notificationAt(int position) {
        // Only meaningful for notification rows. A child row relies on selectedGroup being a valid
        // index.
        if (position <= ungrouped.size()) {
            return ungrouped.get(position - 1);
        }
        int k = position - ungrouped.size() - 2;
        // k - selectedGroup - 1 is the child's place inside the group: k 2 with group 1 expanded
        // gives child 0.
        return groups.get(selectedGroup).getNotifications().get(k - selectedGroup - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_MEDIA:
                return new MediaControlsHolder(inflater.inflate(R.layout.notification_center_item_media, parent, false));
            case TYPE_ACTION:
                return new ActionViewHolder(inflater.inflate(R.layout.notification_center_item_action, parent, false));
            case TYPE_FOOTER:
                return new FooterViewHolder(inflater.inflate(R.layout.notification_center_item_footer, parent, false));
            // Group rows fall through to here as well, using the single-notification layout.
            default:
                return new NotificationViewHolder(inflater.inflate(R.layout.notification_center_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MediaControlsHolder) {
            ((MediaControlsHolder) holder).bind();
        } else if (holder instanceof ActionViewHolder) {
            ((ActionViewHolder) holder).bind();
        } else if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
            // The holder class cannot tell a group row from a notification row, so the kind is
            // recomputed from the position.
            if (getItemViewType(position) == TYPE_GROUP) {
                NotificationGroup group = groups.get(groupIndexAt(position));
                // A group row shows its first notification and passes the group's size and index,
                // which turns on the expand counter.
                viewHolder.bind(group.getNotifications().get(0), group.getCount(), groupIndexAt(position));
            } else {
                // Recent and child rows pass count 0 and index -1, which hides the counter.
                viewHolder.bind(notificationAt(position), 0, -1);
            }
        }
    }

    /** Shows the lists as they are now, with every group collapsed. */
    public void refresh() {
        // Collapsing here means an old index cannot expand whatever group now sits at that place
        // after the lists changed.
        selectedGroup = -1;
        notifyDataSetChanged();
    }

    /** Cancels what a swiped row shows and takes it out of the lists. */
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // Any failure, e.g. an index that no longer matches the lists, is printed, and the whole
        // list is still rebuilt below.
        try {
            int type = getItemViewType(position);
            // A recent row is taken out with a single-row removal and returns early, skipping the
            // full rebuild.
            if (type == TYPE_NOTIFICATION && position <= ungrouped.size()) {
                cancel(ungrouped.remove(position - 1));
                notifyItemRemoved(position);
                return;
            }
            // Swiping a group cancels all of its notifications. selectedGroup is then cleared if
            // it was this group, or moved down one if it came after, so the same group stays
            // expanded.
            if (type == TYPE_GROUP) {
                int index = groupIndexAt(position);
                NotificationGroup group = groups.remove(index);
                for (StatusBarNotification n : group.getNotifications()) {
                    cancel(n);
                }
                if (selectedGroup == index) {
                    selectedGroup = -1;
                } else if (selectedGroup > index) {
                    selectedGroup--;
                }
            } else if (type == TYPE_NOTIFICATION) {
                NotificationGroup group = groups.get(selectedGroup);
                int k = position - ungrouped.size() - 2;
                cancel(group.getNotifications().remove(k - selectedGroup - 1));
                if (group.getCount() == 0) {
                    groups.remove(selectedGroup);
                    selectedGroup = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Group changes shift many rows at once, so the whole list is rebuilt instead of animating
        // single rows.
        notifyDataSetChanged();
    }

    /**
     * Cancels through the system only while the listener service instance exists; otherwise
     * nothing is cancelled, though callers still drop the item from their lists.
     */
    static void cancel(StatusBarNotification notification) {
        ShowBadgeListenerService service = ShowBadgeListenerService.myService;
        if (service != null) {
            service.cancelNotification(notification.getKey());
        }
    }

    /** One notification, or the newest of a group with the group's size. */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Outer adapter, handed to the click listener so it can reach the lists.
         */
        final NotificationAdapter outer = NotificationAdapter.this;
        final ImageView iconView;
        final TextView appView;
        final TextView timeView;
        final TextView titleView;
        final TextView textView;
        final TextView countView;

        NotificationViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.notification_item_icon);
            appView = (TextView) itemView.findViewById(R.id.notification_item_app);
            timeView = (TextView) itemView.findViewById(R.id.notification_item_time);
            titleView = (TextView) itemView.findViewById(R.id.notification_item_title);
            textView = (TextView) itemView.findViewById(R.id.notification_item_text);
            countView = (TextView) itemView.findViewById(R.id.notification_item_count);
            itemView.setOnClickListener(new NotificationClickListener(this, outer));
        }

        /** Shows a notification; with a group index, the size of that group, which a tap on it expands. */
        void bind(StatusBarNotification notification, int count, final int groupIndex) {
            Notification n = notification.getNotification();
            Bundle extras = n.extras;
            // Falls back to the big-style title and text when the plain ones are empty.
            CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
            if (TextUtils.isEmpty(title)) {
                title = extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
            }
            CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
            if (TextUtils.isEmpty(text)) {
                text = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
            }
            titleView.setText(title);
            textView.setText(text);
            timeView.setText(DateUtils.getRelativeTimeSpanString(notification.getPostTime()));
            PackageManager pm = context.getPackageManager();
            // If the package can't be found, its package name stands in for the label and no icon
            // is shown.
            try {
                appView.setText(pm.getApplicationLabel(pm.getApplicationInfo(notification.getPackageName(), 0)));
                iconView.setImageDrawable(pm.getApplicationIcon(notification.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                appView.setText(notification.getPackageName());
                iconView.setImageDrawable(null);
            }
            // The counter shows how many more the group holds beyond the one displayed, e.g. a
            // group of 5 shows +4.
            if (groupIndex >= 0 && count > 1) {
                countView.setVisibility(View.VISIBLE);
                countView.setText("+" + (count - 1));
                countView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the expanded group's counter collapses it and tapping any other
                        // counter expands that group, so only one group is open at a time. The
                        // callback then scrolls to the tapped row.
                        selectedGroup = selectedGroup == groupIndex ? -1 : groupIndex;
                        notifyDataSetChanged();
                        if (callback != null) {
                            callback.scrollTo(getAdapterPosition());
                        }
                    }
                });
            } else {
                // A reused holder must drop the counter and its listener left over from an earlier
                // group binding.
                countView.setVisibility(View.GONE);
                countView.setOnClickListener(null);
            }
            // The blur background is optional in the layout; only a BlurView is passed to the
            // callback.
            View blur = itemView.findViewById(R.id.view_blur_bg);
            if (callback != null && blur instanceof BlurView) {
                callback.applyBlur((BlurView) blur);
            }
        }
    }

    /** Controls of the playing media session; the card hides while none plays. */
    public class MediaControlsHolder extends RecyclerView.ViewHolder {
        final NotificationAdapter outer = NotificationAdapter.this;
        final Handler handler = new Handler(Looper.getMainLooper());
        final View cardView;
        final TextView titleView;
        final TextView artistView;
        final ImageView playPauseView;
        final SeekBar progressSeek;
        final SeekBar volumeSeek;

        MediaControlsHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.notification_media_card);
            titleView = (TextView) itemView.findViewById(R.id.notification_media_title);
            artistView = (TextView) itemView.findViewById(R.id.notification_media_artist);
            playPauseView = (ImageView) itemView.findViewById(R.id.notification_media_play);
            progressSeek = (SeekBar) itemView.findViewById(R.id.notification_media_progress);
            volumeSeek = (SeekBar) itemView.findViewById(R.id.notification_media_volume);
            playPauseView.setOnClickListener(new PlayPauseClickListener(this, outer));
            itemView.findViewById(R.id.notification_media_previous).setOnClickListener(new SkipPreviousClickListener(this, outer));
            itemView.findViewById(R.id.notification_media_next).setOnClickListener(new SkipNextClickListener(this, outer));
            itemView.findViewById(R.id.notification_media_close).setOnClickListener(new MediaResetClickListener(this, outer));
            progressSeek.setOnSeekBarChangeListener(new MediaSeekListener(this, outer));
            volumeSeek.setOnSeekBarChangeListener(new VolumeSeekListener(this, outer));
        }

        void bind() {
            // The controller comes from the badge listener service; with none, the whole card is
            // hidden and nothing else is bound.
            MediaController controller = ShowBadgeListenerService.getMediaController();
            if (controller == null) {
                cardView.setVisibility(View.GONE);
                return;
            }
            cardView.setVisibility(View.VISIBLE);
            MediaMetadata metadata = controller.getMetadata();
            if (metadata != null) {
                titleView.setText(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
                artistView.setText(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
                // The seek bar counts seconds: a duration of 215000 ms gives a max of 215.
                progressSeek.setMax((int) (metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) / 1000));
            }
            PlaybackState state = controller.getPlaybackState();
            boolean playing = state != null && state.getState() == PlaybackState.STATE_PLAYING;
            playPauseView.setImageResource(playing ? R.drawable.notification_media_pause : R.drawable.notification_media_play);
            if (state != null) {
                // The position is in whole seconds like the max, so 61500 ms shows as 61.
                progressSeek.setProgress((int) (state.getPosition() / 1000));
            }
            // The volume bar uses the music stream's own steps for its range and position.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volumeSeek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    /** Heads the older notifications; clears or collapses the expanded group. */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        final NotificationAdapter outer = NotificationAdapter.this;
        final View clearView;
        final View collapseView;

        ActionViewHolder(View itemView) {
            super(itemView);
            clearView = itemView.findViewById(R.id.notification_action_clear);
            collapseView = itemView.findViewById(R.id.notification_action_collapse);
            itemView.setOnClickListener(new NoOpClickListener(this, outer));
            clearView.setOnClickListener(new DismissClickListener(this, outer));
            collapseView.setOnClickListener(new RefreshClickListener(this, outer));
        }

        void bind() {
            // INVISIBLE keeps the row's space when there are no groups, unlike GONE.
            itemView.setVisibility(groups.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            // The clear and collapse buttons appear only while a group is expanded.
            int expanded = selectedGroup != -1 ? View.VISIBLE : View.GONE;
            clearView.setVisibility(expanded);
            collapseView.setVisibility(expanded);
        }
    }

    /** Ends the list with a button that clears every notification. */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        final NotificationAdapter outer = NotificationAdapter.this;

        FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new IdleClickListener(this, outer));
            // Clear-all goes through StartThreadClickListener, through which BackgroundWorker
            // reaches this adapter's lists.
            itemView.findViewById(R.id.notification_footer_clear_all).setOnClickListener(new StartThreadClickListener(this, outer));
        }
    }
}
