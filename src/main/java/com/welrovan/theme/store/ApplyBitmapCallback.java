/*
 * Receives the result of a Picasso image load for the theme apply screen. A loaded bitmap is shown
 * in the activity's preview view and then handed to ThemeApplyActivity.showPreviewBitmap. A failed
 * load shows the activity's placeholder resource instead.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;

final class ApplyBitmapCallback implements com.squareup.picasso.Target {
    final ThemeApplyActivity activity;

    ApplyBitmapCallback(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bm, com.squareup.picasso.Picasso.LoadedFrom from) {
        activity.previewView.setImageBitmap(bm);

        new StringBuilder("onBitmapLoaded: bitmap w=").append(bm.getWidth())
                .append(" bitmap h=").append(bm.getHeight());

        ThemeApplyActivity.showPreviewBitmap(activity, bm);
    }

    @Override
    public void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {
        activity.previewView.setImageResource(ThemeApplyActivity.placeholderResId);
    }

    /**
     * Nothing is done before the load starts, so the preview keeps whatever image it already
     * shows.
     */
    @Override
    public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
    }
}
