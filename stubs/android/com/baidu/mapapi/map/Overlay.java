// Stand-in for the map SDK, which no registry serves: an overlay added to a map.
package com.baidu.mapapi.map;

/**
 * One overlay on a map, made from the options it was added with.
 */
public class Overlay {
    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
