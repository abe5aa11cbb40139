package com.tortadex.particle;

import com.tortadex.LiveEffectItem;

/**
 * Round particles drifting down the screen: colour, how many, their size in px and speed in px/s.
 */
public class ParticleItem extends LiveEffectItem {
    private final int color;
    private final int count;
    private final float size;
    private final float speed;

    public ParticleItem(String name, String title, int iconRes, int color, int count, float size, float speed) {
        // The colour is ARGB; a count below 1 becomes 1 in ParticleEffect; size is both the point
        // size and half a picture's width.
        super(name, title, iconRes, 0);
        this.color = color;
        this.count = count;
        this.size = size;
        this.speed = speed;
    }

    public int getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    public float getSize() {
        return size;
    }

    public float getSpeed() {
        return speed;
    }
}
