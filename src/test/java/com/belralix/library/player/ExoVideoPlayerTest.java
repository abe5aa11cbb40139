package com.belralix.library.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerTest {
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
        player.seekTo(1000);
        player.pause();
        assertEquals(1000, player.getCurrentPosition());
        player.seekTo(1200);
        assertEquals(1000, player.getCurrentPosition());
        player.useFineSeek();
        player.seekTo(1200);
        assertEquals(1200, player.getCurrentPosition());
        assertTrue(player.isPlaying());
    }

    @Test
    public void loopsPlaybackInsideTheRange() {
        ExoVideoPlayer player = loadedPlayer();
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
        assertTrue("position " + position, position >= 1000 && position <= 2016);
        tracker.stop();
    }
}
