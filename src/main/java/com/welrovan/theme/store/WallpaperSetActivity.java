/*
 * Shows one wallpaper image and lets the user set it as the home or lock screen wallpaper or save
 * it as a JPEG. onCreate takes the image from the intent's data, or from the url of a serialized
 * WallpaperItem2 when one is given, and posts ActivityReloadTask to the decor view. LoadTask loads
 * the image off the UI thread into bitmap, which both buttons need before they act. Each click
 * goes through unlockThen, which either runs the given ApplyCallback at once or first offers a
 * reward ad or the prime screen. ApplyWallpaperTask crops and sets the image and finishes the
 * activity on success.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ads.config.AdManager;
import com.ads.config.BaseAd;
import com.welrovan.theme.R;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.theme.store.util.StoreSetup;
import com.welrovan.theme.store.util.WallpaperUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * One wallpaper, from the store ("wallpaper_data") or a local image (the intent's data): set it as
 * home and/or lock screen wallpaper, or save it to the user's wallpapers. A prime wallpaper stays
 * locked for an unpaid user until a reward ad was watched.
 */
public class WallpaperSetActivity extends Activity implements View.OnClickListener {

    /** Run once the wallpaper may be used (free, paid user, or reward earned). */
    public interface ApplyCallback {
        void onApply();
    }

    /**
     * Null when the screen shows a local image rather than a store item.
     */
    private WallpaperItem2 wallpaper;
    /**
     * The image to load; a store item's url takes precedence over the intent's data.
     */
    private Uri imageUri;
    private boolean primeWallpaper;
    /**
     * Set only by access$8300 and never cleared, so one reward unlocks every later click while
     * this instance lives.
     */
    private boolean rewardUnlocked;
    private boolean backToStore;
    private ImageView previewView;
    private Button setButton;
    private Button saveButton;
    /**
     * Null until LoadTask succeeds; onClick refuses both actions while it is null.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaper = (WallpaperItem2) getIntent().getSerializableExtra("wallpaper_data");
        imageUri = getIntent().getData();
        if (wallpaper != null && wallpaper.url != null) {
            imageUri = Uri.parse(wallpaper.url);
        }
        // The wallpaper counts as prime if either the intent flag or the item says so.
        primeWallpaper = getIntent().getBooleanExtra("isPrimeWallpaper", false)
                || (wallpaper != null && wallpaper.isPrime);
        backToStore = getIntent().getBooleanExtra("back_to_store", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        previewView = new ImageView(this);
        previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Placeholder shown until the bitmap arrives.
        previewView.setImageResource(R.drawable.j);
        root.addView(previewView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(this);
        setButton = new Button(this);
        setButton.setText("Set wallpaper");
        setButton.setOnClickListener(this);
        buttons.addView(setButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // An image saved in StoreSetup.wallpaperPath is among the user's wallpapers already; others
        // can be saved.
        if (wallpaper != null || imageUri != null && !String.valueOf(imageUri.getPath()).startsWith(StoreSetup.wallpaperPath)) {
            saveButton = new Button(this);
            saveButton.setText("Download");
            saveButton.setOnClickListener(this);
            buttons.addView(saveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons);
        setContentView(root);

        getWindow().getDecorView().post(new ActivityReloadTask(this));
    }

    @Override
    public void onClick(View v) {
        if (bitmap == null) {
            Toast.makeText(this, "The wallpaper is still loading", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v == setButton) {
            // Both buttons pass through unlockThen, so saving a prime wallpaper is locked the same
            // way as setting it.
            unlockThen(new ActivityApplyCallback(this));
        } else if (v == saveButton) {
            unlockThen(new ReloadApplyCallback(this));
        }
    }

    /**
     * Runs callback at once for a free wallpaper, a paid user or one unlocked by a reward ad;
     * otherwise offers the reward ad, or the prime purchase screen when no ad is ready.
     */
    private void unlockThen(ApplyCallback callback) {
        // Unlocked cases: the wallpaper is not prime, a reward was earned on this screen, or the
        // user is a prime user.
        if (!primeWallpaper || rewardUnlocked || KKStoreTabHostActivity.isPrimeUser(getApplicationContext())) {
            callback.onApply();
            return;
        }
        Application app = getApplication();
        // A reward ad is only tried when the Application implements StoreCallback; otherwise, or
        // when no ad is ready, the prime screen is opened.
        if (app instanceof StoreCallback) {
            BaseAd ad = AdManager.getInstance(this).getAd(this, "reward_interstitial", true);
            if (ad != null) {
                ProgressDialog2 dialog = new ProgressDialog2(this);
                dialog.setTitleAndMessage("Get this wallpaper!", "Watch this video, you get the wallpaper.");
                dialog.setPositiveClickListener(new RewardAdClickListener2(this, app, ad, callback, dialog));
                dialog.show();
                return;
            }
        }
        // An implicit action limited to this package; if nothing handles it, a toast tells the
        // user instead.
        Intent prime = new Intent("com.welrovan.PrimeActivity");
        prime.setPackage(getPackageName());
        try {
            startActivity(prime);
        } catch (Exception e) {
            Toast.makeText(this, "This wallpaper is for prime users", Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks where the wallpaper goes: home screen, lock screen or both. */
    void applyWallpaper() {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{"Home screen", "Lock screen", "Both"}, new ApplyOptionClickListener(this))
                .show();
    }

    /** Loads the image into the preview; posted once the screen is up. */
    static void loadImage(WallpaperSetActivity activity) {
        new LoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Saves the wallpaper among the user's wallpapers (the mine tab lists them when shown). */
    static void saveWallpaper(WallpaperSetActivity activity) {
        // Without a store name, the current time in milliseconds names the file, so each such save
        // gets a new file, while a named store item saved twice writes to the same file.
        String name = activity.wallpaper != null && activity.wallpaper.name != null
                ? activity.wallpaper.name : String.valueOf(System.currentTimeMillis());
        StoreSetup.init();
        File file = new File(StoreSetup.wallpaperPath, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compresses on the UI thread at JPEG quality 95; try-with-resources closes the stream
            // whether compress succeeds or throws.
            activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            if (activity.wallpaper != null) {
                // Only a store item records where its file went.
                activity.wallpaper.filePath = file.getPath();
            }
            Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Could not save the wallpaper", Toast.LENGTH_SHORT).show();
        }
    }

    /** A reward ad was watched: the wallpaper stays unlocked while this screen is open. */
    static void access$8300(WallpaperSetActivity activity) {
        activity.rewardUnlocked = true;
    }

    @Override
    public void onBackPressed() {
        // The store is launched on the wallpaper tab before the normal back handling finishes this
        // screen.
        if (backToStore) {
            KKStoreTabHostActivity.launchStore(this, "WALLPAPER", 0, false);
        }
        super.onBackPressed();
    }

    /** Loads the image of imageUri off the UI thread. */
    private static final class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final WallpaperSetActivity activity;

        LoadTask(WallpaperSetActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Returns null when there is no URI; onPostExecute treats that the same as a failed
            // load.
            return activity.imageUri == null ? null : WpaperConfigService.loadBitmap(activity, activity.imageUri);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                // bitmap stays null, so both buttons keep showing the loading message.
                Toast.makeText(activity, "Could not load the wallpaper", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.bitmap = result;
            activity.previewView.setImageBitmap(result);
        }
    }

    /**
     * Sets the loaded image as wallpaper: target 1 the home screen, 2 the lock screen, 3 both.
     */
    final class ApplyWallpaperTask extends AsyncTask<Void, Void, Boolean> {
        private final WallpaperSetActivity activity;
        private final int target;

        ApplyWallpaperTask(WallpaperSetActivity activity, int target) {
            this.activity = activity;
            this.target = target;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // suggest.x and suggest.y are used as width and height, both for the crop and for
                // the desired home screen dimensions.
                PointF suggest = WallpaperUtils.getWallpaperSuggest(activity.getResources(),
                        (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
                Bitmap cropped = WallpaperUtils.cropWallpaperBitmap(activity.bitmap, suggest, null);
                // Target 1 gives FLAG_SYSTEM, target 2 FLAG_LOCK, and 3 or any other value gives
                // both flags.
                int which = target == 1 ? WallpaperManager.FLAG_SYSTEM
                        : target == 2 ? WallpaperManager.FLAG_LOCK
                        : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
                WallpaperManager wm = WallpaperManager.getInstance(activity);
                // A null crop hint uses the whole cropped bitmap, and true allows the wallpaper to
                // be backed up.
                wm.setBitmap(cropped, null, true, which);
                // The desired dimensions and the cached suggestion are refreshed only when the
                // home screen changed.
                if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                    wm.suggestDesiredDimensions((int) suggest.x, (int) suggest.y);
                    WallpaperUtils.clearWallpaperCache();
                    WallpaperUtils.saveSuggestWallpaperDimension(activity);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception is printed and becomes false, which onPostExecute reports with a
                // toast.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            Toast.makeText(activity, ok ? "Wallpaper set" : "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
            if (ok) {
                // Only success returns RESULT_OK and closes the screen; after a failure the user
                // stays on the screen and can try again.
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        }
    }
}
