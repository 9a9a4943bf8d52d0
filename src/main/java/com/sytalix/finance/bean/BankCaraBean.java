/*
 * Carries a bank card entry as six String fields behind getters and setters that store values
 * without checks. Every field starts as null.
 */
package com.sytalix.finance.bean;

public class BankCaraBean {
    private String id;
    private String bankName;
    private String bankNo;
    private String imgUrl;
    /**
     * A String rather than a boolean, so callers compare its text. A null or unexpected value is
     * kept as is.
     */
    private String isSalary;
    private String type;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsSalary() {
        return isSalary;
    }

    public void setIsSalary(String isSalary) {
        this.isSalary = isSalary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
