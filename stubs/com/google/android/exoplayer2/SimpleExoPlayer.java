// Stand-in for ExoPlayer 2.8's SimpleExoPlayer (the served 2.19 lacks this API): a plain player
// that renders nothing but keeps a real playback clock. After prepare it buffers for the load
// control's time, then is READY; while it plays, its position runs with the main looper's clock
// (SystemClock.uptimeMillis) and wraps at the media's end in the repeat modes (or ends, without
// repeat). Listeners hear each change of play-when-ready or state, on the main thread; video
// listeners hear the video's size (from its metadata) when it first becomes ready.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LoadControl loadControl;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private long durationMs = C.TIME_UNSET;
    /** Position at clockBase; while playing, the position is positionBase + (now - clockBase). */
    private long positionBase;
    private long clockBase;
    private final Runnable endTask = this::checkEnded;

    SimpleExoPlayer(LoadControl loadControl) {
        this.loadControl = loadControl;
    }

    private boolean running() {
        return playWhenReady && state == STATE_READY;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        durationMs = mediaSource.getDurationMs();
        final int[] size = mediaSource.getVideoSize();
        positionBase = 0;
        setState(STATE_BUFFERING);
        long buffer = loadControl != null ? loadControl.getBufferForPlaybackMs() : 0;
        handler.postDelayed(() -> {
            if (state != STATE_BUFFERING) return;
            setState(STATE_READY);
            for (VideoListener listener : videoListeners) {
                // Rotation is always 0 and pixel ratio 1 here, where ExoPlayer reports the
                // stream's own values.
                if (size != null) listener.onVideoSizeChanged(size[0], size[1], 0, 1f);
                // Fires though no frame is drawn; ExoPlayer calls it only once a frame reaches a
                // surface.
                listener.onRenderedFirstFrame();
            }
        }, buffer);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        freeze();
        this.playWhenReady = playWhenReady;
        restart();
        notifyListeners();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        freeze();
        this.repeatMode = repeatMode;
        restart();
    }

    /** Moves to the position, clamped to the media; seeking in ended media makes it ready again. */
    @Override
    public void seekTo(long positionMs) {
        positionBase = Math.max(0, durationMs != C.TIME_UNSET ? Math.min(positionMs, durationMs) : positionMs);
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        } else {
            restart();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (!running()) return positionBase;
        long position = positionBase + (SystemClock.uptimeMillis() - clockBase);
        if (durationMs == C.TIME_UNSET || durationMs <= 0) return position;
        return repeatMode == REPEAT_MODE_OFF ? Math.min(position, durationMs) : position % durationMs;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public void release() {
        freeze();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        playWhenReady = false;
        state = STATE_IDLE;
    }

    private void freeze() {
        positionBase = getCurrentPosition();
        clockBase = SystemClock.uptimeMillis();
    }

    /** Starts the clock from the current position and schedules the end of non-repeating media. */
    private void restart() {
        clockBase = SystemClock.uptimeMillis();
        handler.removeCallbacks(endTask);
        if (running() && repeatMode == REPEAT_MODE_OFF && durationMs != C.TIME_UNSET) {
            handler.postDelayed(endTask, Math.max(0, durationMs - positionBase));
        }
    }

    private void checkEnded() {
        if (running() && getCurrentPosition() >= durationMs) {
            positionBase = durationMs;
            setState(STATE_ENDED);
        }
    }

    private void setState(int newState) {
        freeze();
        state = newState;
        restart();
        notifyListeners();
    }

    private void notifyListeners() {
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }
}
