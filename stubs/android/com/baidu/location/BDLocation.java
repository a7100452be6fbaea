// Stand-in for the location SDK, which no registry serves: one location report.
package com.baidu.location;

/**
 * One location report: a position, its city ("" when unknown) and whether a position was found.
 */
public class BDLocation {
    /**
     * A position was found (the platform's last known location).
     */
    public static final int TypeLastKnown = 1;
    /**
     * No position was found; latitude and longitude are 0.
     */
    public static final int TypeFailed = 0;

    private final double latitude;
    private final double longitude;
    private final String city;
    private final int locType;

    BDLocation(double latitude, double longitude, String city, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public int getLocType() {
        return locType;
    }
}
