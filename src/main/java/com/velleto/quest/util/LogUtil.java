/*
 * Writes debug-level logcat messages under the fixed tag quest unless a tag is passed in.
 */
package com.velleto.quest.util;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {

    private static final String TAG = "quest";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
