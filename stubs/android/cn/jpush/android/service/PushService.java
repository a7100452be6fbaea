// Stand-in for the push SDK, which no registry serves: the push service, keeping its connection id and logging its events.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.util.JLogger;
import cn.jpush.proto.common.commands.RequestCommand;

/**
 * The push service. There is no push server, so it only keeps the current connection id and the
 * request waiting to go, and logs the rest.
 */
public class PushService extends Service {
    private static final String TAG = "PushService";
    static int sEventType;
    static String sEventSource;
    static String sEventExtra;

    WorkerThread workerThread;
    long currentConnId;
    RequestCommand pendingRequest;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static void handleSwitch(PushService service, boolean on) {
        JLogger.info(TAG, "push switched " + (on ? "on" : "off"));
    }

    /**
     * Sends the waiting request, if any, and forgets it.
     */
    static void handleRequest(PushService service, RequestCommand request) {
        if (request != null) {
            service.workerThread.sendCommand(request, 0);
        }
        service.pendingRequest = null;
    }

    static void onExternalRequest(PushService service) {
        JLogger.debug(TAG, "external request");
    }

    static void onConnectionCreated(PushService service, long connId) {
        service.currentConnId = connId;
    }

    static void onConnectionClosed(PushService service, long connId) {
        if (service.currentConnId == connId) {
            service.currentConnId = 0L;
        }
    }

    static void onLoggedIn(PushService service, long connId) {
        JLogger.info(TAG, "logged in on " + connId);
    }

    static void onLoginFailed(PushService service, long connId, int code) {
        JLogger.warn(TAG, "login failed on " + connId + ": " + code);
    }

    static void onResultReceived(PushService service, long connId) {
        JLogger.debug(TAG, "result on " + connId);
    }

    void runDelayedCheck() {
        JLogger.debug(TAG, "delayed check");
    }

    /**
     * The thread that talks to the push server; with none, what it is given is logged.
     */
    static class WorkerThread extends Thread {

        void handleCommand(long connId, Object command) {
            JLogger.debug(TAG, "command on " + connId + ": " + command);
        }

        void sendCommand(RequestCommand command, int timeout) {
            JLogger.debug(TAG, "no server to send " + command);
        }
    }
}
