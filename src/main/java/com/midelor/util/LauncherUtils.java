package com.midelor.util;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helpers that let the theme store's activities be collected after they are destroyed.
 */
public class LauncherUtils {

    /**
     * The LocalActivityRecords that an ActivityGroup (a tab host) keeps for its child activities,
     * read by reflection; an empty list for any other context or when the fields are missing.
     */
    public static List getActivityRecords(Context context) {
        List<Object> records = new ArrayList<Object>();
        // Only an ActivityGroup keeps local child activities.
        if (!(context instanceof ActivityGroup)) {
            return records;
        }
        LocalActivityManager lam = ((ActivityGroup) context).getLocalActivityManager();
        if (lam == null) {
            return records;
        }
        try {
            // Tries the list field first; if it is missing or unreadable, the map field below is
            // tried.
            Field field = LocalActivityManager.class.getDeclaredField("mActivityArray");
            field.setAccessible(true);
            Object array = field.get(lam);
            if (array instanceof List) {
                // The records are copied into a new list, so changing the result leaves the
                // manager's collection alone.
                records.addAll((List<?>) array);
            }
        } catch (Exception e) {
            try {
                Field field = LocalActivityManager.class.getDeclaredField("mActivities");
                field.setAccessible(true);
                Object map = field.get(lam);
                if (map instanceof Map) {
                    records.addAll(((Map<?, ?>) map).values());
                }
            } catch (Exception ignored) {
                // no records to hand back
            }
        }
        return records;
    }

    /**
     * Clears the views of this context that the input method manager still holds (its current
     * root, served and next served view), which would keep a destroyed activity alive.
     */
    public static void clearLeaks(Context context) {
        if (context == null) {
            return;
        }
        // Uses the application context's input method manager, where the references are held.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is tried on its own, so a field missing on one platform version does not stop
        // the others.
        String[] names = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : names) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views belonging to this exact context are cleared; views of other
                // activities stay.
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // field absent on this platform version
            }
        }
    }

    /**
     * Lets go of what a destroyed activity still holds: drawables lose their callback to its
     * views, and the input method manager's references to them are cleared.
     */
    public static void release(Context context) {
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            // peekDecorView does not create a decor view that does not exist yet.
            View decor = ((Activity) context).getWindow().peekDecorView();
            if (decor != null) {
                unbindDrawables(decor);
            }
        }
        clearLeaks(context);
    }

    private static void unbindDrawables(View view) {
        Drawable background = view.getBackground();
        if (background != null) {
            // Only backgrounds are unbound. Other drawables, such as an ImageView's picture, keep
            // their callback.
            background.setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses through the whole view tree, one level per nesting depth.
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
        }
    }
}
