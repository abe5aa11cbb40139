/*
 * Robolectric tests of ExoVideoPlayer. Each loads a video into a PlayerView and advances the main
 * looper so that preparation and playback run in simulated time, then checks positions or the
 * view's resize mode. They cover coarse seeks that are dropped near the current position, a
 * PlaybackProgressTracker that holds playback inside a range, and the resize mode chosen from the
 * video's width and height.
 */
package com.belralix.library.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerTest {
    /**
     * Builds a player on the application context and gives it three simulated seconds on the main
     * looper; the first test relies on it already playing after that.
     */
    private ExoVideoPlayer loadedPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        ExoVideoPlayer player = new ExoVideoPlayer(new PlayerView(context));
        player.loadVideo(context, "file:///sdcard/effect.mp4");
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return player;
    }

    @Test
    public void dropsSeeksWithinTheTolerance() {
        ExoVideoPlayer player = loadedPlayer();
        assertTrue(player.isPlaying());
        // Pausing right after the seek holds the position at 1000 for the checks that follow.
        player.seekTo(1000);
        player.pause();
        assertEquals(1000, player.getCurrentPosition());
        // This target is only 200 ms from the current position, inside the coarse-seek tolerance,
        // so the seek is dropped.
        player.seekTo(1200);
        assertEquals(1000, player.getCurrentPosition());
        // useFineSeek removes that tolerance, so the same 200 ms seek now moves the position.
        player.useFineSeek();
        player.seekTo(1200);
        assertEquals(1200, player.getCurrentPosition());
        assertTrue(player.isPlaying());
    }

    @Test
    public void loopsPlaybackInsideTheRange() {
        ExoVideoPlayer player = loadedPlayer();
        // Fine seeking makes the start at 200 exact, so the tracker's first tick finds it before
        // the range.
        player.useFineSeek();
        player.seekTo(200);
        PlaybackProgressTracker tracker = new PlaybackProgressTracker(player);
        tracker.setRange(1000, 2000);
        tracker.scheduleStart();
        // the first tick finds the position before the range and moves it to the start
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertTrue(player.getCurrentPosition() >= 1000 && player.getCurrentPosition() < 1200);
        // unlooped it would be past 3000 by now
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        int position = player.getCurrentPosition();
        // The upper bound of 2016 tolerates playback running slightly past the range end of 2000
        // between ticks.
        assertTrue("position " + position, position >= 1000 && position <= 2016);
        // Stops the tracker's ticks so they do no further looper work.
        tracker.stop();
    }

    @Test
    public void theViewFitsAWideVideoAndKeepsItsModeForATallOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The view's resize mode is read from its private field by reflection.
        Field mode = PlayerView.class.getDeclaredField("resizeMode");
        mode.setAccessible(true);
        for (int[] size : new int[][]{{1920, 1080}, {1080, 1920}}) {
            String path = "file:///sdcard/" + size[0] + "x" + size[1] + ".mp4";
            // Robolectric's metadata retriever is given a width and a height for this exact URI.
            // The size in the path name only keeps the two loop entries apart.
            DataSource source = DataSource.toDataSource(context, Uri.parse(path));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + size[0]);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + size[1]);
            PlayerView view = new PlayerView(context);
            // Each view starts in zoom mode, so zoom at the end shows the player left the mode
            // alone.
            view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            new ExoVideoPlayer(view).loadVideo(context, path);
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            // For 1920x1080, width >= height, so fit is expected; for 1080x1920, zoom must remain.
            int expected = size[0] >= size[1] ? AspectRatioFrameLayout.RESIZE_MODE_FIT : AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
            assertEquals(expected, mode.getInt(view));
        }
    }
}
