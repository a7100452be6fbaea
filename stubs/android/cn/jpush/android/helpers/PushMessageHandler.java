// Stand-in for the push SDK, which no registry serves: handles a received push message.
package cn.jpush.android.helpers;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.util.JLogger;
import cn.jpush.proto.common.commands.BaseCommand;

/**
 * Handles a push message command; with no push server none arrives, and one is only logged.
 */
public class PushMessageHandler {

    public static void handle(Context context, Handler handler, long connId, BaseCommand command) {
        JLogger.debug("PushMessageHandler", "push message on " + connId + ": " + command);
    }
}
