/*
 * Carries the three strings of a phone-binding request: channelUserName, phone and
 * verificationCode. Each is null until set and is not checked here.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class BindPhoneInputBean implements Serializable {
    private String channelUserName;
    private String phone;
    private String verificationCode;

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
