package com.jallevia.launcher;

import com.google.gson.reflect.TypeToken;
import com.jallevia.launcher.hideapps.App;

import java.util.ArrayList;

/**
 * Keeps the generic type ArrayList<App> at runtime, so that Gson can read the hidden apps list.
 */
final class HideAppsTypeToken extends TypeToken<ArrayList<App>> {
    final WorkspaceQuickActionListener outer;

    HideAppsTypeToken(WorkspaceQuickActionListener outer) {
        this.outer = outer;
    }
}
