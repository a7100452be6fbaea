// Stand-in for the push SDK, which no registry serves: a notification to show at a set time.
package cn.jpush.android.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A local notification: its id and the time (milliseconds) to show it at.
 */
public class JPushLocalNotification {
    private final long notificationId;
    private final long broadcastTime;

    public JPushLocalNotification(long notificationId, long broadcastTime) {
        this.notificationId = notificationId;
        this.broadcastTime = broadcastTime;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public String toJSON() {
        try {
            return new JSONObject().put("notificationId", notificationId).put("broadcastTime", broadcastTime).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
