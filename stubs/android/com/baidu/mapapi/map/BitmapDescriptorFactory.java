// Stand-in for the map SDK, which no registry serves: makes icons from resource ids.
package com.baidu.mapapi.map;

/**
 * Makes marker icons.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
