// Stand-in for the push SDK, which no registry serves: its registration state and keep-alive time, kept in memory.
package cn.jpush.android;

/**
 * The push client's state. With no push server this device is never registered.
 */
public class JPushConfig {
    private static long lastAliveCallTime = -1L;
    private static boolean registered;
    private static int registerErrorCode;

    /**
     * Seconds of the last keep-alive call, or -1 when none was made.
     */
    public static long getLastAliveCallTime() {
        return lastAliveCallTime;
    }

    public static void setLastAliveCallTime(long seconds) {
        lastAliveCallTime = seconds;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static int getRegisterErrorCode() {
        return registerErrorCode;
    }
}
