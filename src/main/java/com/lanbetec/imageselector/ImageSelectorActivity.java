/*
 * A picker with a Done button above a three-column grid of the device's images, newest first.
 * openSelector sends the limit and any preselected paths as extras. onCreate copies them, builds
 * the views, loads the image paths once and sets the button text. Each tap toggles that path in
 * the selected list, updates the button's count and redraws the grid so chosen cells appear
 * dimmed. Done returns the list in the order it was chosen. Thumbnails are decoded on demand at
 * reduced size and cached by path.
 */
package com.lanbetec.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Picks up to a given number of images from the device's pictures. The chosen file paths come
 * back to the caller's onActivityResult under {@link #REQUEST_IMAGE} in the {@link #EXTRA_RESULT}
 * extra.
 */
public class ImageSelectorActivity extends Activity {
    /**
     * The request code used with startActivityForResult; callers compare it in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 66;
    public static final String EXTRA_RESULT = "select_result";
    private static final String EXTRA_MAX = "max_select_count";
    private static final String EXTRA_SELECTED = "default_list";

    /**
     * Filled once by loadImages. Grid positions index straight into it, both in the adapter and in
     * the click listener.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Preselected paths stay in this list, and count toward the limit, even if the device has no
     * such image.
     */
    private ArrayList<String> selected;
    private int maxCount;
    private Button doneButton;
    private BaseAdapter adapter;
    /**
     * sizeOf is not overridden, so the limit of 60 counts bitmaps, whatever their byte size.
     */
    private final LruCache<String, Bitmap> thumbs = new LruCache<>(60);

    /** Opens the picker; the paths in selected start out chosen. */
    public static void openSelector(Activity activity, int maxCount, ArrayList<String> selected) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX, maxCount);
        // A null list is replaced by an empty one, so the extra is always present.
        intent.putStringArrayListExtra(EXTRA_SELECTED, selected != null ? selected : new ArrayList<String>());
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing, zero or negative limit becomes 1.
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        ArrayList<String> initial = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        // Copies the list so toggling edits this activity's own list, not the one taken from the
        // intent.
        selected = initial != null ? new ArrayList<>(initial) : new ArrayList<String>();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The list may be empty when nothing was chosen.
                data.putStringArrayListExtra(EXTRA_RESULT, selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(doneButton);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });
        // A height of 0 with weight 1 lets the grid fill whatever space is left below the button.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // The media query runs here on the main thread, before the first layout.
        loadImages();
        // Sets the first count from the preselected paths. For example, two of five shows "Done
        // (2/5)".
        updateDone();
    }

    /** Chooses or unchooses an image; beyond the limit nothing more is chosen. */
    void toggle(String path) {
        // A chosen path is removed. An unchosen one is added only while under the limit. With
        // maxCount 3 and three chosen, tapping a fourth changes nothing, but the button and grid
        // are still refreshed.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        doneButton.setText("Done (" + selected.size() + "/" + maxCount + ")");
    }

    /** The device's images, newest first. */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor. A null cursor is skipped on close and stops the
        // loop below.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                // Rows with no file path are left out, so positions match only the usable paths.
                if (path != null) {
                    images.add(path);
                }
            }
        } catch (Exception ignored) {
            // no permission to read the pictures: the grid stays empty
        }
    }

    private final class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid hands one back.
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageSelectorActivity.this);
            // Each cell is a square a third of the grid's width, for example 360 px on a 1080 px
            // grid. Before the grid is measured, 240 px is used.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = images.get(position);
            Bitmap thumb = thumbs.get(path);
            if (thumb == null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decodes at 1/8 of each side. A 4000×3000 photo becomes about 500×375.
                opts.inSampleSize = 8;
                thumb = BitmapFactory.decodeFile(path, opts);
                // Failed decodes are not cached, so they are tried again each time the cell is
                // shown.
                if (thumb != null) {
                    thumbs.put(path, thumb);
                }
            }
            // A null thumbnail leaves the cell empty rather than showing a recycled cell's old
            // picture.
            image.setImageBitmap(thumb);
            // Chosen images are drawn at half opacity; all others are fully opaque.
            image.setAlpha(selected.contains(path) ? 0.5f : 1f);
            return image;
        }
    }
}
