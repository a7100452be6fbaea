/*
 * Static constants for storage paths, cache expiry and type, and page size, shared across the app.
 */
package com.velleto.logistics.manager;

import android.os.Environment;

/**
 * 常量配置
 */
public class Config {

    public static final String TAG = "Logistics-manager";

    /**
     * Paths are fixed once, at class load, from the external storage root; the cache folder is
     * hidden by its leading dot.
     */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/logistics-manager-zs/";

    public static final String UPDATE_APK_PAHT = BASE_DIR + "/update";

    public static final String CACHE_DIR = BASE_DIR + ".cache/";

    // 用户缓存有效时间
    public static final Integer MAX_CACHE_EXPIRE = Integer.MAX_VALUE;

    // 用户缓存类型
    public static final Integer CACHE_TYPE_USER = 1;

    public static final Integer PAGESIZE = 10;

}
