/*
 * Schedules and cancels a repeating alarm that starts a given service with a given action. Both
 * calls build their PendingIntent the same way, so stopping matches what starting registered.
 */
package com.velleto.logistics.manager.util.polling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮询工具：starts a service every few seconds through AlarmManager.
 */
public class PollingUtils {

    /**
     * 开启轮询服务. The first start comes one interval from now.
     */
    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Seconds become milliseconds as a long: 5 gives 5000, so the first start comes 5000 ms of
        // elapsed time from now and then every 5000 ms.
        long interval = seconds * 1000L;
        // ELAPSED_REALTIME counts from boot and does not wake a sleeping device, so a start that
        // falls due during sleep waits until the device wakes.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval,
                getPendingIntent(context, cls, action));
    }

    /**
     * 停止轮询服务
     */
    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(getPendingIntent(context, cls, action));
    }

    private static PendingIntent getPendingIntent(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Request code 0 and an Intent with the same class and action yield the same
        // PendingIntent, which is what lets cancel in stopPollingService find it.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
