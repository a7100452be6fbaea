// Stand-in for the push SDK, which no registry serves: one stored local notification.
package cn.jpush.android.data;

/**
 * One row of NotificationDbHelper; id 0 when the row was not found.
 */
public class NotificationRecord {
    long id;
    int status;
    String content;
    long broadcastTime;
    long addTime;

    public long getId() {
        return id;
    }

    /**
     * 1 while the notification waits to be shown, 0 after.
     */
    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public long getAddTime() {
        return addTime;
    }
}
