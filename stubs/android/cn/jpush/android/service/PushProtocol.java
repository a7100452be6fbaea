// Stand-in for the push SDK, which no registry serves: the push connection calls, with no server behind them.
package cn.jpush.android.service;

/**
 * The push connection. There is no push server: no connection is made (id 0) and nothing is
 * received (-1).
 */
final class PushProtocol {

    static long InitConn() {
        return 0L;
    }

    static long Close(long connId) {
        return 0L;
    }

    static int RecvPush(long connId, byte[] buffer, int timeoutSeconds) {
        return -1;
    }
}
