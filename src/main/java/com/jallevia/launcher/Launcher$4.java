/*
 * Walks the children of a cell layout's shortcut container and attaches tip views beside matching
 * icons. With addIconTip set, a shortcut whose intent data has scheme Launcher.URI_SCHEMA and host
 * add_app_icon gets the add-icon tip. With finalToolboxTip set, a folder titled with the toolbox
 * title string gets the toolbox tip. Each tip view is inflated once and kept on the launcher, and
 * it is added to layoutParent only while it has no parent.
 */
package com.jallevia.launcher;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class Launcher$4 implements Runnable {
	final boolean addIconTip;
	final boolean finalToolboxTip;
	final CellLayout layoutParent;
	final Launcher launcher;
	final ViewGroup shortcutAndWidgetContainer;

	Launcher$4(Launcher launcher, ViewGroup shortcutAndWidgetContainer,
			boolean addIconTip, CellLayout layoutParent,
			boolean finalToolboxTip) {
		this.launcher = launcher;
		this.shortcutAndWidgetContainer = shortcutAndWidgetContainer;
		this.addIconTip = addIconTip;
		this.layoutParent = layoutParent;
		this.finalToolboxTip = finalToolboxTip;
	}

	@Override
	public final void run() {
		int childCount = shortcutAndWidgetContainer.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View view = shortcutAndWidgetContainer.getChildAt(i);
			Object tag = view.getTag();
			if ((tag instanceof ShortcutInfo) && addIconTip) {
				ShortcutInfo shortcutInfo = (ShortcutInfo)tag;
				if ((shortcutInfo.intent != null)
						&& (shortcutInfo.intent.getData() != null)) {
					Uri data = shortcutInfo.intent.getData();
					String host = data.getHost();
					String scheme = data.getScheme();
					// The host is lowercased before the comparison, so ADD_APP_ICON also matches.
					if ((host != null) && (scheme != null)
							&& (TextUtils.equals(scheme.toLowerCase(), Launcher.URI_SCHEMA))
							&& (TextUtils.equals(host.toLowerCase(), "add_app_icon"))) {
						if (launcher.mAddAppTipView == null) {
							launcher.mAddAppTipView = LayoutInflater.from(launcher).inflate(R.layout.desktop_add_icon_tip_view, null);
						}
						launcher.mAddAppTipView.setLongClickable(false);
						((ImageView)launcher.mAddAppTipView.findViewById(R.id.iv_close)).setOnClickListener(
								new Launcher$4$1(this));
						if (launcher.mAddAppTipView.getParent() == null) {
							// The tip is placed one row above the shortcut, spanning 3 columns and
							// 2 rows; a shortcut at (2,3) puts the tip at (2,2).
							layoutParent.addViewToCellLayout(launcher.mAddAppTipView,
									-1, 
									-1, 
									new CellLayout.LayoutParams(shortcutInfo.cellX,shortcutInfo.cellY - 1,
											3, 
											2), 
											false);
							// The first-show flag is cleared only when the tip is actually
							// attached.
							launcher.mSharedPrefs
							.edit()
							.putBoolean(
									launcher.KEY_FISRT_SHOW_ADD_ICON_TIP,
									false).apply();
						}

					}

				}
			} else if ((tag instanceof  FolderInfo)&& finalToolboxTip){
				FolderInfo folderInfo = (FolderInfo)tag;
				if (TextUtils.equals(launcher.getResources().getString(R.string.tool_box_widget_title),folderInfo.title) ) {
					if (launcher.mToolboxTipView == null) {
						launcher.mToolboxTipView = LayoutInflater.from(launcher).inflate(R.layout.desktop_add_toolbox_tip_view, null);
					}
					launcher.mToolboxTipView.setLongClickable(false);              
					((ImageView)launcher.mToolboxTipView.findViewById(R.id.iv_close)).setOnClickListener(
							new Launcher$4$2(this, view));
					if (launcher.mToolboxTipView.getParent() == null) {
						// The tip is placed two columns left of the folder and one row below it, 3
						// cells wide; a folder at (3,1) puts the tip at (1,2).
						layoutParent.addViewToCellLayout(launcher.mToolboxTipView, 
								-1, 
								R.id.desktop_toolbox_tip, 
								new CellLayout.LayoutParams(folderInfo.cellX-2,folderInfo.cellY+1,3, 1), 
								false);
					}
				}
			}

		}
	}
}
