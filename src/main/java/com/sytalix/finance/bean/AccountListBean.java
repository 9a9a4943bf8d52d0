/*
 * Carries one account record as eight String fields behind plain getters and setters, with no
 * parsing, checks or defaults. Money, time and type values all stay as text. Code that sums
 * amounts, sorts by time or branches on type must convert them itself and handle null, since every
 * field is null until its setter is called.
 */
package com.sytalix.finance.bean;

public class AccountListBean {
    private String id;
    private String type;
    private String payWay;
    /**
     * Kept as text exactly as given. A value such as "100.00" is not checked or converted, and a
     * non-numeric value is stored just the same.
     */
    private String rechargeMoney;
    private String rechargeTime;
    private String typeInfo;
    private String orderNo;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(String typeInfo) {
        this.typeInfo = typeInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
