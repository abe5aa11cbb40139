/*
 * Shows the sidebar's horizontal row of theme suggestions under a header that opens the theme
 * store. The constructor inflates the layout, binds a ThemeWallpaperAdapter to the shared themes
 * list and tints the header and arrow for night mode. reloadThemes hands a ThemeListLoader and a
 * ThemeLoadCallback to AsyncRunner.runAsync. When the fetched list is not empty, the loader posts
 * a step to the handler that replaces the list's contents and notifies the adapter. Reloads start
 * when the widget becomes visible on screen and when a local ThemeChangeAction.ACTION broadcast
 * arrives; the receiver is registered only while the view is attached.
 */
package com.jallevia.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.welrovan.theme.store.ThemeChangeAction;
import com.welrovan.theme.store.model.ThemeInfo;
import com.jallevia.async.AsyncRunner;
import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.slidingmenu.lib.BlurConstraintLayoutWidget;

import java.util.ArrayList;

public final class ThemeWallpaperSuggestionsWidget extends BlurConstraintLayoutWidget implements View.OnClickListener {

    private boolean nightMode = false;
    RecyclerView recyclerView;
    Context context;
    BroadcastReceiver receiver;
    ThemeWallpaperAdapter adapter;
    /**
     * The adapter and ThemeListLoader share this one list object; the loader clears and refills it
     * in place, so the adapter never needs a new reference.
     */
    ArrayList<ThemeInfo> themes = new ArrayList<>();
    Handler handler;

    TextView headerText;

    public ThemeWallpaperSuggestionsWidget(Context context) {
        super(context);
        this.context = context;
        nightMode = SettingData.getNightModeEnable(context);

        // Inflate the layout
        LayoutInflater.from(context).inflate(
                R.layout.sidebar_suggestions_theme_wallpaper,
                this,
                true);

        recyclerView = findViewById(R.id.sidebar_suggest_list);

        // Bound to the looper of the thread that constructs the view; the loader and callback post
        // their list and adapter updates through it.
        handler = new Handler();

        AppCompatImageView moreIcon = findViewById(R.id.more_icon);
        moreIcon.setOnClickListener(this);
        findViewById(R.id.header_widget_layout).setOnClickListener(this);

        headerText = findViewById(R.id.header_text);

        // The adapter gets the same themes list instance, which is why an in-place refill plus
        // notifyDataSetChanged is enough to refresh it.
        adapter = new ThemeWallpaperAdapter(context, recyclerView, themes);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        headerText.setTextColor(getTextColor());
        Drawable arrow_arc = getResources().getDrawable(R.drawable.ic_more_arrow);
        // Both branches use the same arrow drawable; only the tint differs, white in night mode
        // and black otherwise, matching getTextColor.
        if(nightMode) {
            moreIcon.setImageDrawable(arrow_arc);
            moreIcon.setColorFilter(Color.WHITE);
        } else {
            moreIcon.setImageDrawable(arrow_arc);
            moreIcon.setColorFilter(Color.BLACK);
        }
        // Converts the 0 to 1 title alpha into the drawable's 0 to 255 range, truncating; for
        // example 0.6 * 255 = 153.0 gives 153.
        arrow_arc.setAlpha((int)(getTitleAlpha() * 255));
        headerText.setAlpha(getTitleAlpha());
    }

    public final void reloadThemes() {
        // Each call builds a new loader and callback, so every visibility or broadcast trigger
        // starts a separate load.
        AsyncRunner.runAsync(new ThemeListLoader(this), new ThemeLoadCallback(this));
    }


    @Override
    public final void onClick(final View v) {
        final int id = v.getId();
        // The header row and the more icon both open the store with the same arguments.
        switch (id) {
            case R.id.header_widget_layout:
            case R.id.more_icon:
                KKStoreTabHostActivity.launchStore(context, null, 0, false);
                break;
        }
    }

    /** The themes load each time the sidebar is shown. */
    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also requires every ancestor to be visible and the view to be attached, so a
        // visibility change reported while the sidebar is still hidden does not load.
        if (visibility == VISIBLE && isShown()) {
            reloadThemes();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is created once and reused across attach cycles, so unregister in
        // onDetachedFromWindow removes the same instance that was registered.
        if(receiver == null) {
            receiver = new ThemeChangeReceiver(this);
        }
        try {
            // Registration failures are printed and swallowed, leaving the widget without
            // broadcast-driven reloads.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ThemeChangeAction.ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a detach with no earlier attach.
        if (null != receiver) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
