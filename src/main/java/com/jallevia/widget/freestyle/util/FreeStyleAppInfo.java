package com.jallevia.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * An app placed in one slot of a free-style widget, kept as its component name.
 */
public class FreeStyleAppInfo {
    private final ComponentName component;
    private Drawable icon;

    public FreeStyleAppInfo(ComponentName component) {
        this.component = component;
    }

    public ComponentName getComponent() {
        return component;
    }

    /** The activity's icon, loaded once; null when the app is gone. */
    public Drawable getIcon(Context context) {
        // Only a successful load is cached. A missing app is looked up again on every call, which
        // means every draw.
        if (icon == null) {
            try {
                icon = context.getPackageManager().getActivityIcon(component);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return icon;
    }

    /** The activity's label, or its package name when the app is gone. */
    public CharSequence getLabel(Context context) {
        // The label is not cached. It is looked up on each call.
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getActivityInfo(component, 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return component.getPackageName();
        }
    }
}
