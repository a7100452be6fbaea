// Stand-in for the location SDK, which no registry serves: the options of a location client, kept as set.
package com.baidu.location;

/**
 * What a LocationClient is asked to report. The stand-in reports the same whatever is set.
 */
public class LocationClientOption {
    boolean needAddress;
    boolean openGps;
    boolean locationNotify;
    boolean enableSimulateGps;
    boolean needLocationDescribe;
    boolean needLocationPoiList;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }
}
