/*
 * Shows a floating toast overlay: it inflates a layout holding a container, a message and an icon,
 * keeps all three hidden until shown, and readies the enter and exit effects. Below API 17 these
 * are view animations loaded from resources. Otherwise they are two property animator sets that
 * fade and scale the container and message between half and full size. The view sits in its own
 * full-screen window that takes no focus and no touches. Call addToWindow first to attach it, then
 * show to reveal it, then hide to play the exit effect. The showing flag ties show to addToWindow
 * and removeFromWindow, which detach the view and cancel handler message 1 together.
 */
package com.jallevia.notificationtoolbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.R;

public class CleanToastView extends FrameLayout {
    TextView messageView;
    LinearLayout rootLayout;
    ImageView iconView;
    /**
     * Handler bound to this view; message code 1 is sent by addToWindow and cleared by both
     * removal paths.
     */
    Handler handler = new ToastHandler(this);
    WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView;

    private Animation enterAnimation;
    private Animation exitAnimation;
    private AnimatorSet enterAnimator;
    private AnimatorSet exitAnimator;

    public CleanToastView(Context paramContext) {
        this(paramContext, null);
    }

    public CleanToastView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public CleanToastView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        rootView = LayoutInflater.from(paramContext).inflate(R.layout.clean_toast_layout, this);
        messageView = (TextView) rootView.findViewById(R.id.message_textview);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        iconView = (ImageView) rootView.findViewById(R.id.toast_iv);
        messageView.setVisibility(GONE);
        rootLayout.setVisibility(GONE);
        iconView.setVisibility(GONE);
        enterAnimator = new AnimatorSet();
        exitAnimator = new AnimatorSet();
        // 5 * 200 = 1000 ms; a duration set on an AnimatorSet is applied to every child animator
        // it plays.
        enterAnimator.setDuration(5 * 200L);
        exitAnimator.setDuration(5 * 200L);

        // Only one pair of effects is built on a given device, so show and hide must branch on
        // this same version test to find a non-null effect.
        if (Build.VERSION.SDK_INT < 17) {
            enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cleaner_toast_enter);
            exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cleaner_toast_exit);
        } else {
            // Both sets animate the container and the message together, so each grows from 0.5 to
            // 1.0 scale while fading in, and exit reverses this.
            enterAnimator.playTogether(ObjectAnimator.ofFloat(rootLayout, "alpha", 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(rootLayout, "scaleX", 0.5f, 1.0f),
                    ObjectAnimator.ofFloat(rootLayout, "scaleY", 0.5f, 1.0f),
                    ObjectAnimator.ofFloat(messageView, "alpha", 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(messageView, "scaleX", 0.5f, 1.0f),
                    ObjectAnimator.ofFloat(messageView, "scaleY", 0.5f, 1.0f));
            exitAnimator.playTogether(ObjectAnimator.ofFloat(rootLayout, "alpha", 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(rootLayout, "scaleX", 1.0f, 0.5f),
                    ObjectAnimator.ofFloat(rootLayout, "scaleY", 1.0f, 0.5f),
                    ObjectAnimator.ofFloat(messageView, "alpha", 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(messageView, "scaleX", 1.0f, 0.5f),
                    ObjectAnimator.ofFloat(messageView, "scaleY", 1.0f, 0.5f));
        }
        windowManager = (WindowManager) paramContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // System alert overlay type, so the toast can appear above other apps' windows instead of
        // being tied to an activity.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // With these flags the window never takes key focus or touches, so even at match_parent
        // size input passes to windows beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    // Detaches the toast from the window if it is currently shown.
    static void removeFromWindow(CleanToastView view) {
        // Guarded by showing so removeView only runs for a view that show has marked as on screen.
        if (view.showing) {
            view.windowManager.removeView(view);
            view.handler.removeMessages(1);
            view.showing = false;
        }
    }

    public final void show() {
        messageView.setVisibility(VISIBLE);
        rootLayout.setVisibility(VISIBLE);
        iconView.setVisibility(VISIBLE);
        // Same version test as the constructor, so the effect that was actually initialized is the
        // one started.
        if (Build.VERSION.SDK_INT < 17) {
            rootLayout.startAnimation(enterAnimation);
            enterAnimation.setAnimationListener(new EnterAnimationListener(this));
        } else {
            enterAnimator.start();
            enterAnimator.addListener(new CleanToastAnimatorListener(this));
        }
        showing = true;
    }

    public final void setMessage(String paramString) {
        messageView.setText(paramString);
    }

    public final void hide() {
        // hide only starts the exit effect and attaches a listener; it neither clears showing nor
        // removes the view itself.
        if (Build.VERSION.SDK_INT < 17) {
            rootLayout.startAnimation(exitAnimation);
            exitAnimation.setAnimationListener(new CleanToastHideListener(this));
        } else {
            exitAnimator.start();
            exitAnimator.addListener(new CleanToastFadeListener(this));
        }
    }

    /**
     * Set true only by show and cleared only by the two removal paths; addToWindow itself leaves
     * it unchanged.
     */
    boolean showing;
    public final void addToWindow() {
        // Detaching first keeps the window manager from being asked to add a view it already
        // holds.
        if (showing) {
            windowManager.removeView(this);
            handler.removeMessages(1);
            showing = false;
        }
        // Message 1 is queued before the view is added, so it is delivered after addToWindow
        // returns, whether or not addView succeeded.
        handler.sendEmptyMessage(1);

        try {
            // Any exception from addView is discarded and the method returns normally, leaving the
            // view off-screen.
            windowManager.addView(this, layoutParams);
        } catch (Exception e) {
        }
    }
}
