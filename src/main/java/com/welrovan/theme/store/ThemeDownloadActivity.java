/*
 * Shows one theme's detail page and carries it from download to applied. onCreate reads the
 * ThemeInfo passed as "theme_data", fills in the name, like count and favorite icon, sizes a
 * three-page preview pager and starts the preview image loads. The DownLoadButton reports through
 * onProgress. Event 0 passes the prime and reward-ad checks before startDownload runs a
 * DownloadTask, whose result sets the button state and hands the archive to UnzipTask. Event 2
 * records the theme, broadcasts apply requests and sets its wallpaper in a WallpaperTask. A local
 * receiver for the prime unlock action lives from onCreate to onDestroy.
 */
package com.welrovan.theme.store;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.ads.config.AdManager;
import com.ads.config.BaseAd;
import com.welrovan.theme.FavoriteStore;
import com.welrovan.theme.R;
import com.welrovan.theme.store.adapter.ThumbnailViewHolder;
import com.da.config.util.ConfigInitializer;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.BitmapLoader;
import com.welrovan.theme.store.util.ScreenUtils;
import com.welrovan.theme.store.util.StoreSetup;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.welrovan.theme.store.util.ThemeProgressDialog;
import com.welrovan.theme.store.util.UnzipTask;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.midelor.util.LauncherUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Serves as click listener for the close button and as the download button's progress listener, so
 * both paths share mData and the button's state.
 */
public class ThemeDownloadActivity extends AppCompatActivity implements View.OnClickListener, DownLoadButton.ProgressListener {
    /**
     * Its pending callbacks are cleared when the network is missing at start and again in
     * onDestroy.
     */
    Handler handler = new Handler();
    private ImageView coverView;
    private TextView nameView;
    private LinearLayout coverLayout;
    /* package */ int appliedCount;
    /* package */ Context context;
    /**
     * Read from the "back_to_store" extra; when true, both back and the close button reopen the
     * store tab host before this page closes.
     */
    private boolean backToStore;
    /**
     * Spinner shown while a theme is applied; dismissApplyDialog closes it when WallpaperTask
     * finishes, or at once if the theme has no wallpaper file.
     */
    private ThemeProgressDialog applyDialog;
    /* package */ TextView countView;

    private TextView titleView;
    /* package */ ThemeInfo mData;
    private LinearLayout infoLayout;
    /* package */ boolean applied;
    ImageView applyIcon;
    private LinearLayout actionLayout;

    /**
     * Screen height minus status bar, navigation bar, 74 dp and 43 dp; imageHeight below is 56
     * percent of it, so 1500 px gives 840 px.
     */
    private int contentHeight;
    public boolean launched = false;
    private DownLoadButton downloadButton;
    /**
     * Three slots filled in onCreate; a slot stays null when the theme has fewer usable preview
     * URLs.
     */
    private String[] previewUrls;
    private int imageHeight;

    /* package */ LinearLayout priceLayout;
    /**
     * Page list handed to the pager adapter, seeded in onCreate with one bitmap per preview slot.
     */
    ArrayList<Bitmap> previewBitmaps =  new ArrayList<Bitmap>();
    /* package */ boolean rewardUnlocked = false;

    /**
     * Registered for the prime unlock action in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver unlockReceiver;
    private LinearLayout closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StoreSetup.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.G);
        // The translucent status flag exists from KitKat on, so older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Without a network only a toast is shown; setup goes on so the page still opens.
        if (!ScreenUtils.isNetworkAvailable(getApplicationContext())) {
            handler.removeCallbacksAndMessages(null);
            Toast.makeText(this, R.string.q, Toast.LENGTH_SHORT).show();
        }
        context = this;

        coverLayout = (LinearLayout) findViewById(R.id.aH);
        coverView = (ImageView) findViewById(R.id.aI);
        nameView = (TextView) findViewById(R.id.aJ);
        infoLayout = (LinearLayout) findViewById(R.id.as);
        titleView = (TextView) findViewById(R.id.aq);
        applyIcon = (ImageView) findViewById(R.id.s);
        countView = (TextView) findViewById(R.id.ap);
        downloadButton = (DownLoadButton) findViewById(R.id.am);
        closeButton = (LinearLayout) findViewById(R.id.o);
        actionLayout = (LinearLayout) findViewById(R.id.an);
        priceLayout = (LinearLayout) findViewById(R.id.m);

        backToStore = getIntent().getBooleanExtra("back_to_store", false);
        // Every later step reads mData, so the starting intent must carry a ThemeInfo under
        // "theme_data".
        mData = (ThemeInfo) getIntent().getSerializableExtra("theme_data");
        nameView.setText(mData.name);
        titleView.setText(mData.name);
        downloadButton.setFileSize(mData.size.doubleValue());
        // Drops the second URL when there are three or more, then keeps up to three: [a, b, c, d]
        // gives a, c, d, while [a, b] gives a, b and a null third slot.
        previewUrls = new String[3];
        ArrayList<String> list = new ArrayList<>();
        list.addAll(mData.previewUrls);
        if (list.size() >= 3) {
            list.remove(1);
        }
        for (int i = 0; i < 3 && i < list.size(); i++) {
            previewUrls[i] = list.get(i);
        }

        appliedCount = FavoriteStore.getLikeCount(this, mData.name, mData.likeCount);
        applied = FavoriteStore.isFavorite(this, mData.name);
        // Reset the local count when it drifts from the theme data's count
        if (appliedCount - mData.likeCount > 1 || appliedCount - mData.likeCount < 0) {
            // With likeCount 40, a stored 41 stays, while a stored 42 or 39 is reset to 40 and
            // saved back.
            appliedCount = mData.likeCount;
            FavoriteStore.setLikeCount(this, mData.name, appliedCount);
        }
        countView.setText("" + appliedCount);

        // Keeps the favorite flag in mData in step with the icon chosen below.
        mData.isFavorite = applied;
        if (applied) {
            applyIcon.setImageResource(R.drawable.d);
        } else {
            applyIcon.setImageResource(R.drawable.c);
        }

        actionLayout.setOnClickListener(new FavoriteClickListener(this));
        contentHeight = ConfigInitializer.screenHeight - ScreenUtils.getStatusBarHeight(getResources()) - ScreenUtils.getNavigationBarHeight(this) - ScreenUtils.dpToPx(this, 74f) - ScreenUtils.dpToPx(this, 43f);
        imageHeight = (int) (contentHeight * 0.56);

        unlockReceiver = new PrimeUnlockReceiver(this);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.aD);
        // Width and height come from the system display metrics, not from this activity's window.
        Resources res = Resources.getSystem();
        DisplayMetrics dm = res.getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        float ratio =  ((float) h) / w;
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getResources());
        // For a 1080 x 1920 screen with no navigation bar, taking 43, 74, 41 and 14 dp as 129,
        // 222, 123 and 42 px: hEachPage is 1569 and realHEachPage 1446. realWEachPage is 1446 *
        // 720 / 1280 = 813, plus 42, giving 855, and leftMargin is (1080 - 855) / 2 = 112.
        int hEachPage = h - ScreenUtils.getNavigationBarHeight(this) - ScreenUtils.dpToPx(this, 43f) - ScreenUtils.dpToPx(this, 74f);
        int realHEachPage = hEachPage- ScreenUtils.dpToPx(this, 41f);
        int realWEachPage = (int) (realHEachPage * 720f / 1280f) + ScreenUtils.dpToPx(this, 14f);
        // Pages keep the 720:1280 shape. The pager height adds the 41 dp back, so it equals
        // hEachPage, and equal side margins center it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(realWEachPage, realHEachPage + ScreenUtils.dpToPx(this, 41f));
        int leftMargin = (w - realWEachPage) / 2 ;
        lp.setMargins(leftMargin, 0, leftMargin, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mViewPager.setLayoutParams(lp);

        // Three copies of the same drawable give the pager one page per preview slot before any
        // network image is loaded.
        previewBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.y));

        previewBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.y));

        previewBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.y));

        ThumbnailViewHolder adapter = new ThumbnailViewHolder(this, previewBitmaps);
        mViewPager.setAdapter(adapter);
        // A 1080 x 1920 screen has ratio 1.78 and gets 13 dp between pages; taller screens such as
        // 1080 x 2340 (ratio 2.17) get 10 dp.
        if(ratio <= 1.8f) {
            mViewPager.setPageMargin((int) (13 * getResources().getDisplayMetrics().density));
        }else{
            mViewPager.setPageMargin((int) (10 * getResources().getDisplayMetrics().density));
        }
        mViewPager.setCurrentItem(0);

        // Starts a Picasso load for each of the three slots; each callback gets its slot index and
        // the pager adapter, and a slot with no URL is loaded as null.
        for (int i = 0; i < previewUrls.length; i++) {
            com.squareup.picasso.Picasso.with(context).load(previewUrls[i])
                    .into(new ThumbnailBitmapCallback(this, i, adapter));
        }

        try {
            // Only this app's own unlock action, built from its package name, reaches the
            // receiver; a failed registration is ignored and the page still opens.
            LocalBroadcastManager.getInstance(this).registerReceiver(unlockReceiver, new IntentFilter(getPackageName() + ".PRIME_THEME_UNLOCK_ACTION"));
        } catch (Exception e) {

        }

        closeButton.setOnClickListener(this);
        downloadButton.setProgressListener(this);
        // Non-prime users opening a prime theme are offered the reward ad right away, only when
        // the app is a StoreCallback and an ad is available.
        if (!KKStoreTabHostActivity.isPrimeUser(getApplicationContext())) {
            if ( mData.isPrime ) {  //   Prime主题需要看广告
                Application app = getApplication();
                if ( app instanceof StoreCallback) {
                    BaseAd mAdvertising = AdManager.getInstance(this).getAd(this, "reward_interstitial", true);
                    if ( mAdvertising != null ) {
                        ProgressDialog2 progressDialog = new ProgressDialog2(this);
                        progressDialog.setPositiveClickListener(new RewardAdClickListener(this, app, mAdvertising, progressDialog));
                        progressDialog.show();
                    }
                }
            }
        }
        // 主题列表页主题点击进入详情页
        MobclickThemeReceiver.onEvent(getApplicationContext(), "theme_click_theme_to_detail");
        // 进入详情页的主题点击
        MobclickThemeReceiver.onEvent(getApplicationContext(), "theme_store_click_theme_item");
    }

    /**
     * A reward ad was watched for this prime theme: it stays unlocked while this page is open, so
     * the download button downloads without asking again.
     */
    static void grantReward(ThemeDownloadActivity activity) {
        activity.rewardUnlocked = true;
    }

    /**
     * Both the free path and the prime fallbacks end here. The task starts only in button state 0:
     * onPreExecute runs at once and sets 1, so further taps during a download do nothing, and a
     * failed download sets 0 again.
     */
    final void startDownload() {
        if (!ScreenUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, R.string.q, Toast.LENGTH_SHORT).show();
            return;
        }
        if (downloadButton.getState() == 0) {
            DownloadTask task = new DownloadTask(mData.downloadUrl, mData.downloadDir, this);
            // The thread pool executor lets the download run without waiting behind other tasks on
            // the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

            MobclickThemeReceiver.onEvent(getApplicationContext(), "theme_click_download");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; an unregister error is ignored.
        if ( unlockReceiver != null ) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(unlockReceiver);
            } catch (Exception e) {

            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        LauncherUtils.release((Context) this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Same store return as the close button in onClick, done before the default back handling
        // finishes this page.
        if (backToStore) {
            KKStoreTabHostActivity.launchStore(context, null, 0, false);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.o) {
            if (backToStore) {
                KKStoreTabHostActivity.launchStore(context, null, 0, false);
            }
            finish();
        }
    }

    /**
     * Event 0 asks for a download and event 2 asks to apply the downloaded theme; other values
     * only pass the network check. With no network nothing happens beyond a toast.
     */
    @Override
    public final void onProgress(int event) {
        if (!ScreenUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, R.string.q, Toast.LENGTH_SHORT).show();
            return;
        }

        if (event == 0) {
            // A prime user or a free theme downloads at once; a prime theme for anyone else
            // downloads only after a reward has been granted on this page.
            if (KKStoreTabHostActivity.isPrimeUser(getApplicationContext()) || !mData.isPrime) {
                startDownload();
            } else if (rewardUnlocked) {
                startDownload();
            } else {
                // Otherwise the reward ad dialog is offered when the app is a StoreCallback and an
                // ad is ready; the return keeps the prime page below from also opening.
                Application app = getApplication();
                if ( app instanceof StoreCallback) {
                    BaseAd mAdvertising = AdManager.getInstance(this).getAd(this, "reward_interstitial", true);
                    if (mAdvertising != null) {
                        ProgressDialog2 progressDialog = new ProgressDialog2(this);
                        progressDialog.setPositiveClickListener(new RewardAdClickListenerSecond(this, app, mAdvertising, progressDialog));
                        progressDialog.show();
                        return;
                    }
                }

                // With no ad to show, the prime page is opened by action within this package.
                Intent intent2 = new Intent("com.welrovan.PrimeActivity");
                intent2.setPackage(getPackageName());
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    this.startActivity(intent2);
                } catch (Exception e) {
                    // If starting the prime page throws, the download starts anyway.
                    startDownload();
                    e.printStackTrace();
                }
            }
        } else if (event == 2) {
            // Applying records the package and theme name first, then broadcasts two requests
            // within this package: one announcing the apply, and one carrying the file name,
            // package and name for the apply itself.
            FavoriteStore.saveThemePackage(this, mData.packageName);
            FavoriteStore.setAppliedThemeName(this, mData.name);
            // 通知正在设置主题
            Intent applyIntent = new Intent("action_download_and_apply_theme");
            applyIntent.putExtra("extra_theme_package_name", mData.packageName);
            applyIntent.setPackage(getPackageName());
            sendBroadcast(applyIntent);

            applyDialog = new ThemeProgressDialog(context, R.style.c, R.layout.H);
            applyDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
            // The user can cancel the spinner, which leaves the apply steps running.
            applyDialog.setCancelable(true);
            Window dialogWindow = applyDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
            }
            applyDialog.show();

            Intent themeIntent = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
            themeIntent.putExtra("EXTRA_THEME_FILE_NAME", mData.name);
            themeIntent.putExtra("EXTRA_THEME_PKG", mData.packageName);
            themeIntent.putExtra("EXTRA_THEME_NAME", mData.name);
            themeIntent.setPackage(getPackageName());
            sendBroadcast(themeIntent);
            MobclickThemeReceiver.onEvent(getApplicationContext(), "theme_click_apply");
            // A theme named " Ocean " looks for ThemeFileUtil.themePath + "Ocean/wallpaper.jpg";
            // without that file the dialog is dismissed right away.
            String path = mData.name.trim();
            String wallpaperPath = ThemeFileUtil.themePath + path + "/" + "wallpaper.jpg";
            if (ThemeFileUtil.exists(wallpaperPath)) {
                new WallpaperTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wallpaperPath);
            } else {
                dismissApplyDialog();
            }
        }
    }

    /**
     * Toasts only when the dialog was showing, so a cancelled dialog or a second call gives no
     * toast; a dismiss error is swallowed and the toast still appears.
     */
    private void dismissApplyDialog() {
        if (applyDialog != null && applyDialog.isShowing()) {
            try {
                applyDialog.dismiss();
            } catch (Exception e) {
            }
            Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static and holding only a weak reference, so a running task does not keep a closed activity
     * alive; both steps stop if the activity is gone or finishing.
     */
    private static final class WallpaperTask extends AsyncTask<String, Void, Void> {

        private WeakReference<ThemeDownloadActivity> activityRef;

        private WallpaperTask(ThemeDownloadActivity activity) {
            this.activityRef =  new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(String... params) {
            ThemeDownloadActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            String path = params[0];
            Bitmap bitmap = BitmapLoader.loadBitmap(path);
            // An unreadable file sets no wallpaper, yet onPostExecute still dismisses the dialog.
            if (bitmap == null) {
                return null;
            }

            // The bitmap is cropped to the suggested wallpaper size and set, and that size is
            // saved both for this path and as the general suggestion.
            PointF pf = WallpaperUtils.getWallpaperSuggest(activity.getResources(),
                    (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
            bitmap = WallpaperUtils.cropWallpaperBitmap(bitmap, pf, null);
            WallpaperUtils.realSetWallpaper(activity, bitmap, pf);
            WallpaperUtils.saveSpecialSuggestWallpaperDimension(activity, path, pf);
            WallpaperUtils.saveSuggestWallpaperDimension(activity);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ThemeDownloadActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.dismissApplyDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * An inner class, so it updates this activity's download button and reads mData; startDownload
     * creates one per download. doInBackground returns download()'s result: -1 on error, 0 when no
     * copy was made, and otherwise the bytes copied.
     */
    final class DownloadTask extends AsyncTask<Void, Integer, Long> {

        private Context context;
        private final String logTag = "DownLoaderTaskUtil";
        private URL url;
        private File out;
        private int contentLength;
        private ProgressFileOutputStream outputStream;

        /**
         * Running total of bytes written to the file, published on each write of a byte range.
         */
        private int bytesWritten = 0;

        private final class ProgressFileOutputStream extends FileOutputStream {

            public ProgressFileOutputStream(File f) throws FileNotFoundException {
                super(f);
            }

            /**
             * Counts only after the bytes reach the file, so progress never runs ahead of what is
             * stored.
             */
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                super.write(b, off, len);
                bytesWritten += len;
                publishProgress(bytesWritten);
            }
        }

        public DownloadTask(String downloadUrl, String outDir, Context context) {
            this.context = context;
            // outDir is created, one level only, just when ThemeFileUtil.themePath does not exist
            // yet.
            if (!new File(ThemeFileUtil.themePath).exists()) {
                File dir = new File(outDir);
                dir.mkdir();
            }
            try {
                this.url = new URL(downloadUrl);
                // The file name is the last segment of the URL's path: a URL whose path is
                // /themes/blue.zip writes outDir/blue.zip. A malformed URL leaves url and out
                // null, and download's openConnection then throws into its -1 path.
                String name = new File(this.url.getFile()).getName();
                this.out = new File(outDir, name);
                new StringBuilder("out=").append(outDir).append(", name=").append(name).append(",mUrl.getFile()=")
                        .append(this.url.getFile());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Copies until end of stream and returns bytes read; an error stops early and is thrown on
         * as an unchecked exception.
         */
        private int copyStream(InputStream in, OutputStream out) {
            int len = 8192;
            byte[] data = new byte[len];
            int total = 0;
            BufferedInputStream bufInput = new BufferedInputStream(in, len);
            BufferedOutputStream bufOutput = new BufferedOutputStream(out, len);
            try {
                while (true) {
                    int cnt = bufInput.read(data, 0, len);
                    if (cnt == -1) {
                        break;
                    }
                    bufOutput.write(data, 0, cnt);
                    total += cnt;
                }
                bufOutput.flush();
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                // Closing the buffered wrappers also closes the connection's input and the file
                // stream beneath them.
                try {
                    bufOutput.close();
                    bufInput.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return total;
        }

        private Long download() {
            long totalRead = 0L;
            try {
                URLConnection conn = this.url.openConnection();
                if (conn == null || this.out == null) {
                    return 0L;
                }
                this.contentLength = conn.getContentLength();

                // A file of exactly the announced length counts as already downloaded: 0 is
                // returned without fetching, and onPostExecute treats that as success and unzips
                // the existing file.
                if (out.exists()) {
                    long size = 0L;
                    File file = out;
                    if (file != null && file.exists()) {
                        FileInputStream fis = new FileInputStream(file);
                        size = fis.available();
                        fis.close();
                    }
                    if (size == this.contentLength) {
                        new StringBuilder("file ").append(this.out.getName()).append(" already exits!!");
                        return 0L;
                    }
                }
                this.outputStream = new ProgressFileOutputStream(out);
                // Two values are published here, and onProgressUpdate acts only on single values,
                // so this call leaves the progress bar unchanged.
                publishProgress(0, this.contentLength / 1024);

                totalRead = copyStream(conn.getInputStream(), this.outputStream);
                // A short copy is only logged; it still returns the byte count and counts as
                // success.
                if (totalRead != this.contentLength && this.contentLength != -1) {
                    Log.e(logTag, "Download incomplete bytesCopied=" + totalRead + ", length" + this.contentLength);
                }
                this.outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download (e.g. no archive on the server) leaves no partial file behind.
                try {
                    if (this.outputStream != null) {
                        this.outputStream.close();
                    }
                } catch (IOException ignored) {
                }
                if (this.out != null) {
                    this.out.delete();
                }
                return -1L;
            }
            return totalRead;
        }

        /**
         * Results of 0 or more set state 2 even for a cancelled task; only after that does the
         * cancel check skip the unzip.
         */
        @Override
        protected final void onPostExecute(Long result) {
            // A failed download stays undone: the button offers the download again.
            if (result < 0) {
                ThemeDownloadActivity.this.downloadButton.setState(0);
                Toast.makeText(this.context, R.string.theme_download_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            ThemeDownloadActivity.this.downloadButton.setState(2);
            if (this.isCancelled()) {
                return;
            }
            File file = this.out;

            // The unzip folder is named after the file name up to its first dot: blue.v2.zip gives
            // themePath + "blue/", and the same baseName is recorded against the theme's package.
            String[] parts = file.getName().split("\\.");
            String baseName = parts[0];
            String unzipDir;
            if (baseName != null) {
                unzipDir = ThemeFileUtil.themePath + baseName + "/";
            } else {
                unzipDir = null;
            }

            String path = file.getPath();
            // The mine tab lists the folder under the theme's own package.
            FavoriteStore.setDownloadedPackage(this.context, baseName, mData.packageName);

            (new UnzipTask(path, unzipDir, this.context)).execute(new Void[0]);
        }

        @Override
        protected final void onPreExecute() {
            // Runs on the main thread as soon as the task is executed, so the button shows state 1
            // before startDownload returns.
            if (ThemeDownloadActivity.this.downloadButton != null) {
                ThemeDownloadActivity.this.downloadButton.setState(1);
            }
        }

        @Override
        protected final void onProgressUpdate(Integer[] values) {
            if (ThemeDownloadActivity.this.downloadButton != null) {
                // Single values are the running byte count: 2,500,000 of a 10,000,000-byte file
                // gives 25 percent.
                if (values.length == 1 && this.contentLength != 0) {
                    int progress = values[0] * 100 / this.contentLength;
                    ThemeDownloadActivity.this.downloadButton.setProgress(progress);
                }

            }
        }

        @Override
        protected final Long doInBackground(Void... params) {
            return this.download();
        }
    }
}
