package com.jallevia.launcher;

import android.view.View;
import android.widget.Toast;

final class ChoseAppsActivity$4 implements View.OnClickListener {
    final ChoseAppsActivity activity;

    ChoseAppsActivity$4(ChoseAppsActivity choseappsactivity) {
        super();
        activity = choseappsactivity;
    }

    /**
     * Maps the request code to a result format; for the folder codes the screen stays open until
     * at least two apps are chosen.
     */
    public final void onClick(View view) {
        switch (activity.mRequestCode) {
            case 68:
                activity.returnAppsStr();
                break;

            case 33:
                activity.returnAppsJsonString();
                break;

            case 71:
                activity.returnAppsStr();
                break;

            case 69:
                activity.returnAppsJsonString();
                break;

            case 34:
            case 35:
            case 36:
            case 37:
                if (activity.mSelectApps == null || activity.mSelectApps.size() < 2) {
                    Toast.makeText(activity, R.string.new_drawer_folder_limit, 0).show();
                    return;
                } else {
                    activity.returnAppList();
                    break;
                }

            case 72:
                // Code 72 does nothing, and stays open, while no app is selected.
                if (activity.mSelectApps == null || activity.mSelectApps.size() <= 0) {
                    return;
                } else {
					activity.returnAppList();
					break;
                }

            default:
                break;
        }
        activity.finish();
    }
}
