/*
 * Has two jobs. The static helper reads the android:theme resource id from an AttributeSet through
 * the library's styleable. The singleton holds the application context and turns array resources
 * into arrays of resource ids, caching each one by its array resource id. resolveArrayId returns
 * the entry at the stored index, or 0 when nothing could be loaded. getInstance must run once
 * before resolveArrayId can load any arrays.
 */
package com.ixlevia.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.extra.preferencelib.R;

public class AttributeResolver {
    private static volatile AttributeResolver instance;
    private Context context;
    private SparseArray<int[]> cache = new SparseArray<>();
    private int index;

    /**
     * i is passed as the default style attribute; the result is 0 when no theme is given, and the
     * TypedArray is recycled before returning.
     */
    public static int resolveAttributeResourceId(Context context2, AttributeSet attributeSet, int i) {
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(attributeSet, R.styleable.AttributeResolver, i, 0);
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.AttributeResolver_android_theme, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    public static AttributeResolver getInstance(Context context) {
        // The volatile field plus the second check inside the lock ensure only one instance is
        // created across threads. It keeps the application context to load arrays with.
        if (instance == null) {
            synchronized (AttributeResolver.class) {
                if (instance == null) {
                    AttributeResolver resolver = new AttributeResolver();
                    resolver.context = context.getApplicationContext();
                    instance = resolver;
                }
            }
        }
        return instance;
    }

    // Looks up the resource ids of an array resource once and caches them
    public final int resolveArrayId(int i) {
        // The index is read once at the start, and the value returned is the entry at that
        // position of the resolved array.
        int i2 = this.index;
        SparseArray<int[]> sparseArray = this.cache;
        int[] iArr = null;
        if (sparseArray != null) {
            int[] cached = sparseArray.get(i);
            if (cached == null) {
                // With no context, null is stored for the id, so later calls try to load again and
                // return 0 until then.
                if (this.context != null) {
                    TypedArray obtainTypedArray = this.context.getResources().obtainTypedArray(i);
                    iArr = new int[obtainTypedArray.length()];
                    for (int i3 = 0; i3 < iArr.length; i3++) {
                        // Entries that are not resource references come back as 0.
                        iArr[i3] = obtainTypedArray.getResourceId(i3, 0);
                    }
                    obtainTypedArray.recycle();
                }
                this.cache.put(i, iArr);
            } else {
                iArr = cached;
            }
        }
        if (iArr == null) {
            return 0;
        }
        // An array shorter than the index, such as an empty one with index 0, throws
        // ArrayIndexOutOfBoundsException here.
        return iArr[i2];
    }
}
