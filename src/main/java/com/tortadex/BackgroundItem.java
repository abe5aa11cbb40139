package com.tortadex;

/**
 * A still picture (a file path) shown behind the other effects.
 */
public class BackgroundItem extends LiveEffectItem {
    private final String imagePath;

    public BackgroundItem(String name, String title, int iconRes, String imagePath) {
        super(name, title, iconRes, 9);
        // A null path makes GlCanvas.decode return null, and then no picture is drawn.
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
