/*
 * Holds one credit product row: credit and product ids, name, an int product type, a related
 * company name, total and remaining credit and a day rate. Money and rate values are Strings,
 * stored as given; productType is an int that reads 0 until set. Rows of this type fill
 * ListProductCreditBean's resultList.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class ProductListBean implements Serializable {
    /**
     * Kept apart from loanProductId, so one product can appear in several rows with different
     * credit ids.
     */
    private String creditId;
    private String loanProductId;
    private String productName;
    private int productType;
    private String relatedCompanyName;
    private String creditTotal;
    /**
     * Remaining credit is stored, not computed from creditTotal; the bean does not check that it
     * is at most the total.
     */
    private String creditResidue;
    private String dayRate;

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getLoanProductId() {
        return loanProductId;
    }

    public void setLoanProductId(String loanProductId) {
        this.loanProductId = loanProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getRelatedCompanyName() {
        return relatedCompanyName;
    }

    public void setRelatedCompanyName(String relatedCompanyName) {
        this.relatedCompanyName = relatedCompanyName;
    }

    public String getCreditTotal() {
        return creditTotal;
    }

    public void setCreditTotal(String creditTotal) {
        this.creditTotal = creditTotal;
    }

    public String getCreditResidue() {
        return creditResidue;
    }

    public void setCreditResidue(String creditResidue) {
        this.creditResidue = creditResidue;
    }

    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }
}
