/*
 * Gson TypeToken subclass that captures the generic type ArrayList<App>, for reading a list of App
 * objects.
 */
package com.jallevia.launcher;

import com.google.gson.reflect.TypeToken;
import com.jallevia.launcher.hideapps.App;

import java.util.ArrayList;

final class Workspace$26$1 extends TypeToken<ArrayList<App>> {
    final Workspace$26 outer;

    Workspace$26$1(Workspace$26 outer) {
        this.outer = outer;
    }
}
