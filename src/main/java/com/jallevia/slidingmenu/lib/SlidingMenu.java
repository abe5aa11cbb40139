package com.jallevia.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The launcher's sidebar: a menu view that slides in from the left over the content. A swipe to
 * the right that starts at the left edge opens it while it is enabled, a swipe to the left
 * closes it.
 */
public class SlidingMenu extends FrameLayout {

    /**
     * Duration in ms of both the open and the close slide.
     */
    private static final int ANIMATION_MS = 250;

    private View content;
    private View menu;
    private boolean menuEnabled = true;
    private boolean menuShowing;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean tracking;
    private Runnable onMenuShown;

    public SlidingMenu(Context context) {
        super(context);
        // A 24 dp strip at the left edge; only a swipe starting inside it can open the menu.
        edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The view under the menu: the home screen. */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        // Inserted at index 0 so the content always stays beneath the menu, which is added on top.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The sidebar; hidden until the menu is shown. */
    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A menu set while the menu is showing appears at once; otherwise it stays hidden.
        view.setVisibility(menuShowing ? VISIBLE : GONE);
    }

    /** Whether a swipe may open the menu; switching it off does not close an open menu. */
    public void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
    }

    /** Run each time the menu is shown. */
    public void setOnMenuShownListener(Runnable listener) {
        onMenuShown = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu(boolean animate) {
        if (menu == null) {
            return;
        }
        menuShowing = true;
        menu.setVisibility(VISIBLE);
        // Stops any running slide, so the new one starts from the menu's current position.
        menu.animate().cancel();
        if (animate) {
            // A translation of 0 outside a drag means the menu sat at rest. It is moved off screen
            // first so it slides in instead of appearing at once. After a drag it slides on from
            // where the finger left it.
            if (menu.getTranslationX() == 0 && !dragging) {
                menu.setTranslationX(-getWidth());
            }
            menu.animate().translationX(0).setDuration(ANIMATION_MS).start();
        } else {
            menu.setTranslationX(0);
        }
        if (onMenuShown != null) {
            // This runs on every call, even when the menu was already showing.
            onMenuShown.run();
        }
    }

    public void showContent(boolean animate) {
        if (menu == null) {
            return;
        }
        menuShowing = false;
        menu.animate().cancel();
        // At width 0 (not laid out yet) nothing can be animated, so the menu is just hidden.
        if (animate && getWidth() > 0) {
            menu.animate().translationX(-getWidth()).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Hides the menu only if it was not shown again while sliding out.
                    if (!menuShowing) {
                        menu.setVisibility(GONE);
                    }
                }
            }).start();
        } else {
            menu.setTranslationX(-getWidth());
            menu.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Opening starts only at the left edge; closing anywhere on the open menu.
                tracking = menu != null && (menuShowing || (menuEnabled && downX < edgeSize));
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // The swipe must move away from the current state by more than touchSlop: left
                    // while open, right while closed.
                    boolean rightWay = menuShowing ? dx < -touchSlop : dx > touchSlop;
                    // A mostly vertical move is not taken, so scrolling inside the menu still
                    // works.
                    if (rightWay && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        if (!menuShowing) {
                            // The menu starts fully off screen, so the drag follows the finger
                            // from the left edge.
                            menu.setTranslationX(-getWidth());
                        }
                        menu.setVisibility(VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gestures that began neither at the edge nor on the open menu are not consumed here.
        if (!tracking) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // When no child took the down event, moves arrive here without passing through
                    // the intercept, so the drag test runs here.
                    onInterceptTouchEvent(ev);
                }
                if (dragging) {
                    float start = menuShowing ? 0 : -getWidth();
                    // Clamped to -width..0. For example, width 1080, closed, dx 300 gives -780.
                    menu.setTranslationX(Math.max(-getWidth(), Math.min(0, start + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Past a third of the width the menu ends up open, otherwise closed.
                    if (menu.getTranslationX() > -getWidth() * 2 / 3f) {
                        // For example, with width 900 any translation above -600 (more than 300 px
                        // visible) opens the menu.
                        showMenu(true);
                    } else {
                        showContent(true);
                    }
                }
                // Reset on both up and cancel, so the next gesture starts clean.
                dragging = false;
                tracking = false;
                return true;
            default:
                return true;
        }
    }
}
