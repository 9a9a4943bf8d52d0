/*
 * Describes one repayment bill: ids and serial number, timestamps, the money source and type, the
 * product name and the loan amount with interest still being repaid. Every value is a string with
 * a plain getter and setter, and nothing here parses, checks or links the fields.
 */
package com.sytalix.finance.bean;

public class RepaymentBillBean {
    private String id;
    private String createTime;
    private String moneySource;
    private String serialNum;
    private String type;
    /**
     * Unlike the other fields this one is snake_case, and its accessors keep the underscore;
     * renaming it changes getBorrow_product_name and setBorrow_product_name and any name-based
     * mapping of the field.
     */
    private String borrow_product_name;
    private String completeTime;
    /**
     * Amounts are kept as text, so any arithmetic on loanMoney or repayingInterest must first
     * parse them.
     */
    private String loanMoney;
    private String repayingInterest;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMoneySource() {
        return moneySource;
    }

    public void setMoneySource(String moneySource) {
        this.moneySource = moneySource;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBorrow_product_name() {
        return borrow_product_name;
    }

    public void setBorrow_product_name(String borrow_product_name) {
        this.borrow_product_name = borrow_product_name;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(String loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getRepayingInterest() {
        return repayingInterest;
    }

    public void setRepayingInterest(String repayingInterest) {
        this.repayingInterest = repayingInterest;
    }
}
