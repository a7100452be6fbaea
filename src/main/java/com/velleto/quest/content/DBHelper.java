/*
 * Opens the cache database through SQLiteOpenHelper. On first open it creates one table keyed by
 * text, holding a blob payload, an expiry and a type. Any version change drops that table and
 * rebuilds it.
 */
package com.velleto.quest.content;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cache database: one table of (key, data, expire, type).
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_CACHE = "cache";

    /**
     * @param version 数据库版本
     * @param name    数据库名
     */
    public DBHelper(Context context, int version, String name, SQLiteDatabase.CursorFactory factory,
                    DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CACHE
                + " (key TEXT PRIMARY KEY, data BLOB, expire INTEGER, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On every upgrade the cached rows are thrown away rather than migrated, so raising the
        // version empties the cache.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
        onCreate(db);
    }
}
