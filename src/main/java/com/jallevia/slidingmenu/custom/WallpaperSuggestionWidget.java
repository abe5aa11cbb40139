/*
 * Sidebar card that shows suggested wallpapers in a horizontal list and opens the wallpaper store
 * when its header or arrow is tapped. Wallpapers are loaded through loadWallpapers whenever the
 * view becomes shown and whenever the local wallpaper-online broadcast arrives. loadWallpapers
 * runs WallpaperLoader through AsyncRunner together with WallpaperLoadCallback. The wallpapers
 * list is shared with the adapter by reference: the loader replaces its contents on the main
 * thread, and the callback refreshes the adapter again one second later through handler. The
 * receiver is registered on attach and unregistered on detach.
 */
package com.jallevia.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.jallevia.async.AsyncRunner;
import com.jallevia.launcher.R;
import com.jallevia.slidingmenu.lib.BlurConstraintLayoutWidget;

import java.util.ArrayList;

/**
 * 侧边栏壁纸推荐widget
 */
public final class WallpaperSuggestionWidget extends BlurConstraintLayoutWidget implements View.OnClickListener {


    RecyclerView list;
    /**
     * Created in the constructor, so it is bound to that thread's looper; WallpaperLoadCallback
     * posts its delayed refresh here.
     */
    Handler handler;
    TextView headerText;
    WallpaperSuggestionAdapter adapter;
    /**
     * Passed to the adapter as the same object, so WallpaperLoader fills it in place instead of
     * giving the adapter a new list.
     */
    ArrayList<WallpaperItem2> wallpapers = new ArrayList<WallpaperItem2>();
    BroadcastReceiver receiver;
    Context context;
    /**
     * Stays false within this class, so the arrow is tinted black.
     */
    private boolean isDark = false;

    public WallpaperSuggestionWidget(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.sidebar_suggestions_theme_wallpaper, this, true);
        list = (RecyclerView) findViewById(R.id.sidebar_suggest_list);
        handler = new Handler();
        AppCompatImageView arrow = (AppCompatImageView) findViewById(R.id.more_icon);
        arrow.setOnClickListener(this);
        findViewById(R.id.header_widget_layout).setOnClickListener(this);
        headerText = (TextView) findViewById(R.id.header_text);
        adapter = new WallpaperSuggestionAdapter(context, list, wallpapers);
        ((TextView) findViewById(R.id.header_text)).setText(R.string.suggest_wallpaper);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        headerText.setTextColor(getTextColor());
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_more_arrow);

        arrowDrawable.setColorFilter(isDark ? Color.WHITE : Color.BLACK, PorterDuff.Mode.SRC_IN);
        arrow.setImageDrawable(arrowDrawable);
        // The arrow and the header text share the same alpha, scaled to 0 to 255 for the drawable.
        arrowDrawable.setAlpha((int) (getTitleAlpha() * 255));
        headerText.setAlpha(getTitleAlpha());
    }



    @Override
    public void onClick(View v) {
        // The header layout and the arrow both open the store on its wallpaper tab; other views
        // routed here do nothing.
        if (R.id.more_icon == v.getId() || R.id.header_widget_layout == v.getId()) {
            KKStoreTabHostActivity.launchStore(context, "WALLPAPER", 0, false);
        }
    }

    public final void loadWallpapers() {
        // The loader runs first and then the callback; an empty fetch leaves the current list in
        // place.
        AsyncRunner.runAsync(new WallpaperLoader(this), new WallpaperLoadCallback(this));
    }

    /** The wallpapers load each time the sidebar is shown. */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown makes sure every ancestor is visible too, not just the view that changed.
        if (visibility == VISIBLE && isShown()) {
            loadWallpapers();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A single receiver is kept across attaches, so the one instance is registered again each
        // time.
        if (receiver == null)
            receiver = new WallpaperReceiver(this);
        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("_WALLPAPER_ONLINE_ACTION"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on detach so the receiver stops calling loadWallpapers once the widget
        // leaves the window.
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
