// Stand-in for the map SDK, which no registry serves: there is nothing to set up before a map is shown.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Starts the map SDK.
 */
public class SDKInitializer {

    /**
     * The stand-in map needs no set-up, so this does nothing.
     */
    public static void initialize(Context context) {
    }
}
