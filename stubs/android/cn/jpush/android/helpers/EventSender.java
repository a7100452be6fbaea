// Stand-in for the push SDK, which no registry serves: reports push events, here to the log.
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.util.JLogger;

/**
 * Reports events of the push client. There is no report server, so they are logged.
 */
public class EventSender {

    public static void send(Context context, boolean now, int type, String source, String extra) {
        JLogger.debug("EventSender", "event " + type + " from " + source + ": " + extra);
    }

    public static void sendEvent(String messageId, int code, String extra, Context context) {
        JLogger.debug("EventSender", "message " + messageId + " code " + code + ": " + extra);
    }
}
