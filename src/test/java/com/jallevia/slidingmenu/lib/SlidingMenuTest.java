/*
 * Exercises SlidingMenu's edge swipe on a 1000 by 2000 layout that holds plain views as content
 * and menu. Touches go through dispatchTouchEvent, so both interception and the content's own
 * handling take part. The checks read isMenuShowing and the menu child's visibility and
 * translation. One test shows setMenuEnabled gating the swipe and showContent(false) closing the
 * menu, and the other shows that a drag which stops short leaves the menu closed.
 */
package com.jallevia.slidingmenu.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    /**
     * Measures and lays out at exactly 1000 by 2000 before returning, so child sizes and positions
     * are set when the touches arrive.
     */
    private static SlidingMenu menu() {
        Application app = RuntimeEnvironment.getApplication();
        SlidingMenu menu = new SlidingMenu(app);
        menu.setContent(new View(app));
        menu.setMenu(new View(app));
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 2000);
        return menu;
    }

    /** The menu view: the child over the content. */
    private static View sidebarOf(SlidingMenu menu) {
        // Child 1 is the menu and child 0 the content, the order the short-swipe test uses when it
        // makes child 0 clickable.
        return menu.getChildAt(1);
    }

    /** A swipe to the right from the left edge, as the view tree would deliver it. */
    private static void swipeRight(SlidingMenu menu) {
        long t = SystemClock.uptimeMillis();
        // Starts at x = 5, beside the left edge, and moves to x = 700 with only 10 pixels of
        // vertical drift, a mostly horizontal drag across 695 of the 1000-pixel width; the up
        // event at the same point ends it.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 500, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 700, 510, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 700, 510, 0);
        menu.dispatchTouchEvent(down);
        menu.dispatchTouchEvent(move);
        menu.dispatchTouchEvent(up);
    }

    @Test
    public void anEdgeSwipeOpensTheSidebarOnlyWhileItIsEnabled() {
        SlidingMenu menu = menu();
        menu.setMenuEnabled(false);
        swipeRight(menu);
        assertFalse(menu.isMenuShowing());
        // While disabled, the menu child stays GONE, not merely off screen.
        assertEquals(View.GONE, sidebarOf(menu).getVisibility());

        menu.setMenuEnabled(true);
        swipeRight(menu);
        assertTrue(menu.isMenuShowing());
        assertEquals(View.VISIBLE, sidebarOf(menu).getVisibility());

        // The checks right after this call run without idling any looper, so it must hide the menu
        // at once.
        menu.showContent(false);
        assertFalse(menu.isMenuShowing());
        assertEquals(View.GONE, sidebarOf(menu).getVisibility());
    }

    @Test
    public void aShortSwipeOverTheHomeScreenLeavesTheSidebarClosed() {
        SlidingMenu menu = menu();
        // The home screen under the menu takes the touches, so the menu takes the swipe over.
        menu.getChildAt(0).setClickable(true);
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 500, 0));
        // This move covers only 195 pixels, about a fifth of the width, far shorter than the 695
        // of swipeRight.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 510, 0));
        // Mid-drag the menu's translationX is still -1000, its full width to the left, so the drag
        // has not moved it into view.
        assertEquals(-1000f, sidebarOf(menu).getTranslationX(), 0f);
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 510, 0));
        assertFalse(menu.isMenuShowing());
    }
}
