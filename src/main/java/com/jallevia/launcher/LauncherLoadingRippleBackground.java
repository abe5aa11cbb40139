/*
 * Shows a tappable icon surrounded by three rings that grow and fade, started one after another
 * and repeating until cleared. init must run once the child views normal, wave1, wave2 and wave3
 * exist, because it looks them up and builds the animations that showWaveAnimation and
 * clearWaveAnimation use; calling either one earlier fails on null fields. A tap on the icon
 * switches between the two, and animationStatus records which one ran last.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LauncherLoadingRippleBackground extends RelativeLayout {

    private ImageView mNormal;
    private ImageView mWave1;
    ImageView mWave2;
    ImageView mWave3;
    private AnimationSet mAnimationSet1;
    AnimationSet mAnimationSet2;
    AnimationSet mAnimationSet3;
    /**
     * Starts true, so the first tap clears the rings; that matches the screen only if
     * showWaveAnimation ran before the tap.
     */
    boolean animationStatus = true;
    
    
    public LauncherLoadingRippleBackground(Context context) {
        super(context);
    }

    public LauncherLoadingRippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherLoadingRippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each ring scales from its centre up to 1.9 times its size while fading from opaque to
     * invisible over 4000 ms, and both parts repeat without end because a repeat count of -1 means
     * infinite. A separate set is built per ring because each Animation keeps its own start time.
     */
    private static AnimationSet initAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.9F, 1.0F, 1.9F, 
                Animation.RELATIVE_TO_SELF, 0.5F, 
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(4000L);
        scaleAnimation.setRepeatCount(-1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(4000L);
        alphaAnimation.setRepeatCount(-1);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    public final void clearWaveAnimation() {
        mWave1.clearAnimation();
        mWave2.clearAnimation();
        mWave3.clearAnimation();
    }

    public final void init() {
        mNormal = (ImageView) findViewById(R.id.normal);
        mWave1 = (ImageView) findViewById(R.id.wave1);
        mWave2 = (ImageView) findViewById(R.id.wave2);
        mWave3 = (ImageView) findViewById(R.id.wave3);
        mAnimationSet1 = LauncherLoadingRippleBackground.this.initAnimationSet();
        mAnimationSet2 = LauncherLoadingRippleBackground.this.initAnimationSet();
        mAnimationSet3 = LauncherLoadingRippleBackground.this.initAnimationSet();
        mNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggles the ripple on and off
                if (animationStatus) {
                    clearWaveAnimation();
                } else {
                    showWaveAnimation();
                }
                animationStatus = !animationStatus;
            }
        });
    }

    public final void showWaveAnimation() {
        mWave1.startAnimation(mAnimationSet1);
        // Rings 2 and 3 are started through mHandler after 2000 ms and 4000 ms, which is half a
        // cycle and one full cycle of the 4000 ms animation after ring 1.
        mHandler.sendEmptyMessageDelayed(2, 2000L);
        mHandler.sendEmptyMessageDelayed(3, 4000L);
    }

    // starts the second and third wave with a delay after the first one
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 2 and 3 match the delayed messages sent by showWaveAnimation, and other codes
            // are ignored; the Handler runs on the Looper of the thread that created this view.
            switch (msg.what) {
                case 2:
                    mWave2.startAnimation(mAnimationSet2);
                    break;
                case 3:
                    mWave3.startAnimation(mAnimationSet3);
                    break;
                default:
                    break;
            }
        }
    };
}
