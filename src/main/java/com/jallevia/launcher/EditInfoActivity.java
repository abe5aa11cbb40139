/*
 * Shows a vertical form with the item's icon, a one-line title field and an OK button, built in
 * code rather than from a layout. On OK, save() writes the trimmed title to the favorites row with
 * the item's id, updates the matching loaded workspace items and broadcasts the id so the launcher
 * redraws that icon. Only when the activity was started for a result does tapping the icon open
 * the icon list. The picked answer is then kept in mCover and returned unchanged as the activity
 * result on save.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jallevia.launcher.desktop.ChangeIconSelectActivity;

/**
 * Edits the label of a desktop icon: the new title is saved in the launcher database and the
 * launcher redraws the icon (broadcast com.model.x.launcher_editinfo_action). Started for a result
 * (a folder's "Edit icon"), it also offers a cover from the icon list, handed back as the result.
 */
public class EditInfoActivity extends Activity {
    static final String EXTRA_ID = "extra_item_id";
    static final String EXTRA_TITLE = "extra_item_title";
    static final String EXTRA_ICON = "extra_item_icon";
    static final String EXTRA_COMPONENT = "extra_item_component";
    static final String EXTRA_IS_LAUNCH_ACTIVITY = "extra_is_launch_activity";

    private long mItemId;
    private EditText mTitle;
    private ImageView mIcon;
    /** The icon list's answer (the icon's resource id "r"), once a cover was picked. */
    private Intent mCover;

    /**
     * Uses plain startActivity, so getCallingActivity() is null in onCreate and the icon offers no
     * cover picking in this path.
     */
    public static void startActivity(Activity activity, long id, String title, Bitmap icon,
                                     ComponentName component, boolean isLaunchActivity) {
        Intent intent = new Intent(activity, EditInfoActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ICON, icon);
        intent.putExtra(EXTRA_COMPONENT, component);
        intent.putExtra(EXTRA_IS_LAUNCH_ACTIVITY, isLaunchActivity);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to -1 when no id was passed, and save() then skips the database write and the
        // broadcast.
        mItemId = intent.getLongExtra(EXTRA_ID, -1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        mIcon = new ImageView(this);
        Bitmap b = intent.getParcelableExtra(EXTRA_ICON);
        if (b != null) mIcon.setImageBitmap(b);
        // Only a caller waiting for a result can receive the picked cover, so the picker is
        // offered only in that case.
        if (getCallingActivity() != null) {
            mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pick = new Intent(EditInfoActivity.this, ChangeIconSelectActivity.class);
                    pick.putExtra("app_name", mTitle.getText().toString());
                    pick.putExtra("package_name", getPackageName());
                    // The answer comes back through onActivityResult, matched by this same request
                    // code.
                    startActivityForResult(pick, EditItemInfo.REQUEST_CHANGE_ICON);
                }
            });
        }
        root.addView(mIcon);
        mTitle = new EditText(this);
        mTitle.setSingleLine(true);
        mTitle.setText(intent.getStringExtra(EXTRA_TITLE));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the field spans the form.
        root.addView(mTitle, new LinearLayout.LayoutParams(-1, -2));
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save() runs before finish() so that any result is set while the activity is
                // still open.
                save();
                finish();
            }
        });
        root.addView(save);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EditItemInfo.REQUEST_CHANGE_ICON && resultCode == RESULT_OK && data != null) {
            mCover = data;
            // Previews the picked icon from the answer's "r" extra; the full answer Intent is kept
            // for the result.
            mIcon.setImageResource(data.getIntExtra("r", 0));
        }
    }

    /** Saves the typed title of the item (kept as it was when left empty); a picked cover becomes the result. */
    void save() {
        // The result is set before the title check, so a picked cover is still returned when the
        // title is blank or the id is missing.
        if (mCover != null) setResult(RESULT_OK, mCover);
        String title = mTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title) || mItemId < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI, values, "_id = ?",
                new String[]{String.valueOf(mItemId)});
        // Keeps the in-memory workspace items in step with the updated row by matching on id, so a
        // later rebind shows the new title.
        for (ItemInfo info : LauncherModel.sBgWorkspaceItems) {
            if (info.id == mItemId) info.title = title;
        }
        Intent changed = new Intent("com.model.x.launcher_editinfo_action").setPackage(getPackageName());
        changed.putExtra("item_id", mItemId);
        sendBroadcast(changed);
    }
}
