/*
 * Describes one bank card in a list: id, card number, issuing bank name, image URL and phone, plus
 * reason and timeMessage texts and a canUse flag. Every field except canUse is a string.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class BankcardListBean implements Serializable {
    private String id;
    /**
     * Kept as text, so leading zeros and long digit runs stay unchanged.
     */
    private String cardNumber;
    private String issueBankName;
    private String imgUrl;
    private String phoneNum;
    private String reason;
    private String timeMessage;
    /**
     * An int, so an unset value reads as 0. No code here reads the number.
     */
    private int canUse;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getIssueBankName() {
        return issueBankName;
    }

    public void setIssueBankName(String issueBankName) {
        this.issueBankName = issueBankName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTimeMessage() {
        return timeMessage;
    }

    public void setTimeMessage(String timeMessage) {
        this.timeMessage = timeMessage;
    }

    public int getCanUse() {
        return canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }
}
