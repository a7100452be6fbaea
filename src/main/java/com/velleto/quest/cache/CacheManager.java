package com.velleto.quest.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.velleto.quest.content.DBHelper;

import java.io.File;

/**
 * Key-value cache kept in the DBHelper database; each entry has an expiry and a type.
 */
public class CacheManager {

    private static DBHelper mHelper;

    /**
     * Creates the cache directory and keeps the database helper.
     */
    public static void initCacheDir(String dir, Context context, DBHelper helper) {
        new File(dir).mkdirs();
        mHelper = helper;
    }

    /**
     * Stores the data under the key, replacing an older entry.
     *
     * @param expire seconds from now until the entry expires
     * @param type   entry type, cleared together by clearAllCache
     */
    public static void setCache(String key, byte[] data, Integer expire, Integer type) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("data", data);
        values.put("expire", System.currentTimeMillis() + expire * 1000L);
        values.put("type", type);
        mHelper.getWritableDatabase().replace(DBHelper.TABLE_CACHE, null, values);
    }

    /**
     * 获取缓存，不存在或已过期时为null
     */
    public static String getCacheData(String key) {
        Cursor cursor = mHelper.getReadableDatabase().query(DBHelper.TABLE_CACHE,
                new String[]{"data", "expire"}, "key = ?", new String[]{key}, null, null, null);
        try {
            if (cursor.moveToFirst() && cursor.getLong(1) > System.currentTimeMillis()) {
                return new String(cursor.getBlob(0));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 清除指定类型的所有缓存
     */
    public static void clearAllCache(Integer type) {
        mHelper.getWritableDatabase().delete(DBHelper.TABLE_CACHE, "type = ?",
                new String[]{String.valueOf(type)});
    }
}
