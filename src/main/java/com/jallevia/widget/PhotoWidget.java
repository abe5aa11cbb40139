/*
 * Layers a centre-cropped photo with name and date labels at its bottom-left and shows a random
 * photo from the device every ten seconds. On each attach loadImagePaths reads up to 300 photo
 * paths, newest first, into photoPaths, and the ImageSlideshowTask is posted. Detaching removes
 * any pending slideshow callback. The package-private fields are shared with the slideshow task
 * and the click listener, which read and write the current path, size and labels.
 */
package com.jallevia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The random-photo widget: every ten seconds it shows another photo of the device with its
 * month and name; a tap opens the photo (see {@link ShowGalleryClickListener}).
 */
public class PhotoWidget extends FrameLayout {

    /** At most this many of the newest photos take part. */
    private static final int MAX_PHOTOS = 300;

    /**
     * The view must be built with an Activity context, or this cast throws ClassCastException.
     */
    final Activity context;
    /**
     * Filled again on each attach. It stays null until the first attach.
     */
    List<String> photoPaths;
    String currentPath;
    /**
     * Pixel size for loaded photos, 200 dp times the density; 2.0 gives 400 px. Subclasses scale
     * it in their constructors.
     */
    int imageSize;
    final ImageView photoView;
    final TextView dateText;
    final TextView nameText;
    private final ImageSlideshowTask slideshow = new ImageSlideshowTask(this);

    public PhotoWidget(Context context) {
        super(context);
        this.context = (Activity) context;
        imageSize = (int) (200 * getResources().getDisplayMetrics().density);
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setBackgroundColor(0xFF37474F);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout labels = new LinearLayout(context);
        labels.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        labels.setPadding(pad, pad, pad, pad);
        // Labels stack in the order they are added, so the name sits above the date.
        nameText = label(labels, 14);
        dateText = label(labels, 12);
        addView(labels, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        setOnClickListener(new ShowGalleryClickListener(this));
    }

    private TextView label(LinearLayout parent, int sp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(0xFFFFFFFF);
        view.setShadowLayer(2, 0, 1, 0x80000000);
        parent.addView(view);
        return view;
    }

    /** Paths of the newest photos of the device; empty without the storage permission. */
    static List<String> loadImagePaths(Context context) {
        ArrayList<String> paths = new ArrayList<String>();
        // Without the read permission the list is empty, and the query is not attempted.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return paths;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // The loop stops at the end of the cursor or once MAX_PHOTOS paths are collected.
            while (cursor != null && cursor.moveToNext() && paths.size() < MAX_PHOTOS) {
                String path = cursor.getString(0);
                // Rows with a null DATA value are skipped.
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // On a provider failure the paths collected so far are returned. The finally block
            // still closes the cursor.
            return paths;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        photoPaths = loadImagePaths(context);
        // The first slideshow step is queued on the UI thread rather than run during attach.
        post(slideshow);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes any pending slideshow run, so none fires while the view is detached.
        removeCallbacks(slideshow);
        super.onDetachedFromWindow();
    }
}
