// Stand-in for the push SDK, which no registry serves: the state of the push connection.
package cn.jpush.android.service;

/**
 * The push connection's state as told to the app.
 */
public enum ConnectionState {
    DISCONNECTED
}
