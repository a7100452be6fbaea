// Stand-in for the push SDK, which no registry serves: decides which message types are dropped.
package cn.jpush.android.helpers;

/**
 * Filters received messages by type.
 */
public class MessageFilter {

    /**
     * No type is filtered out.
     */
    public static boolean isFiltered(int type) {
        return false;
    }
}
