// Stand-in for the push SDK, which no registry serves: shows one stored local notification when its time comes.
package cn.jpush.android.service;

import android.database.Cursor;

import cn.jpush.android.data.NotificationDbHelper;
import cn.jpush.android.data.NotificationRecord;

/**
 * Broadcasts the stored notification of this id if it still waits, and marks it shown.
 */
final class NotificationRunnable implements Runnable {
    private final NotificationStore store;
    private final long notificationId;

    NotificationRunnable(NotificationStore store, long notificationId) {
        this.store = store;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        NotificationDbHelper db = new NotificationDbHelper(store.context);
        NotificationRecord record = new NotificationRecord();
        db.open();
        Cursor cursor = db.queryById(notificationId, 0);
        try {
            NotificationDbHelper.fillRecord(cursor, record);
        } finally {
            cursor.close();
        }
        if (record.getId() == notificationId && record.getStatus() == 1) {
            store.sendNotificationBroadcast(store.context, record.getContent(), store.packageName, "");
            db.update(notificationId, 0, 0, 0, record.getContent(), record.getBroadcastTime(), record.getAddTime());
        }
        db.close();
    }
}
