/*
 * Holds one notice: a name, its content, an int isLink flag and a toAddress string. Nothing here
 * ties toAddress to the isLink value, and an unset flag reads as 0.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class BankcardNotificationBean implements Serializable {
    private String name;
    private String content;
    private int isLink;
    private String toAddress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsLink() {
        return isLink;
    }

    public void setIsLink(int isLink) {
        this.isLink = isLink;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }
}
