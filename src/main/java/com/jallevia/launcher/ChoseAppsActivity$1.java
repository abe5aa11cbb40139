package com.jallevia.launcher;

import com.google.gson.reflect.TypeToken;
import com.jallevia.launcher.hideapps.App;

import java.util.ArrayList;

/**
 * Keeps the generic type ArrayList<App> so Gson can deserialize the JSON selection.
 */
final class ChoseAppsActivity$1 extends TypeToken<ArrayList<App>> {
    final ChoseAppsActivity activity;

    ChoseAppsActivity$1(ChoseAppsActivity choseappsactivity) {
        super();
        activity = choseappsactivity;
    }
}
