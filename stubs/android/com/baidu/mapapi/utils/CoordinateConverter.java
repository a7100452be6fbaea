// Stand-in for the map SDK, which no registry serves: converts plain coordinates to the map's by a fixed offset.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts a point to the map's coordinates. The map's system is shifted from the common one
 * by about 0.006 degrees north and 0.0065 degrees east; the fixed offset used here is that
 * approximation, good to a few tens of metres.
 */
public class CoordinateConverter {
    private LatLng point;

    public enum CoordType {
        COMMON
    }

    /**
     * Only common coordinates are converted, so the source type needs no keeping.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    public LatLng convert() {
        return new LatLng(point.latitude + 0.006, point.longitude + 0.0065);
    }
}
