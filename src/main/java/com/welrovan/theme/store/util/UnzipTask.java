package com.welrovan.theme.store.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.theme.store.ThemeDataAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a downloaded theme archive into its folder, then tells the store that the theme's data
 * changed.
 */
public class UnzipTask extends AsyncTask<Void, Void, Boolean> {
    private final String zipPath;
    private final String outDir;
    private final Context context;

    public UnzipTask(String zipPath, String outDir, Context context) {
        this.zipPath = zipPath;
        this.outDir = outDir;
        // The application context is kept, so the task holds no Activity while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return unzip(zipPath, outDir);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Only a successful unzip tells the store; a failure sends nothing.
        if (result) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ThemeDataAction.ACTION));
        }
    }

    /** Extracts every entry of the archive under outDir. */
    static boolean unzip(String zipPath, String outDir) {
        if (zipPath == null || outDir == null) {
            return false;
        }
        File dir = new File(outDir);
        dir.mkdirs();
        byte[] buf = new byte[8192];
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            // The trailing separator keeps a sibling folder such as "themeX" from passing the
            // prefix test for "theme".
            String base = dir.getCanonicalPath() + File.separator;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Entries whose resolved path falls outside outDir, such as names with "../", are
                // skipped and not written.
                if (!out.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates the parent folders for files whose folder entries are missing or come
                // later in the archive.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // On a ZipInputStream, -1 marks the end of the current entry, not of the whole
                    // archive.
                    while ((n = zin.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                }
            }
            // Also true when some entries were skipped.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
