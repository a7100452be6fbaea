package com.velleto.logistics.manager.model;

import java.io.Serializable;

/**
 * A contact person of a receiver. typeValue uses the same codes as Material.
 */
public class Contact implements Serializable {
    private String name;
    private String phone;
    private int typeValue;  //0：未知，1：生产，2：营销

    //region ****get方法
    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getTypeValue() {
        return typeValue;
    }
    //endregion
}
