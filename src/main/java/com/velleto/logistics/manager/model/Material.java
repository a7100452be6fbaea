/*
 * Holds one material line of a delivery: identity, unit, price and tax, packaging weight and
 * volume, the quantity to deliver, values measured during delivery with their input hints, a
 * storage location, a selection flag and a type code. It is a plain serializable bean. Apart from
 * the three type predicates, isChecked and four getters that substitute a default for missing
 * text, every accessor reads or writes its field unchanged. Counts and measured values are kept as
 * strings while price, tax, weights and unit volume are doubles, so parsing and formatting happen
 * in the callers.
 */
package com.velleto.logistics.manager.model;

import java.io.Serializable;

public class Material implements Serializable {
    /**
     * Codes matched against typeValue by the predicates below; a value outside 0 to 2, such as 3,
     * makes isUnknown, isProduction and isMarketing all return false.
     */
    public static final int TYPEVALUE_UNKNOWN = 0;
    public static final int TYPEVALUE_PRODUCTION = 1;
    public static final int TYPEVALUE_MARKETING =2;

    private int id;    //ID
    private String unit;   //单位
    private double price;  //包装物单价
    private double tax;  //税费
    /**
     * Kept as text, unlike the numeric price and weight fields, so any arithmetic on it needs the
     * caller to parse it first.
     */
    private String count;  //数量
    private String manufacturers;   //厂家
    private String describe;    //描述
    private String name;    //名字
    private String specification;    //规格型号
    private double unitWeight;    //单个重量
    private double weight;    //重量
    private double unitSpace;    //单个体积
    private String code;    //物资编号
    private boolean split;    //可否拆分
    private int checked;    //1 选中，0 未选中
    private String deliveryCount;    //配送数量
    private String measureWeight;    //配送时测量的重量
    private String measureVolume;    //配送时测量的维度

    private String hintMeasureWeight;    //配送时提示录入的重量
    private String hintMeasureVolume;    //配送时提示录入的维度

    private boolean isModifedWeight;    //单位重量是否被修改过
    private boolean isModifedVolume;    //单位体积是否被修改过

    private String storeSpace;    //仓位

    private int typeValue;  //0：未知，1：生产，2：营销

    /**
     * Also true for a new instance whose type was never set, since an int field starts at 0.
     */
    public boolean isUnknown(){
        return this.typeValue == TYPEVALUE_UNKNOWN;
    }

    public boolean isProduction(){
        return this.typeValue == TYPEVALUE_PRODUCTION;
    }

    public boolean isMarketing(){
        return this.typeValue == TYPEVALUE_MARKETING;
    }


    //region ******get、set方法
    public void setId(int id) {
        this.id = id;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setManufacturers(String manufacturers) {
        this.manufacturers = manufacturers;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setUnitWeight(double unitWeight) {
        this.unitWeight = unitWeight;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getUnit() {
        return unit;
    }

    public double getPrice() {
        return price;
    }

    public double getTax() {
        return tax;
    }

    public String getCount() {
        return count;
    }

    public String getManufacturers() {
        return manufacturers;
    }

    public String getDescribe() {
        return describe;
    }

    public String getName() {
        return name;
    }

    /**
     * Both null and an empty string come back as the placeholder 无, so this getter never returns
     * null; a blank value such as a single space is returned as is, and the field itself still
     * holds the raw value.
     */
    public String getSpecification() {
        if(specification==null||"".equals(specification)){
            return "无";
        }else{
            return specification;
        }
    }

    public double getUnitWeight() {
        return unitWeight;
    }

    public String getCode() {
        return code;
    }

    public boolean isSplit() {
        return split;
    }

    /**
     * Only the value 1 counts as selected; 0 and any other integer, for example 2 or -1, read as
     * unchecked.
     */
    public boolean isChecked() {
        return checked == 1;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    /**
     * Maps null to an empty string so the value can go straight into text display, while an empty
     * or any other stored string passes through unchanged; getCount has no such fallback and can
     * return null.
     */
    public String getDeliveryCount() {
        if(deliveryCount==null){
            return "";
        }
        return deliveryCount;
    }

    public void setDeliveryCount(String deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    /**
     * Same null-to-empty fallback as getDeliveryCount, which getMeasureVolume repeats; the hint
     * getters below return null when unset.
     */
    public String getMeasureWeight() {
        if(measureWeight==null){
            return "";
        }
        return measureWeight;
    }

    public void setMeasureWeight(String measureWeight) {
        this.measureWeight = measureWeight;
    }

    public String getMeasureVolume() {
        if(measureVolume==null){
            return "";
        }
        return measureVolume;
    }

    public void setMeasureVolume(String measureVolume) {
        this.measureVolume = measureVolume;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getUnitSpace() {
        return unitSpace;
    }

    public void setUnitSpace(double unitSpace) {
        this.unitSpace = unitSpace;
    }

    public boolean isModifedVolume() {
        return isModifedVolume;
    }

    public void setIsModifedVolume(boolean isModifedVolume) {
        this.isModifedVolume = isModifedVolume;
    }

    public boolean isModifedWeight() {
        return isModifedWeight;
    }

    public void setIsModifedWeight(boolean isModifedWeight) {
        this.isModifedWeight = isModifedWeight;
    }

    public String getHintMeasureWeight() {
        return hintMeasureWeight;
    }

    public void setHintMeasureWeight(String hintMeasureWeight) {
        this.hintMeasureWeight = hintMeasureWeight;
    }

    public String getHintMeasureVolume() {
        return hintMeasureVolume;
    }

    public void setHintMeasureVolume(String hintMeasureVolume) {
        this.hintMeasureVolume = hintMeasureVolume;
    }

    public String getStoreSpace() {
        return storeSpace;
    }

    public void setStoreSpace(String storeSpace) {
        this.storeSpace = storeSpace;
    }

    /**
     * Returns the raw code without checking it against the three constants, so values other than
     * 0, 1 or 2 pass through.
     */
    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    //endregion
}
