/*
 * Models a delivery order as bound from JSON by Gson: receiving party, contacts, driver, status,
 * rating, dates, main and auxiliary vehicle data and costs, a material cost block and a list of
 * material lines. The int status is compared with the class constants by three predicates, and
 * getStatusStr builds its display text on top of them. getCarCostAmount and
 * MaterialCost.getMaterialCostAmount each add two stored doubles into a total. The material list
 * is bound to the JSON key list and holds the nested Record.Material, which shadows the top-level
 * model Material inside this class.
 */
package com.velleto.logistics.manager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Record implements Serializable {
    /**
     * Not matched by any predicate, so a record carrying -1 shows an empty status string; 0, 1 and
     * 2 are the only values getStatusStr labels.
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
     * Gson reads the JSON array named list into this field; Material here resolves to the nested
     * static class below, which has only id, unit, weight, count, name and typeValue.
     */
    @SerializedName("list")
    private List<Material> materialList;
    private String receivingPartyName;
    private String receivingPartyTel;
    private String receivingPartyAddress;
    private String distributionDate;

    private String reqDate;//配送开始日期
    private double carCost;  //车辆费用
    /**
     * The auxiliary vehicle fields are declared as Object, so the stored value has no fixed type
     * and callers must check its runtime type before using it.
     */
    private Object assitCarNum;    //辅助车辆车号
    private Object assitCarTypeName;    //辅助车辆车型
    private Object assitDriver;         //辅助车辆司机
    private int assitDriverId;          //辅助车辆司机Id
    /**
     * Adds main and auxiliary vehicle cost, for example 300.0 + 120.0 gives 420.0; either part
     * left unset counts as 0.0, so the total is never missing.
     */
    public double getCarCostAmount() {
        return carCost + assitCarCost;
    }

    private double assitCarCost;  //辅助车辆费用
    private MaterialCost materialCost;    //物资费用

    private String createDate;
    private int rreceiverId;

    /**
     * Checks 0, 1 and 2 in that order and returns the waiting, in-progress or finished label; any
     * other status, including ALLDISTRIBUTION, yields an empty string rather than null.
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

    public void setAssitCarTypeName(Object assitCarTypeName) {
        this.assitCarTypeName = assitCarTypeName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReceivingPartyName(String receivingPartyName) {
        this.receivingPartyName = receivingPartyName;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    private String code;    //配送单编号

    public void setCode(String code) {
        this.code = code;
    }

    public void setAssitDriverId(int assitDriverId) {
        this.assitDriverId = assitDriverId;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAssitDriver(Object assitDriver) {
        this.assitDriver = assitDriver;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setMaterialCost(MaterialCost materialCost) {
        this.materialCost = materialCost;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    /**
     * The int argument is widened into the double field, so this setter can only store whole
     * amounts such as 150, and a cost like 150.5 cannot be passed through it; setAssitCarCost
     * behaves the same way.
     */
    public void setCarCost(int carCost) {
        this.carCost = carCost;
    }

    public void setAssitCarNum(Object assitCarNum) {
        this.assitCarNum = assitCarNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAssitCarCost(int assitCarCost) {
        this.assitCarCost = assitCarCost;
    }

    public void setDistributionDate(String distributionDate) {
        this.distributionDate = distributionDate;
    }

    public void setReceivingPartyTel(String receivingPartyTel) {
        this.receivingPartyTel = receivingPartyTel;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setReceivingPartyAddress(String receivingPartyAddress) {
        this.receivingPartyAddress = receivingPartyAddress;
    }

    public void setMaterialList(List<Material> materialList) {
        this.materialList = materialList;
    }

    public Object getAssitCarTypeName() {
        return assitCarTypeName;
    }

    public int getStatus() {
        return status;
    }

    public String getReceivingPartyName() {
        return receivingPartyName;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public String getCode() {
        return code;
    }

    public int getAssitDriverId() {
        return assitDriverId;
    }

    public String getReqDate() {
        return reqDate;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public int getId() {
        return id;
    }

    public Object getAssitDriver() {
        return assitDriver;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public MaterialCost getMaterialCost() {
        return materialCost;
    }

    public int getStars() {
        return stars;
    }

    public double getCarCost() {
        return carCost;
    }

    public Object getAssitCarNum() {
        return assitCarNum;
    }

    public String getName() {
        return name;
    }

    public double getAssitCarCost() {
        return assitCarCost;
    }

    public String getDistributionDate() {
        return distributionDate;
    }

    public String getReceivingPartyTel() {
        return receivingPartyTel;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getReview() {
        return review;
    }

    public String getReceivingPartyAddress() {
        return receivingPartyAddress;
    }

    public List<Material> getMaterialList() {
        return materialList;
    }
    //endregion

    public static class MaterialCost implements Serializable {
        /**
         * Price and tax totals for the materials of one order, each stored as double though their
         * setters take float.
         */
        private double price;   //物资总价
        private double tax;   //物资税费
        private String code;    //物资对应的配送单号

        /**
         * Adds price and tax, for example 1000.0 + 130.0 gives 1130.0; both default to 0.0, so an
         * unset block totals 0.0.
         */
        public double getMaterialCostAmount() {
            return price + tax;
        }

        /**
         * Widening the float argument keeps only float precision, so 0.1f is stored as about
         * 0.10000000149 rather than 0.1; setTax does the same.
         */
        public void setPrice(float price) {
            this.price = price;
        }

        public void setTax(float tax) {
            this.tax = tax;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getPrice() {
            return price;
        }

        public double getTax() {

            return tax;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Slim material line used by the order list: weight and count are strings here, unlike the
     * doubles in the top-level Material, and typeValue uses the same 0, 1, 2 codes but has no
     * predicates.
     */
    public static class Material implements Serializable {
        //region ****get、set方法
        private int id;
        private String unit;    //单位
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
         * Returns the code unchecked; with no isProduction-style helpers in this class, callers
         * compare the number themselves.
         */
        public int getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(int typeValue) {
            this.typeValue = typeValue;
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getRreceiverId() {
        return rreceiverId;
    }

    public void setRreceiverId(int rreceiverId) {
        this.rreceiverId = rreceiverId;
    }
}
