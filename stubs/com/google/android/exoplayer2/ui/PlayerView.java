// Stand-in for ExoPlayer 2.8's PlayerView (not served in that version): the view a player shows
// in; the stand-in player draws no frames, the view keeps its player and resize mode.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        // Only stored; ExoPlayer's view resizes its video frame with this mode.
        this.resizeMode = resizeMode;
        requestLayout();
    }
}
