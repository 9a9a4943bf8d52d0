/*
 * Holds three String values with snake_case names behind plain getters and setters. Nothing is
 * parsed, so the amount and time stay text and are null until set.
 */
package com.sytalix.finance.bean;

public class LoanNoticeBean {
    private String front_user_id;
    /**
     * Text, not a number, so sorting or summing needs parsing first: as strings, "1000" sorts
     * before "200".
     */
    private String invest_money;
    private String operate_time;

    public String getFront_user_id() {
        return front_user_id;
    }

    public void setFront_user_id(String front_user_id) {
        this.front_user_id = front_user_id;
    }

    public String getInvest_money() {
        return invest_money;
    }

    public void setInvest_money(String invest_money) {
        this.invest_money = invest_money;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }
}
