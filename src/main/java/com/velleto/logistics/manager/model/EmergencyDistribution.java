package com.velleto.logistics.manager.model;

import java.io.Serializable;
import java.util.List;

/**
 * An emergency distribution being put together: the materials, the delivery party, the receiver
 * and the requested date, carried from the mailing info screen to the detail screen.
 */
public class EmergencyDistribution implements Serializable {
    private List<Material> materialList;
    private int thirdPartId;//配送方ID
    private int receiverId;//收货方ID
    private String reqDate;//预计到达时间

    private String pname;//配送方名称
    private String pphone;//配送方电话
    private String rname;//收货方名称
    private String rphone;//收货方电话
    private String raddress;//收货地址

    //region ****get、set方法
    public List<Material> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<Material> materialList) {
        this.materialList = materialList;
    }

    public int getThirdPartId() {
        return thirdPartId;
    }

    public void setThirdPartId(int thirdPartId) {
        this.thirdPartId = thirdPartId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public String getReqDate() {
        return reqDate;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPphone() {
        return pphone;
    }

    public void setPphone(String pphone) {
        this.pphone = pphone;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setRphone(String rphone) {
        this.rphone = rphone;
    }

    public String getRaddress() {
        return raddress;
    }

    public void setRaddress(String raddress) {
        this.raddress = raddress;
    }
    //endregion
}
