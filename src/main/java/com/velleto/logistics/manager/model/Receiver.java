package com.velleto.logistics.manager.model;

import java.io.Serializable;

/**
 * A receiving party with its address and location.
 */
public class Receiver implements Serializable {
    private int id;
    private String name;//收货方名称
    private String phone;//收货方电话
    private String address;//收货地址
    private double latitude;//纬度
    private double longitude;//经度

    //region ****get方法
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
    //endregion
}
