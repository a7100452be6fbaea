// Stand-in for the push SDK, which no registry serves: the steps of connecting to a push server, of which there is none.
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.SisInfo;

/**
 * Connects, registers and logs in to the push server. There is no push server, so there is no
 * server info, no connection opens and nothing registers or logs in.
 */
public class ConnectingHelper {

    /**
     * Tells the app that the push connection went up or down.
     */
    public static void sendConnectionChanged(Context context, ConnectionState state) {
        Intent intent = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        intent.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, state != ConnectionState.DISCONNECTED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Sends the message to its handler. The key the handler reads the connection id under is one
     * of the service's hidden strings, which the stand-in cannot name, so only the message goes.
     */
    public static void sendConnectionToHandler(Message message, long connId) {
        message.sendToTarget();
    }

    public static SisInfo sendSis(Context context) {
        return null;
    }

    public static boolean openConnection(Context context, long connId, SisInfo sisInfo) {
        return false;
    }

    public static boolean register(Context context, long connId, boolean needRegister) {
        return false;
    }

    /**
     * -1: the login failed.
     */
    public static int login(Context context, long connId) {
        return -1;
    }
}
