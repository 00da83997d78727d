// Stands in for SQLCipher's SQLiteDatabase: its native library is built for devices and can't load
// on this JVM, so this hands on to Android's own SQLiteDatabase, which Robolectric runs.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    // Android's SQLite needs no library of its own to be loaded.
    public static void loadLibs(Context context) {
    }

    // Only the empty password, a plain database, can be opened.
    public static SQLiteDatabase openOrCreateDatabase(String path, String password, android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }
}
