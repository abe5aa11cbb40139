/*
 * Wraps SQLiteDatabase transactions for try-with-resources: the constructor begins one, commit
 * marks it successful, and close ends it, rolling back unless commit ran first.
 */
package com.jallevia.launcher;

import android.database.sqlite.SQLiteDatabase;

/**
 * Launcher database related helper methods.
 */
public final class LauncherDbUtils {

    /**
     * Helper class for a transaction.
     */
    public static final class SQLiteTransaction implements AutoCloseable {
        private final SQLiteDatabase mDb;

        public SQLiteTransaction(SQLiteDatabase db) {
            mDb = db;
            mDb.beginTransaction();
        }

        @Override
        public void close() {
            mDb.endTransaction();
        }

        public void commit() {
            mDb.setTransactionSuccessful();
        }
    }
}
