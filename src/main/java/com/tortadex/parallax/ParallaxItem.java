package com.tortadex.parallax;

import com.tortadex.LiveEffectItem;

/**
 * Picture layers (file paths, back to front) that shift with the device's tilt, the front most.
 */
public class ParallaxItem extends LiveEffectItem {
    private final String[] layerPaths;

    public ParallaxItem(String name, String title, int iconRes, String[] layerPaths) {
        super(name, title, iconRes, 11);
        this.layerPaths = layerPaths;
    }

    public String[] getLayerPaths() {
        return layerPaths;
    }
}
