/*
 * Describes one bank card with thirteen String fields, a list of BankLimit entries and a boolean
 * check flag, all behind plain getters and setters. The limits list is shared by reference: the
 * setter keeps the list it is given and the getter hands back that same object. Adding to or
 * clearing the returned list therefore changes the card itself. The check flag reads false until
 * setCheck(true) is called.
 */
package com.sytalix.finance.bean;

import java.util.List;

public class BankCardBean {
    private String id;
    private String bankName;
    private String bankNo;
    private String bankContent;
    private String imgName;
    private String imgUrl;
    private String openName;
    private String payClass;
    private String phoneNum;
    private String bankCode;
    private String bankId;
    private String type;
    private String userId;
    /**
     * Null until setBankLimit runs, so callers iterating it must check for null first. A null list
     * and an empty list are different states here.
     */
    private List<BankLimit> bankLimit;
    /**
     * A primitive, so it always has a value; false is both the default and the explicit "off"
     * state.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankContent() {
        return bankContent;
    }

    public void setBankContent(String bankContent) {
        this.bankContent = bankContent;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public String getPayClass() {
        return payClass;
    }

    public void setPayClass(String payClass) {
        this.payClass = payClass;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up on this card.
     */
    public List<BankLimit> getBankLimit() {
        return bankLimit;
    }

    /**
     * Keeps the caller's list reference as is, including null.
     */
    public void setBankLimit(List<BankLimit> bankLimit) {
        this.bankLimit = bankLimit;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
