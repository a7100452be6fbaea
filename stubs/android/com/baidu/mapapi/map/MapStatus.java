// Stand-in for the map SDK, which no registry serves: the centre and zoom of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Where a map is centred and how far it is zoomed in.
 */
public class MapStatus {
    /**
     * The zoom of a new map, a street-level view.
     */
    static final float DEFAULT_ZOOM = 15f;

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = DEFAULT_ZOOM;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
