// Stand-in for the push SDK, which no registry serves: a logger over android.util.Log.
package cn.jpush.android.util;

import android.util.Log;

/**
 * Logs a tag and message through android.util.Log. The calls without arguments carry nothing
 * to write.
 */
public class JLogger {

    public static void verbose() {
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void requestError() {
    }

    public static void ioError() {
    }

    public static void pushError() {
    }

    public static void logException() {
    }
}
