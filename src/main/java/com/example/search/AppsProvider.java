package com.example.search;

import com.example.search.model.SearchAppItem;

import java.util.ArrayList;

/**
 * Gives the search screen the apps it searches and the recently used ones (the launcher's
 * application provides them).
 */
public interface AppsProvider {
    /**
     * Searched by title when text is typed.
     */
    ArrayList<SearchAppItem> getAllApps();

    /**
     * Shown as they are when the search text is blank.
     */
    ArrayList<SearchAppItem> getRecentApps();
}
