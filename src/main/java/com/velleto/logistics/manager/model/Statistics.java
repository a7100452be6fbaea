/*
 * Holds one statistics entry as an id key with text and value strings, and maps the known ids to
 * fixed display titles. The ID_ constants serve as the case labels of getTitle, so a new statistic
 * needs both a constant and a matching case.
 */
package com.velleto.logistics.manager.model;

import java.io.Serializable;

public class Statistics implements Serializable {
    private String id;//id
    private String text;
    /**
     * The value is a string for every statistic, so any numeric use requires parsing it first.
     */
    private String value;

    public static final String ID_OUTSTOREORDER = "outStoreOrder";        //移库单数量
    public static final String ID_DISTRIBUTION = "distribution";          //配送单数量
    public static final String ID_DISTRIBUTIONVALUE = "distributionValue";//配送物资价值总额(元)

    public static final String ID_DISPATCHINGCOUNT = "dispatchingCount";//共调度车次(次)
    public static final String ID_DISTRIBUTHOURS = "distributHours";//配送实际用时(小时)
    public static final String ID_DISPATCHINGCOST = "dispatchingCost";//配送费用统计(元)

    public static final String ID_STARAVG= "starAvg";//评价统计

    /**
     * Any id without a case gives an empty title; a null id throws NullPointerException, because
     * switching on a String calls hashCode on it.
     */
    public String getTitle(){
        String title = "";
        switch (id){
            case ID_OUTSTOREORDER:
                title = "移库单数量";
                break;
            case ID_DISTRIBUTION:
                title = "配送单数量";
                break;
            case ID_DISTRIBUTIONVALUE:
                title = "配送物资价值总额(元)";
                break;
            case ID_DISPATCHINGCOUNT:
                title = "共调度车次(次)";
                break;
            case ID_DISTRIBUTHOURS:
                title = "配送实际用时(小时)";
                break;
            case ID_DISPATCHINGCOST:
                title = "配送费用统计(元)";
                break;
            case ID_STARAVG:
                title = "评价统计";
                break;
        }
        return title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
