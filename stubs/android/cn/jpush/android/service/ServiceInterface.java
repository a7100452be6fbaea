// Stand-in for the push SDK, which no registry serves: whether push was stopped.
package cn.jpush.android.service;

import android.content.Context;

/**
 * The state of the push service as the app set it.
 */
final class ServiceInterface {

    /**
     * The app never stops push, so it is never stopped.
     */
    static boolean isServiceStopped(Context context) {
        return false;
    }
}
