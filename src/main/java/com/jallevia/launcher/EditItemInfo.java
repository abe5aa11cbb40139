package com.jallevia.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Edits the look of one item of the home screen in EditInfoActivity, where another icon can be
 * picked from the icon list (ChangeIconSelectActivity); the result comes back to the Launcher.
 */
public class EditItemInfo {
    /**
     * The Launcher matches this code when the result comes back.
     */
    static final int REQUEST_CHANGE_ICON = 1301;
    /** The item whose icon is being changed, until the icon list answers. */
    static ItemInfo sEditing;

    final Launcher mLauncher;
    final View mView;
    final Launcher.State mState;

    EditItemInfo(Launcher launcher, View view, Launcher.State state) {
        mLauncher = launcher;
        mView = view;
        mState = state;
    }

    /**
     * Opens the editor of {@code info} (EditInfoActivity) with its {@code icon}: the name comes back
     * by broadcast, a cover picked there from the icon list as the result.
     */
    public void showEditIconDialog(final ItemInfo info, Bitmap icon) {
        sEditing = info;
        Intent intent = new Intent(mLauncher, EditInfoActivity.class);
        intent.putExtra(EditInfoActivity.EXTRA_ID, info.id);
        intent.putExtra(EditInfoActivity.EXTRA_TITLE, String.valueOf(info.title));
        intent.putExtra(EditInfoActivity.EXTRA_ICON, icon);
        // It is started for a result, so the editor lets the icon be changed too.
        mLauncher.startActivityForResult(intent, REQUEST_CHANGE_ICON);
    }
}
