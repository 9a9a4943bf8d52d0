/*
 * Holds one contact record: id, name, phone, id card number and two id card image addresses. Every
 * value is a String that the setters store as given, with no format checks, so a blank or
 * malformed number or address reaches whoever reads it unchanged.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class ListCompanyContractBean implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String idcard;
    /**
     * Front and back image addresses are separate fields; either may be null while the other is
     * set.
     */
    private String idcardFrontUrl;
    private String idcardBackUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcardFrontUrl() {
        return idcardFrontUrl;
    }

    public void setIdcardFrontUrl(String idcardFrontUrl) {
        this.idcardFrontUrl = idcardFrontUrl;
    }

    public String getIdcardBackUrl() {
        return idcardBackUrl;
    }

    public void setIdcardBackUrl(String idcardBackUrl) {
        this.idcardBackUrl = idcardBackUrl;
    }
}
