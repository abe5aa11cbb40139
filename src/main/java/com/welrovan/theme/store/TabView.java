package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of the store's tabbed screens. The hosting activity drives it: {@link #onLoad} once it
 * is made, then {@link #onStart}, {@link #reloadData} when its data changed and {@link #clearData}
 * when the activity goes.
 */
public class TabView extends FrameLayout {
    /** Package of the applied theme, so a page can mark it. */
    protected String packageName;
    /**
     * Guards onCreate so it runs once per instance, however often onLoad is called.
     */
    private boolean loaded;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Builds the page the first time; later calls do nothing. */
    protected void onLoad(Bundle savedBundle) {
        if (!loaded) {
            loaded = true;
            onCreate(savedBundle);
        }
    }

    /** Where a page finds its views and sets up its adapter. */
    protected void onCreate(Bundle savedBundle) {
    }

    /**
     * Empty by default; pages override it to refresh when they are shown again.
     */
    protected void onStart() {
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** Loads the page's data again and shows it. */
    public void reloadData() {
        // By default this only shows the data again; pages that fetch data override it.
        update();
    }

    /** Shows the data the page holds again. */
    public void update() {
    }

    /** Releases the page's data; the activity is going. */
    protected void clearData() {
    }

    /**
     * Results of activities a page started are handed here; by default they are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
