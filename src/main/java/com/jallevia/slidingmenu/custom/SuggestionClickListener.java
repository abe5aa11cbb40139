/*
 * Handles a tap on a suggestion cell. It logs two analytics events, then looks up the tapped entry
 * in the adapter's current list. Entries carrying the fixed component string used for the widget's
 * built-in items open the settings screen or the theme store, depending on the intent's text. Any
 * other entry starts its stored intent. If that intent is null or startActivity throws, the
 * listener tries a restart-task intent built from the stored component string. Every failure is
 * caught, so a tap never throws out of onClick.
 */
package com.jallevia.slidingmenu.custom;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.LauncherSetting;

final class SuggestionClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;
    final int position;

    SuggestionClickListener(SuggestionAdapter suggestionAdapter, int i) {

        adapter = suggestionAdapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // Both events fire on every tap, before the target is known, with the fixed type "recent".
        EventTracker.onEventWithType(adapter.context, "202006_side_bar_click", "recent");
        EventTracker.onEventWithType(adapter.context, "sidebar_click_items_p", "recent");
        new StringBuilder("Contacts: ").append(adapter.items);
        try {
            // The position was captured at bind time; if the list has shrunk since, this throws
            // and the outer catch prints the trace.
            Intent intent = (adapter.items.get(position)).info.intent;
            String componentName = adapter.items.get(position).componentName;
            StringBuilder l2 = new StringBuilder("onBindViewHolder ");
            l2.append(intent);
            l2.append(componentName);
            // TextUtils.equals accepts a null componentName, so entries without one just skip this
            // branch.
            if (TextUtils.equals(componentName, "com.model.x.launcher") && intent != null) {
                String intentStr = intent.toString();
                // "launcher_setting" is tested first, so an intent whose text contains both words
                // opens settings.
                if (intentStr.contains("launcher_setting")) {
                    LauncherSetting.startLauncherSetting(adapter.context);
                    return;
                } else if (intentStr.contains("theme")) {
                    KKStoreTabHostActivity.launchStore(adapter.context, null, 0, false);
                    return;
                }
            }
            // Any exception from startActivity is swallowed here so the component-based attempt
            // below still runs.
            try {
                Intent i = adapter.items.get(position).info.intent;
                if (i != null) {
                    adapter.context.startActivity(i);
                    return;
                }
            } catch (Exception e) {
            }
            // unflattenFromString returns null for a string without '/', and then nothing is
            // started.
            ComponentName componentNameAppEntry = ComponentName.unflattenFromString(componentName);
            if (componentNameAppEntry != null) {
                Intent decorator = Intent.makeRestartActivityTask(componentNameAppEntry);
                if (decorator != null) {
                    try {
                        // Restricting the intent to the component's own package keeps resolution
                        // inside that app.
                        decorator.setPackage(decorator.getComponent().getPackageName());
                        adapter.context.startActivity(decorator);
                    } catch (Exception e2) {
                    }
                }
            }
        } catch (Throwable e3) {
            // Catches Throwable, so even index or cast errors end quietly after printing the
            // trace.
            e3.printStackTrace();
        }
    }
}
