package com.velleto.logistics.manager.model;

import java.io.Serializable;

/**
 * A place found by the suggestion search, picked as the location of a new receiver.
 */
public class SearchReceiver implements Serializable {
    private String addressName;//地址名称
    private double latitude;//纬度
    private double longitude;//经度

    public SearchReceiver(String addressName, double latitude, double longitude) {
        this.addressName = addressName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    //region ****get方法
    public String getAddressName() {
        return addressName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
    //endregion
}
