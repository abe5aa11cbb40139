package com.tortadex.category;

import java.io.Serializable;

/**
 * A live wallpaper category of the store's catalogue.
 */
public class CategoryItem implements Serializable {
    /**
     * Fixed so that stored or sent instances stay readable across builds.
     */
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
}
