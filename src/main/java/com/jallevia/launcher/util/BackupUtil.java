/*
 * Backs up the app's database and preference folders into a named folder under the backup base
 * path, and deletes such folders again. backupData creates the target folder, then copyDirectory
 * walks each source folder depth-first and hands every plain file to copyFile, which streams it
 * across. deleteDirectory works the other way, removing children before their parent.
 */
package com.jallevia.launcher.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs up the launcher's state (its databases and its preference files) into a named folder
 * under FileUtil.getBaseBackupPath().
 */
public class BackupUtil {

    /**
     * Copies the app's databases and shared preferences into backup/&lt;name&gt;/databases and
     * backup/&lt;name&gt;/shared_prefs; throws when a file can't be copied.
     */
    public static void backupData(Context context, String name) throws IOException {
        File target = new File(FileUtil.getBaseBackupPath(), name);
        // An existing backup folder of the same name is reused, and files already in it are
        // overwritten because FileOutputStream truncates its target.
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("cannot create " + target);
        }
        File dataDir = new File(context.getApplicationInfo().dataDir);
        copyDirectory(new File(dataDir, "databases"), new File(target, "databases"));
        copyDirectory(new File(dataDir, "shared_prefs"), new File(target, "shared_prefs"));
    }

    private static void copyDirectory(File from, File to) throws IOException {
        File[] files = from.listFiles();
        // listFiles gives null when the source is missing or is not a folder, so an app without a
        // databases folder copies nothing and gets no empty target folder.
        if (files == null) {
            return;
        }
        if (!to.exists() && !to.mkdirs()) {
            throw new IOException("cannot create " + to);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                copyDirectory(file, new File(to, file.getName()));
            } else {
                copyFile(file, new File(to, file.getName()));
            }
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The nested finally blocks close the output before the input, and each stream is
                // closed even when the copy throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Deletes a folder with everything in it; true when it is gone. */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a folder can only be deleted once empty; a child that
                // fails is ignored here, but the folder then stays and the result is false.
                delete(child);
            }
        }
        // A path that does not exist counts as deleted and gives true.
        return !file.exists() || file.delete();
    }
}
