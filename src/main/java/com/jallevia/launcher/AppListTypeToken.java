/*
 * Captures the generic type ArrayList of App so Gson can deserialize a saved app list.
 */
package com.jallevia.launcher;

import com.google.gson.reflect.TypeToken;
import com.jallevia.launcher.hideapps.App;

import java.util.ArrayList;

final class AppListTypeToken extends TypeToken<ArrayList<App>> {
    final RemoveItemPopupHandler outer;

    AppListTypeToken(RemoveItemPopupHandler outer) {
        this.outer = outer;
    }
}
