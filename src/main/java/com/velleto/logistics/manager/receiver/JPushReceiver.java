/*
 * Handles broadcasts from the JPush SDK. Each received intent has its action and extras logged,
 * and only a tap on a notification goes further: it brings up the login screen when the app is not
 * in the foreground. Any exception thrown during handling is caught and its stack trace printed,
 * so it never leaves onReceive.
 */
package com.velleto.logistics.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.activity.common.LoginActivity;

/**
 * 极光推送消息接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    public JPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action check, so an intent with no extras throws there,
            // and the catch below skips the notification handling as well.
            Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                //应用不在前台时，点击通知打开登录界面
                if (AppContext.getInstance().isAppOnForeground()) {
                    // A tap while the app is already in the foreground does nothing, so the
                    // current screen stays in place.
                    return;
                }
                Intent i = new Intent(context, LoginActivity.class);
                // NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP
                // finishes the activities above an existing LoginActivity in that task instead of
                // stacking another copy.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each extra is read with a typed getter: the notification id as an int, the
        // connection-change flag as a boolean and every other key as a String.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
