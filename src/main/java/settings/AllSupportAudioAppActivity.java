/*
 * Gathers music apps from two queries, activities in the music category and receivers of
 * media-button intents, keeps one entry per package and only packages that have a launch intent,
 * and shows them with label and icon in a plain ListView. A tap stores the package under the
 * "control_center_music_player" key, the one the music card reads, optionally launches it, and
 * closes the screen.
 */
package settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.welrovan.controlcenter.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists the installed apps that play music (media-button receivers and music apps) and saves the
 * chosen one as the control center's music player. Opened from the control center
 * ("isOpenByCenter"), it also starts the chosen player.
 */
public class AllSupportAudioAppActivity extends Activity implements AdapterView.OnItemClickListener {
    final List<ResolveInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.panel_choose_player);
        final PackageManager pm = getPackageManager();
        LinkedHashMap<String, ResolveInfo> byPackage = new LinkedHashMap<>();
        // Music activities are listed first, so a package found by both queries keeps its activity
        // entry, with that entry's label and icon.
        List<ResolveInfo> found = new ArrayList<>(pm.queryIntentActivities(
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC), 0));
        found.addAll(pm.queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0));
        for (ResolveInfo info : found) {
            String pkg = info.activityInfo.packageName;
            // A package with two media-button receivers is added once; one without a launch intent
            // is dropped, since it could not be started from the control center.
            if (!byPackage.containsKey(pkg) && pm.getLaunchIntentForPackage(pkg) != null) {
                byPackage.put(pkg, info);
            }
        }
        // LinkedHashMap keeps discovery order; the list is filled before the adapter that is
        // backed by it is created.
        apps.addAll(byPackage.values());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<ResolveInfo>(this, android.R.layout.simple_list_item_1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                ResolveInfo info = getItem(position);
                view.setText(info.loadLabel(pm));
                Drawable icon = info.loadIcon(pm);
                int size = (int) (40 * getResources().getDisplayMetrics().density);
                // setCompoundDrawables draws nothing unless bounds are set; at density 3 the icon
                // is 120 px and the gap to the text is 40 px.
                icon.setBounds(0, 0, size, size);
                view.setCompoundDrawables(icon, null, null, null);
                view.setCompoundDrawablePadding(size / 3);
                return view;
            }
        });
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is backed by apps, so the clicked position indexes the same entry.
        String pkg = apps.get(position).activityInfo.packageName;
        Utils.MusicPlayerPrefs.putString(this, "control_center_music_player", pkg);
        if (getIntent().getBooleanExtra("isOpenByCenter", false)) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch != null) {
                Utils.ActivityLauncher.startActivitySafely(this, launch);
            }
        }
        // The screen closes whether or not a player was launched.
        finish();
    }
}
