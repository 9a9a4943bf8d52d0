/*
 * Holds a user's id and phone number as Strings, with a plain getter and setter for each and no
 * checks.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class GetUserInfoBean implements Serializable {
    private String id;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
