// Stand-in for the map SDK, which no registry serves: an icon given by its resource id.
package com.baidu.mapapi.map;

/**
 * A marker icon, held as a drawable resource id.
 */
public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
