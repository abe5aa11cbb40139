package com.jallevia.launcher;

import com.google.gson.reflect.TypeToken;
import com.jallevia.launcher.hideapps.App;

import java.util.ArrayList;

/**
 * Keeps the generic type ArrayList<App> at runtime, so that Gson can read the private folder's
 * apps list.
 */
final class PrivateAppsTypeToken extends TypeToken<ArrayList<App>> {
    final WorkspaceQuickActionListener outer;

    /**
     * Being a subclass keeps ArrayList<App> in getType(), so Gson builds App objects and not maps.
     */
    PrivateAppsTypeToken(WorkspaceQuickActionListener outer) {
        this.outer = outer;
    }
}
