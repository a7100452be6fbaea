// Stand-in for the push SDK, which no registry serves: the answer to an alias or tag call.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Receives the outcome of setAlias or setTags; responseCode 0 means success.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
