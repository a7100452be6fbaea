// Stand-in for the push SDK, which no registry serves: reads parts of a URL.
package cn.jpush.android.util;

/**
 * URL helpers.
 */
public class UrlUtil {

    /**
     * The suffix of the URL's last path segment from its dot (".png"), or "" when it has none.
     */
    public static String getFileSuffix(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
