/*
 * Holds a picture entry: a name, two address Strings and an int status that is 0 until set. The
 * bean stores values as given and does not relate address to toAddress.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class PicturesBean implements Serializable {
    private String name;
    private String address;
    private String toAddress;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
