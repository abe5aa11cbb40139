package com.tortadex.picmotion;

import com.tortadex.LiveEffectItem;

/**
 * A picture (file path) that slowly zooms and pans; speed 1 is one cycle in 20 s.
 */
public class PicMotionItem extends LiveEffectItem {
    private final String imagePath;
    private final float speed;

    public PicMotionItem(String name, String title, int iconRes, String imagePath, float speed) {
        // Speed multiplies elapsed time: 0.5 gives a 40 s cycle and 0 holds the picture still.
        super(name, title, iconRes, 13);
        this.imagePath = imagePath;
        this.speed = speed;
    }

    public String getImagePath() {
        return imagePath;
    }

    public float getSpeed() {
        return speed;
    }
}
