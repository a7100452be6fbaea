// Stand-in for the push SDK, which no registry serves: the service that holds a push download and its notification.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.data.PushData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the pushed item being downloaded (entity) and shows its progress in a notification.
 */
public class DownloadService extends Service {
    /** Items being downloaded. */
    static final List<PushData> downloadingEntities = Collections.synchronizedList(new LinkedList<PushData>());
    /** Items waiting for their download. */
    static final List<PushData> pending = Collections.synchronizedList(new LinkedList<PushData>());

    NotificationManager notificationManager;
    PushData entity;
    /** Each message's what is a notification id to remove. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            notificationManager.cancel(message.what);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    final void updateProgress(PushData entity, int notificationId, long downloaded, long total) {
        notificationManager.notify(notificationId, new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(entity.name)
                .setProgress(100, (int) (downloaded * 100 / total), false)
                .build());
    }

    /**
     * Ends a download that stopped with the code: the item leaves the list.
     */
    static void finishDownload(DownloadService service, int notificationId, PushData entity, int code) {
        downloadingEntities.remove(entity);
        stopIfIdle(service, entity);
    }

    /**
     * After a download ends, the service stops when no other is running.
     */
    static void stopIfIdle(DownloadService service, PushData entity) {
        if (downloadingEntities.isEmpty()) {
            service.stopSelf();
        }
    }
}
