package com.welrovan.theme.store;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container that shows a ripple when tapped and tells its listener once the ripple has played,
 * so a tab switch does not cut the ripple short.
 */
public class RippleView extends FrameLayout {
    /** How long the ripple plays before the listener is called. */
    private static final long RIPPLE_MILLIS = 150;

    public interface RippleListener {
        void onComplete();
    }

    private RippleListener listener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ripple is the foreground, so it draws over whatever child is added. The colour is
        // black at alpha 60 of 255.
        setForeground(new RippleDrawable(ColorStateList.valueOf(Color.argb(60, 0, 0, 0)), null, null));
        // Makes the frame take the tap itself, so its child need not be clickable.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Each tap schedules its own call, so two quick taps call the listener twice.
                    // The call runs on the UI thread 150 ms after the tap.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    }, RIPPLE_MILLIS);
                }
            }
        });
    }

    public void setRippleListener(RippleListener listener) {
        this.listener = listener;
    }
}
