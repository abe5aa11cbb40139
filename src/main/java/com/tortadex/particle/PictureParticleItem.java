package com.tortadex.particle;

/**
 * Particles drawn as pictures (file paths, used in turn); style 1 lets them rise instead of fall.
 */
public class PictureParticleItem extends ParticleItem {
    private final String[] picturePaths;
    private final int style;

    public PictureParticleItem(String name, String title, int iconRes, String[] picturePaths, int count, float size,
                               float speed, int style) {
        // Pictures are drawn untinted, so the colour is fixed at white; any style other than 1
        // falls.
        super(name, title, iconRes, 0xffffffff, count, size, speed);
        this.picturePaths = picturePaths;
        this.style = style;
    }

    public String[] getPicturePaths() {
        return picturePaths;
    }

    public int getStyle() {
        return style;
    }
}
