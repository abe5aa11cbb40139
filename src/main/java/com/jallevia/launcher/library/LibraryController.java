/*
 * Drives a horizontal slide between the home workspace and an app library panel, plus an instant
 * open through openAppLibrary. Touch events pass through onInterceptTouchEvent, which decides
 * whether the HorizontalPullDetector may track the gesture; the detector then calls back
 * onDragStart, onDrag and onDragEnd. The shared state is one progress value: 0 puts the library at
 * translationX 0 and fully opaque, 1 shifts it right by the full available width and makes it
 * transparent. onDragEnd animates progress toward 0 or 1 through the PROGRESS property, and the
 * end listener calls finishPullLeft or finishPullRight to settle visibility and layers. init must
 * run before any touch handling, because it sets the library, workspace and blur view that the
 * later steps use.
 */
package com.jallevia.launcher.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.talmedor.BezierInterpolator;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.AppsCustomizeTabHost;
import com.jallevia.launcher.Hotseat;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherAnimUtils;
import com.jallevia.launcher.OSAppLibraryLayout;
import com.jallevia.launcher.PageIndicator;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.Workspace;
import com.jallevia.launcher.blur.LauncherRootBlurView;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.TouchController;
import com.jallevia.slidingmenu.BaseActivity;

public class LibraryController implements HorizontalPullDetector.Listener, TouchController {
    private static final String TAG = "com.jallevia.launcher.library.LibraryController";

    /**
     * Starts at 1, so the library begins fully off screen and transparent.
     */
    private float mProgress = 1f;
    /**
     * Set true only by finishPullLeft and false only by finishPullRight; onDragEnd reads it to
     * pick which snap threshold applies.
     */
    private boolean mIsOpen;
    /**
     * Written by calculateDuration and, when the detector is idle, by the animate methods.
     */
    private long mAnimationDuration;
    /**
     * Library translationX captured when a drag starts; onDrag adds the finger displacement to it.
     */
    private float mShiftStart;
    /**
     * Full travel in pixels, taken once from the device profile's available width.
     */
    private float mShiftRange;
    private Interpolator mInterpolator;
    /**
     * Cancelled by onDragStart and cleared by an animation end listener that was not cancelled.
     */
    AnimatorSet mCurrentAnimation;

    /**
     * Last drag velocity, kept so the animate methods can nudge progress and pick the
     * ScrollInterpolator curve.
     */
    private float mContainerVelocity;
    private ScrollInterpolator mScrollInterpolator = new ScrollInterpolator();

    /**
     * Lets ObjectAnimator drive progress; the setter goes through setProgress, so every animation
     * frame also updates translation and alpha.
     */
    private static final Property<LibraryController, Float> PROGRESS =
            new Property<LibraryController, Float>(Float.class, "progress") {
                @Override
                public Float get(LibraryController controller) {
                    return controller.mProgress;
                }

                @Override
                public void set(LibraryController controller, Float value) {
                    controller.setProgress(value);
                }
            };

    /**
     * After init, mLibraryImpl and mOSLibraryLayout refer to the same object.
     */
    public LibraryLayoutImpl mLibraryImpl;
    Workspace mWorkspace;
    private Hotseat mHotseat;
    public OSAppLibraryLayout mOSLibraryLayout;
    public AppsCustomizeTabHost mAppsCustomizeTabHost;
    LauncherRootBlurView mBlurView;

    private boolean mNoIntercept;
    /**
     * Set by openAppLibrary and cleared by animateToWorkspace; while true, interception goes ahead
     * even when the library setting is off or the workspace has not over-scrolled to its end.
     */
    boolean isOpenByGesture = false;
    Launcher mLauncher;
    HorizontalPullDetector mDetector;

    public LibraryController(Launcher launcher) {
        mLauncher = launcher;
        mDetector = new HorizontalPullDetector(launcher);
        // The detector reports gestures back to this object through the Listener callbacks.
        mDetector.mListener = this;
        mShiftRange = Launcher.getDeviceProfile().availableWidthPx;
        mHotseat = mLauncher.getHotseat();
        // The same curve maps the drag fraction in onDrag and eases both settle animations.
        mInterpolator = new BezierInterpolator(
                new PointF(0.46f, 0.21f),
                new PointF(0.3f, 0.87f)
        );
    }

    /**
     * Adds the library to the drag layer, parks it one full width to the right and hides it. The
     * blur view is inflated but not attached; onDragStart or openAppLibrary attach it later.
     */
    public final void init(OSAppLibraryLayout libraryImpl, AppsCustomizeTabHost tabHost) {
        mLibraryImpl = libraryImpl;
        mWorkspace = mLauncher.mWorkspace;
        mOSLibraryLayout = libraryImpl;
        mAppsCustomizeTabHost = tabHost;
        mLauncher.getDragLayer().addView(libraryImpl);
        mLibraryImpl.setTranslationX(mShiftRange);
        mLibraryImpl.setVisibility(View.GONE);
        mHotseat = mLauncher.getHotseat();
        mBlurView = (LauncherRootBlurView) mLauncher.getLayoutInflater().inflate(R.layout.blur_folder, null);
        mBlurView.setId(View.NO_ID);
        mBlurView.setVisibility(View.GONE);
    }

    /**
     * The view-like surface the controller moves and fades; its methods mirror those of View.
     */
    public interface LibraryLayoutImpl {
        int getVisibility();

        void setVisibility(int visibility);

        void setAlpha(float alpha);

        void setTranslationX(float translationX);

        void setTranslationY(float translationY);

        void setScaleX(float scaleX);

        void setScaleY(float scaleY);

        float getTranslationX();

        void bringToFront();

        View getContent();

        void setLayerType(int layerType, Paint paint);
    }

    /**
     * The two zones cover the last 8.75% at each end of the progress range (0.9125 = 1 - 0.0875).
     */
    private boolean isInDisallowRecatchBottomZone() {
        return mProgress > 0.9125f;
    }

    private boolean isInDisallowRecatchTopZone() {
        return mProgress < 0.0875f;
    }

    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Reset on every event, then rebuilt from the workspace state below.
        mNoIntercept = false;
        if (mWorkspace == null) {
            return false;
        }
        if (mLibraryImpl == null) {
            return false;
        }

        if (!SettingData.getAppLibraryEnable(mLauncher) &&
                !isOpenByGesture) {
            return false;
        }
        // A looping, shrunk or not-yet-over-scrolled workspace blocks interception, but the
        // visible-library check after these overrides them all, so an open library keeps receiving
        // gestures.
        if (mWorkspace.isLooper()) {
            mNoIntercept = true;
        }
        if (mWorkspace.isSmall()) {
            mNoIntercept = true;
        }
        if (!mWorkspace.overScrollEnd() && !isOpenByGesture) {
            mNoIntercept = true;
        }
        if (mOSLibraryLayout != null && mOSLibraryLayout.getVisibility() == View.VISIBLE) {
            mNoIntercept = false;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A detector that is not idle is still handling an earlier gesture, for example one
            // that is settling.
            boolean wasHandlingTouch = !mDetector.isIdleState();
            // Bit flags of the scroll directions the detector should pick up.
            final int directionsToDetectScroll;
            boolean ignoreSlopWhenSettling = false;
            if (!wasHandlingTouch) {
                // Example: detector idle and library hidden gives 1, the same flags as settling
                // near the closed end; settling in the middle allows 3 (both bits) and skips the
                // slop so the panel can be caught mid-flight.
                directionsToDetectScroll = mLibraryImpl.getVisibility() == View.VISIBLE ? 2 : 1;
            } else if (isInDisallowRecatchBottomZone()) {
                directionsToDetectScroll = 1;
            } else if (isInDisallowRecatchTopZone()) {
                directionsToDetectScroll = 2;
            } else {
                directionsToDetectScroll = 3;
                ignoreSlopWhenSettling = true;
            }
            // Set only on ACTION_DOWN, so the allowed directions stay fixed for the rest of the
            // gesture.
            mDetector.setDetectableScrollConditions(directionsToDetectScroll, ignoreSlopWhenSettling);
        }

        // The direction setup above still runs on ACTION_DOWN even when interception is declined
        // here.
        if (mNoIntercept) {
            return false;
        }
        // Check a different condition when we're fling detecting than when we're IDLE.
        mDetector.onTouchEvent(ev);
        if (mDetector.isSettlingState() && (isInDisallowRecatchBottomZone() || isInDisallowRecatchTopZone())) {
            // If we're in a settling motion, only intercept if the user is trying to move the
            // container faster in that direction; otherwise, let the state change to DRAGGING
            // so that we show some feedback when the user can't move the container any further.
            return false;
        }
        // Interception starts only once the detector has moved past idle into dragging or
        // settling.
        return mDetector.isDraggingOrSettling();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (mWorkspace == null) {
            return false;
        }
        // Every event goes to the detector, which turns it into the onDragStart, onDrag and
        // onDragEnd callbacks.
        return mDetector.onTouchEvent(ev);
    }

    @Override
    public final boolean onDrag(float displacement, float velocity) {
        if (mLibraryImpl == null) {
            return false;
        }

        mContainerVelocity = velocity;
        // Example: range 1080, drag started at 1080, displacement -540 gives shiftX 540 and
        // fraction 0.5, which goes through the Bezier curve, so translation does not follow the
        // finger linearly.
        float shiftX = Math.min(Math.max(0, mShiftStart + displacement), mShiftRange);
        PageIndicator pageIndicator = mLauncher.mWorkspace.getPageIndicator();
        if (pageIndicator != null) {
            pageIndicator.setballAlpha();
        }
        // The fraction is capped at 1 before the curve is applied.
        setProgress(mInterpolator.getInterpolation(Utilities.boundToRange(shiftX / mShiftRange, 1f)));
        return true;
    }

    @Override
    public final void onDragEnd(float velocity, boolean fling) {
        if (mLibraryImpl == null) {
            return;
        }
        AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
        if (!fling) {
            // When open, the panel closes once it has moved at least 20% of the range; with a
            // range of 1000, a translation of 250 (at least 200) returns to the workspace.
            if (mIsOpen) {
                boolean shouldSnapToNext = mLibraryImpl.getTranslationX() >= mShiftRange * .2f;
                if (shouldSnapToNext) {
                    calculateDuration(velocity, Math.abs(mShiftRange - mLibraryImpl.getTranslationX()));
                    animateToWorkspace(animatorSet, 150);
                } else {
                    calculateDuration(velocity, Math.abs(mLibraryImpl.getTranslationX()));
                    animateToLibrary(animatorSet);
                }
            } else {
                // When closed, the panel opens once it sits at or left of 80% of the range; with a
                // range of 1000, a translation of 850 (over 800) falls back to the workspace.
                boolean shouldSnapBack = mLibraryImpl.getTranslationX() <= mShiftRange * .8f;
                if (shouldSnapBack) {
                    calculateDuration(velocity, Math.abs(mLibraryImpl.getTranslationX()));
                    animateToLibrary(animatorSet);
                } else {
                    calculateDuration(velocity, Math.abs(mShiftRange - mLibraryImpl.getTranslationX()));
                    animateToWorkspace(animatorSet, 150);
                }
            }
        } else if (velocity < 0) {
            calculateDuration(velocity, mLibraryImpl.getTranslationX());
            animateToLibrary(animatorSet);
        } else if (!(velocity < 0)) {
            calculateDuration(velocity, Math.abs(mShiftRange - mLibraryImpl.getTranslationX()));
            animateToWorkspace(animatorSet, 150);
        }
        // Started only after the animate method has added its animator and listener.
        animatorSet.start();
    }

    /**
     * Halves the speed and floors it at 2, floors the distance fraction at 0.2, then computes 1200
     * / speed * fraction with a floor of 100 ms. Example: velocity 8 and half the range give 1200
     * / 4 * 0.5 = 150 ms; velocity 100 over the full range gives 24, raised to 100.
     */
    private void calculateDuration(float velocity, float f) {
        float velocityY = Math.abs(velocity * 0.5f);
        float travelDistance = f / mShiftRange;
        final float gaps = Math.max(2f, velocityY);
        final float dragging = Math.max(0.2f, travelDistance);
        float fullDuration = 1200;
        mAnimationDuration = (long) Math.max(100, fullDuration / gaps * dragging);
    }

    private boolean animateToLibrary(AnimatorSet animatorSet) {
        // Logged even when animatorSet is null, and then nothing else happens.
        EventTracker.onEvent(mLauncher, "open_app_library_by_slide_left");
        if (animatorSet == null) {
            return true;
        }
        // An idle detector means no drag is running, so visibility and layers must be prepared
        // here, as onDragStart would have done.
        boolean draggingHorizontalPull = mDetector.isIdleState();
        if (draggingHorizontalPull) {
            preparePull();
            mAnimationDuration = 200;
            mShiftStart = mLibraryImpl.getTranslationX();
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            // Progress moves by velocity * 16 / range and is kept only if not negative; example:
            // progress 0.3, velocity -2, range 1000 gives 0.268.
            float p = mProgress + mContainerVelocity * 16 / mShiftRange;
            if (p >= 0) {
                mProgress = p;
            }
        } else {
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            float p = mProgress + mContainerVelocity * 16 / mShiftRange;
            if (p >= 0) {
                mProgress = p;
            }
        }
        // Animates from the nudged progress down to 0 over 300 ms on the Bezier curve.
        final ObjectAnimator translation = ObjectAnimator.ofFloat(this, PROGRESS,
                mProgress, 0);
        translation.setDuration(300);
        translation.setInterpolator(mInterpolator);
        animatorSet.play(translation);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Cancelling an Android animator also fires onAnimationEnd, so this flag stops a
            // cancelled settle from finishing over a new drag.
            boolean cancel;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancel = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancel) {
                    finishPullLeft();
                    mCurrentAnimation = null;
                    mDetector.finishedScrolling();
                }
            }
        });
        mCurrentAnimation = animatorSet;
        // Reports whether the detector was idle when the animation was set up.
        return draggingHorizontalPull;
    }

    /**
     * Mirrors animateToLibrary toward progress 1; the duration argument is only stored in
     * mAnimationDuration.
     */
    public final boolean animateToWorkspace(AnimatorSet animatorSet, long duration) {
        if (animatorSet == null) {
            return true;
        }
        boolean isDraggingHorizontalPull = mDetector.isIdleState();
        if (isDraggingHorizontalPull) {
            preparePull();
            mAnimationDuration = duration;
            mShiftStart = mLibraryImpl.getTranslationX();
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            float p = mProgress + mContainerVelocity * 16 / mShiftRange;
            if (p <= 1) {
                mProgress = p;
            }
        } else {
            mScrollInterpolator.setVelocityAtZero(Math.abs(mContainerVelocity));
            float p = mProgress + mContainerVelocity * 16 / mShiftRange;
            // Keeps the nudged progress only if it does not pass 1.
            if (p <= 1) {
                mProgress = p;
            }
        }
        ObjectAnimator translation = ObjectAnimator.ofFloat(this, PROGRESS,
                mProgress, 1);
        translation.setDuration(300);
        translation.setInterpolator(mInterpolator);
        animatorSet.play(translation);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            boolean cancel;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancel = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancel) {
                    finishPullRight();
                    mCurrentAnimation = null;
                    mDetector.finishedScrolling();
                    // Detaching the blur lets the next open re-add it, since openAppLibrary and
                    // onDragStart attach it only when it has no parent.
                    if (mBlurView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) mBlurView.getParent();
                        parent.removeView(mBlurView);
                    }
                    mBlurView.setVisibility(View.GONE);
                }
            }
        });
        mCurrentAnimation = animatorSet;
        // These three run at once, not when the animation ends.
        isOpenByGesture = false;
        mOSLibraryLayout.hideSoftInput();
        mLauncher.getSlidingMenu().setMenuEnabled(true);
        return isDraggingHorizontalPull;
    }

    /**
     * Shows the library at progress 0 at once, with no animation, and turns off layers because no
     * transition runs.
     */
    public final void openAppLibrary() {
        // Attaches the blur only once, so repeated calls do not add the view twice.
        if (mBlurView.getParent() == null && mBlurView.getVisibility() != View.VISIBLE) {
            BitmapDrawable d = new BitmapDrawable(mLauncher.getLauncherBlur(0x60000000));
            mBlurView.setBackgroundDrawableNoAnimator(d);
            mLauncher.getDragLayer().addView(mBlurView);
            mBlurView.setVisibility(View.VISIBLE);
        }
        mOSLibraryLayout.showSearch(false);
        EventTracker.onEvent(mLauncher, "open_app_library_by_slide_up");
        mLibraryImpl.setVisibility(View.VISIBLE);
        mLibraryImpl.bringToFront();
        setProgress(0);
        isOpenByGesture = true;
        switchHardLayerType(false);
        mLauncher.getSlidingMenu().setMenuEnabled(false);
    }

    /**
     * Makes the library, workspace, page indicator and hotseat visible so both sides draw during
     * the slide, then turns on hardware layers for it.
     */
    private void preparePull() {
        // The library is not shown while all apps is visible.
        if (!mLauncher.isAllAppsVisible() && mLibraryImpl.getVisibility() != View.VISIBLE) {
            mLibraryImpl.setVisibility(View.VISIBLE);
        }
        if (mWorkspace != null) {
            if (mWorkspace.getVisibility() != View.VISIBLE) {
                mWorkspace.setVisibility(View.VISIBLE);
            }
            View pageIndicator = mLauncher.mWorkspace.getPageIndicator();
            if (pageIndicator != null && pageIndicator.getVisibility() != View.VISIBLE) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
        }
        if (mHotseat != null) {
            mHotseat.setVisibility(View.VISIBLE);
        }

        switchHardLayerType(true);
    }

    @Override
    public final void onDragStart() {
        // The cancelled set's listener sees its cancel flag and skips its finish step.
        if (mCurrentAnimation != null) {
            mCurrentAnimation.cancel();
            mCurrentAnimation = null;
        }
        mCurrentAnimation = LauncherAnimUtils.createAnimatorSet();
        // Resuming from the current translation lets a drag catch a settling panel without a jump.
        mShiftStart = mLibraryImpl.getTranslationX();
        mLibraryImpl.setTranslationY(0);
        mLibraryImpl.setScaleX(1);
        mLibraryImpl.setScaleY(1);
        if (mBlurView.getParent() == null && mBlurView.getVisibility() != View.VISIBLE) {
            // With no wallpaper provider or a live wallpaper, a plain color is used instead of a
            // blurred bitmap.
            if (mLauncher.mBlurWallpaperProvider == null || mLauncher.mBlurWallpaperProvider.isLiveWallpaper()) {
                mBlurView.setBackgroundColor(-0x60000000);
            } else {
                BitmapDrawable d = new BitmapDrawable(mLauncher.getLauncherBlur(0x60000000));
                mBlurView.setBackgroundDrawableNoAnimator(d);
            }
            mLauncher.getDragLayer().addView(mBlurView);
            mBlurView.setVisibility(View.VISIBLE);
        }
        mLibraryImpl.bringToFront();
        preparePull();
        // The sliding menu is turned off only when isSideBar is set.
        if (BaseActivity.isSideBar) {
            mLauncher.getSlidingMenu().setMenuEnabled(false);
        }
    }

    /**
     * Ease-out curve f(t) = (t - 1)^n + 1, with n = 3 or, when steeper, 5. Example: t = 0.5 gives
     * 0.875 for cubic and 0.96875 for quintic.
     */
    static final class ScrollInterpolator implements Interpolator {
        boolean mSteeper;

        public ScrollInterpolator() {
        }

        @Override
        public final float getInterpolation(float t) {
            t -= 1.0f;
            return (mSteeper ? t * t * t * t * t : t * t * t) + 1.0f;
        }

        public final void setVelocityAtZero(float veloctiy) {
            // Velocities above 10 select the quintic curve.
            mSteeper = veloctiy > 10;
        }
    }

    /**
     * Translation uses the raw progress, while alpha uses progress bounded by boundToRange with 1.
     * Example: progress 0.25 and range 1080 give translationX 270 and alpha 0.75.
     */
    private void setProgress(float progress) {
        mProgress = progress;
        final float translationX = mShiftRange * progress;
        float clampedProgress = Utilities.boundToRange(progress, 1f);
        final float alpha = 1f - clampedProgress;
        // The blur is faded only while attached, visible and holding a background.
        if (mBlurView.getParent() != null && mBlurView.getVisibility() == View.VISIBLE && mBlurView.getBackground() != null) {
            mBlurView.setAlpha(alpha);
        }
        View background = mLibraryImpl.getContent();
        if (background != null)
            background.setAlpha(alpha);
        // Clears any downward offset left by finishPullRight before the view is shown again.
        mLibraryImpl.setTranslationY(0);
        mLibraryImpl.setAlpha(alpha);
        mLibraryImpl.setTranslationX(translationX);

        if (mWorkspace != null) {
            // With a live wallpaper, workspace and hotseat alpha follow the progress; otherwise
            // both stay fully opaque.
            if (mLauncher.mBlurWallpaperProvider != null && mLauncher.mBlurWallpaperProvider.isLiveWallpaper()) {
                mWorkspace.setWorkspaceYTranslationAndAlpha(0, clampedProgress);
                mWorkspace.setHotseatTranslationAndAlpha(Workspace.Direction.Y, 0, clampedProgress);
            } else {
                mWorkspace.setAlpha(1f);
                mHotseat.setAlpha(1f);
            }

        }
    }

    /**
     * Hardware layers are turned on for the slide and off again when it finishes or the library
     * opens directly; the workspace part applies only to its current page.
     */
    private void switchHardLayerType(boolean hardwareLayer) {
        int layerType = hardwareLayer ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        mLibraryImpl.setLayerType(layerType, null);
        mHotseat.setLayerType(layerType, null);
        if (mWorkspace != null) {
            View cl = mWorkspace.getChildAt(mWorkspace.getCurrentPage());
            if (cl != null) {
                cl.setLayerType(layerType, null);
            }
        }
    }

    public final void finishPullLeft() {
        // With a live wallpaper on OS14 and no quick action open, the home views are hidden behind
        // the open library.
        if (Utilities.IS_OS14_LAUNCHER && mLauncher.mBlurWallpaperProvider != null &&
                mLauncher.mBlurWallpaperProvider.isLiveWallpaper() &&
                mWorkspace != null &&
                mWorkspace.mQuickAction == null) {
            mWorkspace.setVisibility(View.GONE);
            View pageIndicator = mLauncher.getDragLayer().findViewById(R.id.page_indicator);
            if (pageIndicator != null) {
                pageIndicator.setVisibility(View.GONE);
            }
            if (mHotseat != null) {
                mHotseat.setVisibility(View.GONE);
            }
        }
        // Pins progress to exactly 0, whatever value the animation ended on.
        setProgress(0f);
        switchHardLayerType(false);
        mIsOpen = true;
        if (BaseActivity.isSideBar) {
            mLauncher.getSlidingMenu().setMenuEnabled(false);
        }
    }

    public final void finishPullRight() {
        if (mWorkspace != null &&
                mWorkspace.mQuickAction == null) {
            mWorkspace.setVisibility(View.VISIBLE);
            View pageIndicator = mLauncher.getDragLayer().findViewById(R.id.page_indicator);
            if (pageIndicator != null) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
            if (mHotseat != null) {
                mHotseat.setVisibility(View.VISIBLE);
            }
        }
        // setProgress resets translationY to 0, so the downward offset must be applied after it.
        mLibraryImpl.setVisibility(View.INVISIBLE);
        setProgress(1);
        mLibraryImpl.setTranslationY(mOSLibraryLayout.getHeight());
        switchHardLayerType(false);
        mIsOpen = false;
        if (BaseActivity.isSideBar) {
            mLauncher.getSlidingMenu().setMenuEnabled(true);
        }
        mOSLibraryLayout.showSearch(false);
    }

    /**
     * The raw progress, which can sit slightly outside 0 to 1 after a velocity nudge.
     */
    public final float getProgress() {
        return mProgress;
    }
}
