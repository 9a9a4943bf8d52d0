/*
 * One repayment record of money, sm, time and type strings, each with a plain getter and setter
 * and no validation or parsing.
 */
package com.sytalix.finance.bean;

public class RepaymentRecordBean {
    private String money;
    private String sm;
    private String time;
    private String type;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
