// Stand-in for the push SDK, which no registry serves: handles commands that carry messages.
package cn.jpush.proto.common.imcommands;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.util.JLogger;
import cn.jpush.proto.common.commands.BaseCommand;

/**
 * Handles a received message command; the app uses no such messages, so it is logged.
 */
public class ImCommandHandler {

    public static void handle(Context context, Handler handler, BaseCommand command, byte[] data) {
        JLogger.debug("ImCommandHandler", "message command: " + command);
    }
}
