/*
 * Models a delivery order for tracking, with the same status constants, predicates and status text
 * as Record but without vehicle or cost data. Status is an int compared with the constants, and
 * getStatusStr builds its label from the predicates. The material list is bound to the JSON key
 * list and holds the inner Track.Material, a non-static class that shadows the top-level model
 * Material here. Apart from the status helpers, every accessor reads or writes its field
 * unchanged.
 */
package com.velleto.logistics.manager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Track implements Serializable {
    /**
     * No predicate matches -1, so a track holding it shows an empty status string; only 0, 1 and 2
     * get labels.
     */
    public static final int ALLDISTRIBUTION = -1; //全部
    public static final int NODISTRIBUTION = 0; //未配送
    public static final int DISTRIBUTIONING = 1;//  配送中
    public static final int DISTRIBUTIOND = 2;//  配送完成


    private int id;
    private String name;
    private String address;
    private int status;

    private String driverTel;
    private String contactsName;
    private String identifyCode;

    private String finishDate;
    private String driverName;
    private int stars;
    private String review;
    /**
     * Gson fills this from the JSON array named list. Because Track.Material is an inner class, a
     * line is created from an enclosing Track, as in track.new Material(), and keeps a reference
     * to it, so Java serialization of a line also writes that Track.
     */
    @SerializedName("list")
    private List<Material> materialList;
    private String receivingPartyName;
    private String receivingPartyTel;
    private String receivingPartyAddress;

    private String reqDate;//配送开始日期

    private String createDate;
    private int rreceiverId;

    /**
     * Checks 0, 1 and 2 in that order and returns the waiting, in-progress or finished label; any
     * other value, such as -1 or 3, gives an empty string rather than null.
     */
    public String getStatusStr(){
        if(isNoDistribution()){
            return "等待配送";
        }else if(isDistributioning()){
            return  "正在配送";
        }else if(isDistributiond()){
            return  "配送完成";
        }else{
            return  "";
        }
    }

    public boolean isNoDistribution(){
        return  this.status == NODISTRIBUTION;
    }

    public boolean isDistributioning(){
        return  this.status == DISTRIBUTIONING;
    }


    public boolean isDistributiond(){
        return  this.status == DISTRIBUTIOND;
    }




    //region ****get、set方法

    public void setId(int id) {
        this.id = id;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Accepts any int without checking; only 0, 1 and 2 produce a status label, others show blank.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setReceivingPartyTel(String receivingPartyTel) {
        this.receivingPartyTel = receivingPartyTel;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    private String code;    //配送单编号


    public void setCode(String code) {
        this.code = code;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setMaterialList(List<Material> materialList) {
        this.materialList = materialList;
    }


    public int getId() {
        return id;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public String getReceivingPartyTel() {
        return receivingPartyTel;
    }

    public String getReqDate() {
        return reqDate;
    }


    public String getDriverName() {
        return driverName;
    }


    public String getCode() {
        return code;
    }

    public int getStars() {
        return stars;
    }

    public String getReview() {
        return review;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this track; it is null
     * when never set.
     */
    public List<Material> getMaterialList() {
        return materialList;
    }
    //endregion


    public class Material implements Serializable{
        //region ****get、set方法
        private int id;
        private String unit;    //单位
        /**
         * Weight is text here, as is count, so any arithmetic needs parsing; the top-level
         * Material keeps unit weight as a double.
         */
        private String weight;  //单个重量
        private String count;   //数量
        private String name;    //名字

        public void setId(int id) {
            this.id = id;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getUnit() {
            return unit;
        }

        public String getWeight() {
            return weight;
        }

        public String getCount() {
            return count;
        }

        public String getName() {
            return name;
        }
        //endregion

        private  int typeValue;  //0：未知，1：生产，2：营销

        /**
         * Same 0, 1, 2 codes as the top-level Material, but with no predicates here, so callers
         * compare the number directly.
         */
        public int getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(int typeValue) {
            this.typeValue = typeValue;
        }
    }

    public String getReceivingPartyAddress() {
        return receivingPartyAddress;
    }

    public void setReceivingPartyAddress(String receivingPartyAddress) {
        this.receivingPartyAddress = receivingPartyAddress;
    }

    public String getReceivingPartyName() {
        return receivingPartyName;
    }

    public void setReceivingPartyName(String receivingPartyName) {
        this.receivingPartyName = receivingPartyName;
    }


    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public int getRreceiverId() {
        return rreceiverId;
    }

    public void setRreceiverId(int rreceiverId) {
        this.rreceiverId = rreceiverId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
