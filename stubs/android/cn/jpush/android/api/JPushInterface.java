// Stand-in for the push SDK, which no registry serves: keeps the alias and tags on the device and names the push broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * The push entry points. There is no push server: alias and tags are kept in the preferences
 * "push_registration" (keys "alias" and "tags") and every call answers 0 (success) on the main
 * thread.
 */
public class JPushInterface {
    /** Broadcast when a push notification is shown. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Broadcast when the user taps a push notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Broadcast when the push connection goes up or down. */
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION_CHANGE";
    /** Int extra: the id of the notification. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** String extra: the text of the notification. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** Boolean extra: whether the push connection is now up. */
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "push_registration";

    /**
     * With no push server there is nothing to start.
     */
    public static void init(Context context) {
    }

    /**
     * The stand-in writes no extra logs, so the mode is not kept.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        answer(callback, alias, null);
    }

    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet("tags", tags).apply();
        answer(callback, null, tags);
    }

    private static void answer(final TagAliasCallback callback, final String alias, final Set<String> tags) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
