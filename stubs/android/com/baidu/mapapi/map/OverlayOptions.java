// Stand-in for the map SDK, which no registry serves: the base of the overlay builders.
package com.baidu.mapapi.map;

/**
 * Describes one overlay; overlays with a higher zIndex are drawn above the others.
 */
public abstract class OverlayOptions {
    int zIndex;
}
