// Stand-in for the push SDK, which no registry serves: its fixed values.
package cn.jpush.android;

/**
 * Fixed values of the push client.
 */
public class JPushConstants {
    /** Names this client in its logs. */
    public static final String CLIENT_TAG = "android";
}
