/*
 * A tab page that lists saved wallpaper paths in a three-column grid behind an extra add cell.
 * Loading runs through posted reload tasks, on creation, on each onStart and after a wallpaper is
 * set; when storage is not ready a media-mounted receiver is registered as well. A picked image's
 * result starts WallpaperSetActivity, whose OK result triggers a reload, so the hosting activity
 * must forward onActivityResult here. clearData unregisters the storage receiver and empties the
 * thumbnail cache.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.store.util.BitmapLoader;
import com.welrovan.theme.store.util.ScreenUtils;
import com.welrovan.theme.store.util.StoreSetup;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved wallpapers: a grid whose first cell picks an image from the gallery; a tap on a
 * wallpaper opens it to set, a long press offers to delete it.
 */
public class WallpaperLocalView extends TabView {
    /**
     * Both requests are started from the activity, so its results carry these codes back through
     * onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_SET_WALLPAPER = 1;

    final Activity activity;
    List<String> wallpaperPaths = new ArrayList<>();
    BaseAdapter adapter;
    BroadcastReceiver storageReceiver;
    private GridView gridView;
    /**
     * The default size of each entry is one, so at most 24 decoded thumbnails are kept, least
     * recently used ones dropped first.
     */
    private final LruCache<String, Bitmap> thumbnails = new LruCache<>(24);
    private int cellSize;

    public WallpaperLocalView(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        int columns = 3;
        // Cells are square at 110 dp; thumbnails are decoded to the same pixel size.
        cellSize = ScreenUtils.dpToPx(getContext(), 110);
        gridView = new GridView(getContext());
        gridView.setNumColumns(columns);
        adapter = new LocalAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new LocalWallpaperClickListener(this));
        gridView.setOnItemLongClickListener(new LocalWallpaperLongClickListener(this));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without storage the list waits for the card; the receiver loads it once mounted.
        if (!ScreenUtils.isStorageReady(getContext())) {
            storageReceiver = new LocalWallpaperChangeReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            // Media broadcasts carry a file URI, so without the scheme the filter would match none
            // of them.
            filter.addDataScheme("file");
            activity.registerReceiver(storageReceiver, filter);
        }
        // Posted, not run directly, so the load happens after onCreate returns, on the view's
        // message queue.
        post(new LocalWallpaperReloadTask(this));
    }

    /** The list may have changed while another screen was in front. */
    @Override
    protected void onStart() {
        reloadData();
    }

    @Override
    public void reloadData() {
        post(new LocalWallpaperReloadTask(this));
    }

    @Override
    protected void clearData() {
        if (storageReceiver != null) {
            try {
                // Unregistering a receiver that is no longer registered throws, which the catch
                // absorbs.
                activity.unregisterReceiver(storageReceiver);
            } catch (Exception ignored) {
            }
            storageReceiver = null;
        }
        thumbnails.evictAll();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or set leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            Intent intent = new Intent(activity, WallpaperSetActivity.class);
            intent.setData(data.getData());
            activity.startActivityForResult(intent, REQUEST_SET_WALLPAPER);
        } else if (requestCode == REQUEST_SET_WALLPAPER) {
            reloadData();
        }
    }

    /** The storage receiver has been unregistered by itself; forget it. */
    static void forgetStorageReceiver(WallpaperLocalView view) {
        view.storageReceiver = null;
    }

    /** Reads the saved wallpapers again. */
    static void loadWallpaperPaths(WallpaperLocalView view) {
        // Replaces the reference instead of filling the old list; the adapter reads the field on
        // each call, so it sees the new list at the next refreshGrid.
        view.wallpaperPaths = StoreSetup.loadLocalWallpapers();
    }

    /** Shows the list read last. */
    static void refreshGrid(WallpaperLocalView view) {
        if (view.adapter != null) {
            view.adapter.notifyDataSetChanged();
        }
    }

    /** Opens the gallery to pick an image. */
    static void pickImage(WallpaperLocalView view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            // Without an app that handles the pick intent the start fails and nothing happens.
            view.activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception ignored) {
        }
    }

    /** Cell 0 adds an image, cell n shows wallpaper n-1; each wallpaper cell's tag is its path without extension. */
    private final class LocalAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One more than the paths, for the add cell; with no wallpapers the grid shows just
            // that cell.
            return wallpaperPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : wallpaperPaths.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                TextView add = new TextView(getContext());
                add.setText("+");
                add.setTextSize(32);
                add.setGravity(Gravity.CENTER);
                add.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                return add;
            }
            // A recycled add cell is a TextView, so only an ImageView is reused here; the add cell
            // itself is built new each time.
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            image.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = wallpaperPaths.get(position - 1);
            Bitmap thumb = thumbnails.get(path);
            if (thumb == null) {
                thumb = BitmapLoader.decodeFile(path, cellSize, cellSize);
                if (thumb != null) {
                    thumbnails.put(path, thumb);
                }
            }
            image.setImageBitmap(thumb);
            int dot = path.lastIndexOf('.');
            // dot > 0 keeps a path with no dot, or only a leading one, whole; "/sd/wp/a.jpg"
            // becomes "/sd/wp/a".
            image.setTag(dot > 0 ? path.substring(0, dot) : path);
            return image;
        }
    }
}
