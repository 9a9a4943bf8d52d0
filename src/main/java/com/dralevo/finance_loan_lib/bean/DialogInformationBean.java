/*
 * Holds three text values, a title, a body text and a phone number, each read and written through
 * its own getter and setter; implementing Serializable lets instances go through Java object
 * serialization.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class DialogInformationBean implements Serializable {
    private String title;
    private String content;
    private String phone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
