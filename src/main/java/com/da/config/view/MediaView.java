package com.da.config.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image view that plays a picture or animation (GIF, WebP) from a URL: an app asset
 * ("file:///android_asset/NAME") or a local file.
 */
public class MediaView extends ImageView {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the media and starts it when it is animated (API 28 on; earlier the first frame shows);
     * a missing or unreadable one leaves the view empty.
     */
    public void setMediaUrl(String url) {
        // Cleared first, so a failed load never leaves the previous media showing.
        setImageDrawable(null);
        if (url == null) return;
        boolean asset = url.startsWith(ASSET_PREFIX);
        String path = asset ? url.substring(ASSET_PREFIX.length()) : Uri.parse(url).getPath();
        try {
            Drawable drawable;
            // ImageDecoder gives an animated drawable for animated GIF and WebP. The older stream
            // decoding gives a single frame.
            if (Build.VERSION.SDK_INT >= 28) {
                drawable = ImageDecoder.decodeDrawable(asset ? ImageDecoder.createSource(getContext().getAssets(), path)
                        : ImageDecoder.createSource(new File(path)));
            } else {
                // try-with-resources closes the stream even when decoding fails.
                try (InputStream in = asset ? getContext().getAssets().open(path) : new FileInputStream(path)) {
                    drawable = Drawable.createFromStream(in, path);
                }
            }
            setImageDrawable(drawable);
            if (drawable instanceof Animatable) ((Animatable) drawable).start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
