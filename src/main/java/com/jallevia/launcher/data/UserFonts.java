package com.jallevia.launcher.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The fonts of icon labels: the system families plus the fonts found in other apps' assets by a
 * scan, and the font the user chose (kept under "pref_theme_select_font" as
 * SelfFontBean.toPrefString()).
 */
public class UserFonts {
    public static final String KEY_SELECT_FONT = "pref_theme_select_font";
    private static final String PREF_FILE = "user_fonts";
    private static final String KEY_SCANNED = "scanned_fonts";

    /** What a scan reports to its handler (message arg1: 1 package, 2 count, 3 done). */
    public static class WorkerArgs {
        public String PkgName;
        public int PkgCount;
        /** Set on the last message when the fonts found were saved. */
        public boolean isSave;
    }

    private static UserFonts sInstance;
    private static Typeface sTypeface;
    private static int sTypefaceStyle = Typeface.NORMAL;
    private static boolean sLoaded;

    /**
     * Written by StopScaning and read on the scan thread, hence volatile.
     */
    private volatile boolean mStop;
    private Thread mScanThread;

    public static synchronized UserFonts GetInstance() {
        if (sInstance == null) {
            sInstance = new UserFonts();
        }
        return sInstance;
    }

    /** Typeface style of a stored style name. */
    public static int getFontStyleInte(String style) {
        if (style == null) {
            return Typeface.NORMAL;
        }
        // "Bold Italic" becomes "bold_italic". Any unknown name falls back to NORMAL.
        String s = style.toLowerCase(Locale.ROOT).replace(" ", "_");
        if (s.equals("bold_italic") || s.equals("bolditalic")) {
            return Typeface.BOLD_ITALIC;
        } else if (s.equals("bold")) {
            return Typeface.BOLD;
        } else if (s.equals("italic")) {
            return Typeface.ITALIC;
        }
        return Typeface.NORMAL;
    }

    /**
     * The typeface of one font: from another app's assets when a package is named, from a file
     * when only a path is, else the system family of that name; null when it can't be loaded.
     */
    public static Typeface getTypefaceFromSelect(Context context, String fontName, String style, String packageName,
                                                 String packagePath, String fontPath, PackageManager pm) {
        try {
            // A package with an asset path wins over a file, and a file over a family name. With
            // none of these, the default face in the given style is used.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(fontPath)) {
                Resources res = (pm != null ? pm : context.getPackageManager()).getResourcesForApplication(packageName);
                return Typeface.createFromAsset(res.getAssets(), fontPath);
            }
            if (!TextUtils.isEmpty(fontPath) && new File(fontPath).isFile()) {
                return Typeface.createFromFile(fontPath);
            }
            if (!TextUtils.isEmpty(fontName)) {
                return Typeface.create(fontName, getFontStyleInte(style));
            }
            return Typeface.create(Typeface.DEFAULT, getFontStyleInte(style));
        } catch (Exception e) {
            return null;
        }
    }

    /** Loads the chosen font into the cache that the getters below read. */
    public static synchronized void setTypefaceFromSelectFromAllIconFontString(Context context) {
        SelfFontBean bean = SelfFontBean.fromPrefString(
                PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SELECT_FONT, null));
        if (bean == null) {
            sTypeface = null;
            sTypefaceStyle = Typeface.NORMAL;
        } else {
            sTypeface = getTypefaceFromSelect(context, bean.mFontName, bean.mStyle, bean.mPackageName,
                    bean.mPackagePath, bean.mFontPath, context.getPackageManager());
            sTypefaceStyle = getFontStyleInte(bean.mStyle);
        }
        // Marks the cache filled even when nothing is chosen, so the settings are read once until
        // destroy().
        sLoaded = true;
    }

    /** The chosen font, null while the system font is used. */
    public static synchronized Typeface getTypefaceFromPref(Context context) {
        if (!sLoaded) {
            setTypefaceFromSelectFromAllIconFontString(context);
        }
        return sTypeface;
    }

    public static synchronized int getTypefaceStyleFromPref(Context context) {
        if (!sLoaded) {
            setTypefaceFromSelectFromAllIconFontString(context);
        }
        return sTypefaceStyle;
    }

    /** Stops a running scan and forgets the loaded font (it is read again when next asked). */
    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.StopScaning();
        }
        sTypeface = null;
        // Clearing sLoaded makes the next getter read the settings again.
        sLoaded = false;
    }

    /** The system families and the fonts the last scan found. */
    public static ArrayList<SelfFontBean> getFontList(Context context) {
        ArrayList<SelfFontBean> list = new ArrayList<SelfFontBean>();
        // Display name, family and style. These six come first and are never stored in the scan
        // list.
        String[][] system = {{"Default", "sans-serif", "normal"}, {"Bold", "sans-serif", "bold"},
                {"Light", "sans-serif-light", "normal"}, {"Condensed", "sans-serif-condensed", "normal"},
                {"Serif", "serif", "normal"}, {"Monospace", "monospace", "normal"}};
        for (String[] f : system) {
            list.add(new SelfFontBean(f[0], f[1], f[2], "", "", ""));
        }
        // The scanned list is saved as JSON of SelfFontBean by scan().
        String json = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(KEY_SCANNED, null);
        if (json != null) {
            try {
                List<SelfFontBean> scanned = new Gson().fromJson(json, new TypeToken<ArrayList<SelfFontBean>>() {
                }.getType());
                if (scanned != null) {
                    list.addAll(scanned);
                }
            } catch (Exception e) {
                // a damaged list counts as no scan
            }
        }
        return list;
    }

    /**
     * Looks through the installed apps (not the system's) for fonts in their assets, on a thread
     * of its own, reporting to the handler as it goes; the fonts found replace the saved list
     * unless the scan is stopped.
     */
    public synchronized void ScanAvailablePkg(final Context context, final Handler handler) {
        // A running scan is told to stop first. mStop is then reset for the new thread.
        StopScaning();
        mStop = false;
        // The thread keeps only the application context, so no activity outlives the scan.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mScanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                scan(app, handler);
            }
        }, "font-scan");
        mScanThread.start();
    }

    void scan(Context context, Handler handler) {
        PackageManager pm = context.getPackageManager();
        ArrayList<SelfFontBean> found = new ArrayList<SelfFontBean>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (mStop) {
                break;
            }
            // System apps, this app and apps without an APK path are skipped and not reported.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.sourceDir == null
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            WorkerArgs args = new WorkerArgs();
            args.PkgName = info.packageName;
            // arg1 1: the package now being read.
            send(handler, 1, args);
            CharSequence label = pm.getApplicationLabel(info);
            try {
                ZipFile zip = new ZipFile(info.sourceDir);
                try {
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements() && !mStop) {
                        String name = entries.nextElement().getName();
                        String lower = name.toLowerCase(Locale.ROOT);
                        // The "assets/" prefix is matched case-sensitively and the extension is
                        // not, e.g. "assets/fonts/Foo.TTF".
                        if (name.startsWith("assets/") && (lower.endsWith(".ttf") || lower.endsWith(".otf"))) {
                            String path = name.substring("assets/".length());
                            // "fonts/Foo.ttf" gives the name "Foo". The path kept is relative to
                            // the assets, as createFromAsset expects.
                            String fontName = new File(path).getName().replaceFirst("\\.[^.]+$", "");
                            found.add(new SelfFontBean(label + " - " + fontName, fontName, "normal",
                                    info.packageName, info.sourceDir, path));
                        }
                    }
                } finally {
                    zip.close();
                }
            } catch (Exception e) {
                // an unreadable package has no fonts for us
            }
            WorkerArgs count = new WorkerArgs();
            count.PkgCount = found.size();
            // arg1 2: fonts found so far, sent after each package, even one that couldn't be read.
            send(handler, 2, count);
        }
        WorkerArgs done = new WorkerArgs();
        done.PkgCount = found.size();
        // A stopped scan keeps the list saved before it, so a partial result never replaces it.
        if (!mStop) {
            context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit()
                    .putString(KEY_SCANNED, new Gson().toJson(found)).apply();
            done.isSave = true;
        }
        // arg1 3: always sent last. isSave tells whether the list was replaced.
        send(handler, 3, done);
    }

    private static void send(Handler handler, int what, WorkerArgs args) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.arg1 = what;
            message.obj = args;
            handler.sendMessage(message);
        }
    }

    public synchronized void StopScaning() {
        mStop = true;
        // Only signals the thread and drops the reference. The thread ends at its next check of
        // mStop.
        mScanThread = null;
    }
}
