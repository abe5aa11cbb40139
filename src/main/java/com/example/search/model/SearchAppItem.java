/*
 * Bundles an app's display title, its component name and an icon bitmap into one value whose
 * public final fields are set once by the constructor.
 */
package com.example.search.model;

import android.content.ComponentName;
import android.graphics.Bitmap;

/**
 * One app as the search screen lists it.
 */
public class SearchAppItem {
    public final CharSequence title;
    public final ComponentName componentName;
    public final Bitmap icon;

    public SearchAppItem(CharSequence title, ComponentName componentName, Bitmap icon) {
        this.title = title;
        this.componentName = componentName;
        this.icon = icon;
    }
}
