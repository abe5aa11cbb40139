/*
 * Handles the buttons of a tidy-icons choice dialog. The negative button only runs the default
 * handling, while the positive button acts on the selected index and logs an event of type
 * 202006_tidy_app_icons.
 */
package com.jallevia.launcher;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.async.EventTracker;

final class Launcher$34 extends MaterialDialog.ButtonCallback {
	final Launcher launcher;

	Launcher$34(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onNegative(
			MaterialDialog dialog) {
		super.onNegative(dialog);
	}

	@Override
	public final void onPositive(
			MaterialDialog dialog) {
		super.onPositive(dialog);	
		// Index 0 opens app selection, 2 runs the cancel-classify task and 3 the sort-and-kill
		// task; any other index returns without logging.
		int which = dialog.getSelectedIndex();
		String tag_value = "";
		if (which == 0) {	
			tag_value ="manually_select";
			IOSSelectUsedAppsActivity.startForResult(launcher);
		}else if(which == 2){
			tag_value = "tidy_classify";	
			Launcher.runCancelClassifyTask(launcher);
		}else if(which == 1){
			// Tidying runs only when this returns false. The branch logs tidy_15_days on its own
			// and returns, skipping the shared log below.
			if (!Launcher.requestUsageAccessIfNeeded(launcher)) {
				launcher.tidyUnusedApps(true);
				EventTracker.onEventWithType(launcher,
						"202006_tidy_app_icons", "tidy_15_days");
			}					
			return;
		}else if(which == 3){
			Launcher.runSortAndKillTask(launcher);
			tag_value = "tidy_a_z";
		}else{
			return;
		}
		              
        EventTracker.onEventWithType(launcher, "202006_tidy_app_icons", 
        		tag_value);
		
	}
}
