/*
 * Read-only holder of a money amount, a time and a status, all as strings; it has no setters or
 * constructor, so its values cannot be set through its own methods.
 */
package com.sytalix.finance.bean;

public class RechargeDetialBean {
    private String money;
    private String time;
    private String status;

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
