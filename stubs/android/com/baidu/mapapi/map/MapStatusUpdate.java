// Stand-in for the map SDK, which no registry serves: a change of map status.
package com.baidu.mapapi.map;

/**
 * A change to apply to a map: the new status.
 */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
