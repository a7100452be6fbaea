package com.velleto.logistics.manager.util;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置相关工具
 */
public class LocationUtil {

    /**
     * Parses a route: points separated by ";", each "longitude,latitude". Returns null when a point
     * cannot be read, for example "116.4;39.9".
     */
    public static List<LatLng> getLocations(String route) {
        List<LatLng> list = new ArrayList<>();
        try {
            for (String point : route.split(";")) {
                if (point.trim().isEmpty()) {
                    continue;
                }
                String[] lngLat = point.split(",");
                list.add(new LatLng(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim())));
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
