// Stand-in for the push SDK, which no registry serves: tells whether a pushed app version is installed.
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helpers for the notifications of pushed apps.
 */
public class NotificationScheduler {

    /**
     * True when the package is installed with this version name.
     */
    public static boolean isAvailable(String packageName, String versionName, Context context) {
        try {
            String installed = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return installed != null && installed.equals(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
