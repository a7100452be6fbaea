/*
 * Serializable bean pairing a named item and its id with two counts, emergency and normal, each
 * read and written unchanged.
 */
package com.velleto.logistics.manager.model;

import java.io.Serializable;

public class StatisticsDistribution implements Serializable {
    private int id;//id
    /**
     * Both counts start at 0 and no total is derived here, so a sum such as 3 + 5 = 8 is left to
     * the caller.
     */
    private int emergencyCount;
    private int nomalCount;

    private String name;

    //region ****get、set方法
    public void setId(int id) {
        this.id = id;
    }

    public void setEmergencyCount(int emergencyCount) {
        this.emergencyCount = emergencyCount;
    }

    public void setNomalCount(int nomalCount) {
        this.nomalCount = nomalCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getEmergencyCount() {
        return emergencyCount;
    }

    public int getNomalCount() {
        return nomalCount;
    }

    public String getName() {
        return name;
    }

    //endregion
}
