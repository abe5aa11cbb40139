package com.welrovan.theme.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a theme's preview images. {@link #images} holds each page's view by index (null until
 * the page is made), so a preview that loads later can be put straight into its page.
 */
public class ThumbnailViewHolder extends PagerAdapter {
    private final Context context;
    private final List<Bitmap> bitmaps;
    public final ArrayList<ImageView> images = new ArrayList<>();

    public ThumbnailViewHolder(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
        for (int i = 0; i < bitmaps.size(); i++) {
            images.add(null);
        }
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(bitmaps.get(position));
        container.addView(image);
        images.set(position, image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        images.set(position, null);
    }
}
