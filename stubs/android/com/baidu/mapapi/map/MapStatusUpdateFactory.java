// Stand-in for the map SDK, which no registry serves: makes map status changes.
package com.baidu.mapapi.map;

/**
 * Makes map status changes.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
