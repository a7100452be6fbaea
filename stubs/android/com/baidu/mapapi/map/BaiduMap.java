// Stand-in for the map SDK, which no registry serves: a map that keeps its overlays and status.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView: its overlays, ordered by zIndex, and its status.
 */
public class BaiduMap {
    final List<Overlay> overlays = new ArrayList<>();
    private final MapView view;
    private MapStatus status = new MapStatus(null, MapStatus.DEFAULT_ZOOM);

    BaiduMap(MapView view) {
        this.view = view;
    }

    /**
     * Adds an overlay above those of the same or a lower zIndex.
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        int i = overlays.size();
        while (i > 0 && overlays.get(i - 1).options.zIndex > options.zIndex) {
            i--;
        }
        overlays.add(i, overlay);
        view.invalidate();
        return overlay;
    }

    /**
     * Removes every overlay.
     */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return status;
    }
}
