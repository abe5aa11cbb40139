package com.jallevia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * "Tidy: choose the apps you use most": the user adds apps (at most one page full); on "done"
 * the launcher moves them to the first page.
 */
public class IOSSelectUsedAppsActivity extends Activity implements MostUsedMoreListAdapter.updataControls {
    static final int REQUEST_SELECT_USED_APPS = 1201;
    static final String EXTRA_SELECTED = "extra_selected_components";
    /** How many apps can be chosen: the cells of one page. */
    static int mMaxSelected = 20;

    private final ArrayList<AppInfo> mSearchInfos = new ArrayList<AppInfo>();
    private final ArrayList<AppInfo> mSelectInfos = new ArrayList<AppInfo>();
    private TextView mSelectedText;
    private MostUsedMoreListAdapter mAdapter;

    public static void startForResult(Launcher launcher) {
        launcher.startActivityForResult(new Intent(launcher, IOSSelectUsedAppsActivity.class), REQUEST_SELECT_USED_APPS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceProfile grid = Launcher.getDeviceProfile();
        mMaxSelected = Math.max(1, (int) (grid.numColumns * grid.numRows));
        LauncherModel model = LauncherAppState.getInstance().getModel();
        if (model != null) {
            mSearchInfos.addAll(model.mBgAllAppsList.data);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mSelectedText = new TextView(this);
        mSelectedText.setGravity(Gravity.CENTER);
        root.addView(mSelectedText, new LinearLayout.LayoutParams(-1, -2));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MostUsedMoreListAdapter(mSearchInfos, mSelectInfos, false);
        mAdapter.mCallback = this;
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<String>();
                for (AppInfo app : mSelectInfos) {
                    selected.add(app.componentName.flattenToString());
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, selected));
                finish();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        updateSelectedText();
    }

    /** An app of the list was added: it leaves the list and joins the chosen ones. */
    @Override
    public void addInfos(AppInfo info) {
        if (mSelectInfos.size() >= mMaxSelected || mSelectInfos.contains(info)) {
            return;
        }
        mSelectInfos.add(info);
        mSearchInfos.remove(info);
        mAdapter.notifyDataSetChanged();
        updateSelectedText();
    }

    private void updateSelectedText() {
        StringBuilder sb = new StringBuilder();
        sb.append(mSelectInfos.size()).append('/').append(mMaxSelected);
        for (AppInfo app : mSelectInfos) {
            sb.append("  ").append(app.title);
        }
        mSelectedText.setText(sb);
    }

    /** The components chosen, from the result of this screen. */
    static ArrayList<ComponentName> getSelected(Intent data) {
        ArrayList<ComponentName> result = new ArrayList<ComponentName>();
        ArrayList<String> selected = data != null ? data.getStringArrayListExtra(EXTRA_SELECTED) : null;
        if (selected != null) {
            for (String s : selected) {
                ComponentName cn = ComponentName.unflattenFromString(s);
                if (cn != null) result.add(cn);
            }
        }
        return result;
    }
}
