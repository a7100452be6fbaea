// Stand-in for the push SDK, which no registry serves: names the push service and describes a download for reports.
package cn.jpush.android.util;

import android.content.ComponentName;
import android.content.Context;

import cn.jpush.android.service.PushService;

import java.util.Collections;
import java.util.List;

/**
 * Component helpers of the push client.
 */
public class ComponentUtil {

    /**
     * The push services to keep alive: this app's own.
     */
    public static List<ComponentName> getServiceComponents(Context context) {
        return Collections.singletonList(new ComponentName(context, PushService.class));
    }

    /**
     * The extra text of a failed download's report: its URL.
     */
    public static String getExtraInfo(Context context, String url) {
        return url;
    }
}
