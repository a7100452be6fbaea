/*
 * Serializable bean for a delivery destination: its latitude and longitude as doubles, its address
 * and the route text from start to end, each read and written unchanged.
 */
package com.velleto.logistics.manager.model;

import java.io.Serializable;

public class Route implements Serializable {
    /**
     * Unset coordinates stay 0.0, which is also a valid position, so 0.0 cannot by itself mark a
     * missing point.
     */
    private double tailLatitude;//终点纬度
    private double tailLongitude;//终点经度

    private String address;//终点地址
    private String route;//起点到终点的路线

    //region ****get、set方法
    public void setTailLatitude(double tailLatitude) {
        this.tailLatitude = tailLatitude;
    }

    public void setTailLongitude(double tailLongitude) {
        this.tailLongitude = tailLongitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public double getTailLatitude() {
        return tailLatitude;
    }

    public double getTailLongitude() {
        return tailLongitude;
    }

    public String getAddress() {
        return address;
    }

    public String getRoute() {
        return route;
    }
    //endregion
}
