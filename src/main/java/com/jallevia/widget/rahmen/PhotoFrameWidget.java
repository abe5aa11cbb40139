package com.jallevia.widget.rahmen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

/**
 * The photo-frame widget: the photo chosen in {@link SelectRahmenActivity} inside a frame of the
 * chosen colour.
 */
public class PhotoFrameWidget extends FrameLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final int widgetId;
    private final ImageView photoView;

    public PhotoFrameWidget(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        // The padding shows the background colour as the frame: 8 dp, which is 16 px at density 2.
        int frame = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(frame, frame, frame, frame);
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        load();
    }

    final void load() {
        setBackgroundColor(RahmenWidgetExtras.frameColorOf(getContext(), widgetId));
        File photo = RahmenWidgetExtras.photoOf(getContext(), widgetId);
        if (photo.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A quarter of the size is plenty for a few cells of the home screen.
            options.inSampleSize = 4;
            // decodeFile gives null for a file it cannot decode, which leaves the frame empty.
            photoView.setImageBitmap(BitmapFactory.decodeFile(photo.getPath(), options));
        } else {
            photoView.setImageDrawable(null);
        }
    }

    /** The frame is given its photo and colour just after it is placed (RahmenWidgetExtras.onWidgetAdded). */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the colour key triggers a reload. onWidgetAdded writes it after moving the photo,
        // so the photo is already in place.
        if (("color_" + widgetId).equals(key)) {
            load();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is kept only while attached. load() here also picks up changes made while
        // detached.
        RahmenWidgetExtras.prefs(getContext()).registerOnSharedPreferenceChangeListener(this);
        load();
    }

    @Override
    protected void onDetachedFromWindow() {
        RahmenWidgetExtras.prefs(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }
}
