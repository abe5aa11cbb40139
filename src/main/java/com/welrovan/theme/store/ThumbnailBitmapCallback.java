/*
 * Picasso target for one preview thumbnail at a fixed index. The loaded bitmap is stored in the
 * activity's previewBitmaps and shown in the holder's matching image view. The first thumbnail is
 * also sent off to be blurred for the background.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrovan.theme.store.adapter.ThumbnailViewHolder;
import com.jallevia.async.AsyncRunner;

final class ThumbnailBitmapCallback implements com.squareup.picasso.Target {
    final ThemeDownloadActivity activity;
    final int index;
    final ThumbnailViewHolder holder;

    ThumbnailBitmapCallback(ThemeDownloadActivity activity, int index,
                                  ThumbnailViewHolder holder) {
        this.activity = activity;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bm, com.squareup.picasso.Picasso.LoadedFrom from) {
        // The first thumbnail also becomes the blurred background
        if (index == 0) {
            AsyncRunner.runAsync(new ThumbnailBlurTask(this, bm), null);
        }

        // An index beyond previewBitmaps is skipped rather than grown into; launched is still set
        // below.
        if (index < activity.previewBitmaps.size()) {
            activity.previewBitmaps.set(index, bm);
            final ImageView iv = holder.images.get(index);
            if (iv != null) {
                iv.setImageBitmap(bm);
            }
        }

        activity.launched = true;
    }

    /**
     * A failed load leaves the slot and the view unchanged and does not set launched.
     */
    @Override
    public void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
    }
}
