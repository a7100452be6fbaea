/*
 * Static helpers built on the application singleton. They read connectivity from
 * ConnectivityManager and the version code and name from the app's own PackageInfo. They also
 * start the SMS and dial screens from an Activity using smsto: and tel: URIs.
 */
package com.velleto.quest.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.velleto.quest.BaseApplication;

/**
 * Network state, app version and the phone's SMS and dial screens.
 */
public class DeviceUtil {

    public static boolean hasInternet() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as offline.
        return info != null && info.isConnected();
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    private static PackageInfo getPackageInfo() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            // Flags 0 asks for the basic package info, which already carries versionCode and
            // versionName.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
    }

    /**
     * 打开发短信界面
     */
    public static void openSMS(Activity activity, String body, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body pre-fills the message text, and the phone number goes into the URI exactly as
        // given.
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }

    /**
     * 打开拨号界面
     */
    public static void openDial(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
