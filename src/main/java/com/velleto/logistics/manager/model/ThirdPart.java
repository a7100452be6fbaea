package com.velleto.logistics.manager.model;

import java.io.Serializable;

/**
 * A delivery party (third-party logistics).
 */
public class ThirdPart implements Serializable {
    private int id;
    private String name;//配送方名称
    private String phone;//配送方电话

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
    //endregion
}
