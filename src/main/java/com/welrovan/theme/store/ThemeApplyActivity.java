package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevia.async.AsyncRunner;
import com.squareup.picasso.Picasso;
import com.welrovan.theme.FavoriteStore;
import com.welrovan.theme.R;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.ThemeFileUtil;

/**
 * Shows one theme's preview with an apply button. Applying first sets the wallpaper the theme
 * ships (when it has one), then tells the launcher to switch to the theme, then closes.
 */
public class ThemeApplyActivity extends Activity implements View.OnClickListener {
    /**
     * Shown while a preview loads, and in place of one when the theme has neither a URL nor a
     * file.
     */
    static final int placeholderResId = R.drawable.y;

    ThemeInfo themeInfo;
    ImageView previewView;
    /** True while the apply waits for the theme's wallpaper to be set. */
    boolean applying;
    private int position;
    private Integer iconBgColor;
    private String busyPackage;
    private ProgressDialog progressDialog;
    /** Picasso holds targets weakly; this keeps the preview's alive until it loads. */
    private ApplyBitmapCallback previewTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without theme_data the screen closes before building any view; every later method
        // expects themeInfo to be set.
        themeInfo = (ThemeInfo) getIntent().getSerializableExtra("theme_data");
        position = getIntent().getIntExtra("position", 0);
        // Null when the extra is absent; the preview background then stays transparent.
        iconBgColor = (Integer) getIntent().getSerializableExtra("theme_icon_bg_color");
        if (themeInfo == null) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        previewView = new ImageView(this);
        previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(previewView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView name = new TextView(this);
        name.setText(themeInfo.name);
        name.setGravity(Gravity.CENTER);
        root.addView(name);
        Button apply = new Button(this);
        apply.setText(R.string.g);
        apply.setOnClickListener(this);
        root.addView(apply, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        previewTarget = new ApplyBitmapCallback(this);
        // A remote URL wins over a local file. With neither, the placeholder is set directly and
        // Picasso is not used.
        if (themeInfo.previewUrl != null) {
            Picasso.with(this).load(themeInfo.previewUrl).placeholder(placeholderResId).into(previewTarget);
        } else if (ThemeFileUtil.exists(themeInfo.previewPath)) {
            Picasso.with(this).load(new java.io.File(themeInfo.previewPath)).placeholder(placeholderResId)
                    .into(previewTarget);
        } else {
            previewView.setImageResource(placeholderResId);
        }
    }

    @Override
    public void onClick(View v) {
        // One apply at a time; further taps are ignored while the dialog shows.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Reset so that finishApply waits for this apply's broadcast and not an earlier one.
        themeInfo.applyBroadcastSent = false;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.e));
        // Not cancelable, so the user cannot leave halfway through an apply.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A downloaded theme that ships a wallpaper sets it first; the apply task waits for it.
        String wallpaper = ThemeFileUtil.themePath + themeInfo.name + "/wallpaper.jpg";
        // themeInfo.name is checked before the file test; a null name would otherwise give a path
        // containing "null".
        if (themeInfo.name != null && ThemeFileUtil.exists(wallpaper)) {
            // Marks the theme busy until finishApply clears the mark; isThemeBusy reads it.
            busyPackage = themeInfo.packageName;
            AsyncRunner.runAsync(new SetWallpaperTask(this, wallpaper), new ApplyResultCallback(this));
        }
        // Queued on the UI thread, so it runs after this handler returns. Without a wallpaper,
        // busyPackage stays null and the apply does not wait.
        getWindow().getDecorView().post(new ApplyThemeRetryRunnable(this));
    }

    /** Whether the theme's wallpaper is still being set. */
    boolean isThemeBusy(String packageName) {
        // A null package is never busy.
        return packageName != null && packageName.equals(busyPackage);
    }

    /** Runs the apply task once more; it waits while the theme is busy. */
    static void retryApply(ThemeApplyActivity activity) {
        // Builds a new task on every call, with the position from the intent (0 when absent).
        new ApplyThemeTask(activity, activity.position).run();
    }

    /** Shows the loaded preview over the theme's icon colour, when one was chosen. */
    static void showPreviewBitmap(ThemeApplyActivity activity, Bitmap bitmap) {
        activity.previewView.setBackgroundColor(activity.iconBgColor != null ? activity.iconBgColor : Color.TRANSPARENT);
        activity.previewView.setImageBitmap(bitmap);
    }

    /**
     * Called when the wallpaper is set and when the apply broadcast is out; once both are done the
     * theme becomes the current one and the screen closes.
     */
    void finishApply() {
        // Cleared on every call, even when the method returns early below, so a waiting apply can
        // go on.
        busyPackage = null;
        // Waits until the broadcast has gone out. Once the activity is finishing it does nothing,
        // so the toast and result are not repeated.
        if (!themeInfo.applyBroadcastSent || isFinishing()) {
            return;
        }
        FavoriteStore.saveThemePackage(this, themeInfo.packageName);
        if (progressDialog != null && progressDialog.isShowing()) {
            // Dismiss can throw when the window is already gone; the exception is ignored so the
            // screen still closes.
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
        // Tells the caller that the theme changed.
        setResult(RESULT_OK);
        finish();
    }
}
