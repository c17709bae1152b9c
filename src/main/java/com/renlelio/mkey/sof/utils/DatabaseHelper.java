/*
 * Builds the SDK's SQLite schema the first time the database is opened, and can delete the
 * database file. onCreate makes four tables, each with an autoincrement _id. onUpgrade does
 * nothing, so raising the version number leaves the existing tables and rows as they are.
 * deleteDatabase closes this helper's connection before removing the file.
 */
package com.renlelio.mkey.sof.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/** Schema of the SDK's local store (filesDir/ccit.db3), the four tables LocalDataStore reads. */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS turns each statement into a no-op when its table is already there, so
        // running onCreate against a partly built file does not fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS application_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " APP_NAME TEXT, APP_STATUS INTEGER, APP_IS_UPLOAD INTEGER, PIN TEXT, PIN_CACHE_TIME_ST TEXT,"
                + " PIN_LOCK_TIME_ST TEXT, BUSINESS_USER_NAME TEXT, BUSINESS_NO TEXT, APPLICATION_NO TEXT, IS_PIN_SET INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS container_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " APP_NAME TEXT, CONTAINER_NAME TEXT, IS_DOUBLE INTEGER, IS_CERT_EXIST INTEGER, ALG_KEY_LEN INTEGER,"
                + " CERT_NO INTEGER, THRESHOLD_NO TEXT, IS_CERT_IMPORt INTEGER, CERT_APPLY_NO TEXT, CERT_CHANGE_FLAG INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mkey_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " MKEY_ID TEXT, MKEY_STATUS INTEGER, IS_UPLOAD INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_log_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " BUSINESS_USER_NAME TEXT, OPERATION INTEGER, RESULT INTEGER, CODE TEXT, FAIL_RESON TEXT,"
                + " CERT_NO INTEGER, OPERATION_TIME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Removes the database file at dbPath; true when it was there and is gone. */
    public boolean deleteDatabase(Context context, String dbPath) {
        // Closing first releases the database this helper may hold open, so the file is not
        // removed while a connection is still in use. The boolean is whatever
        // SQLiteDatabase.deleteDatabase reports.
        close();
        return SQLiteDatabase.deleteDatabase(new File(dbPath));
    }
}
