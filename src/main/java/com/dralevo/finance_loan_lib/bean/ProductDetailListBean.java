/*
 * Holds one loan product's settings as plain get/set pairs. The two apply-money getters convert
 * the stored string on every call by multiplying it by 10000. The matching setters store the raw
 * value untouched, so a get after a set does not return the same string.
 */
package com.dralevo.finance_loan_lib.bean;

import app.share.com.utils.StringUtils;

public class ProductDetailListBean {

    private String id;
    private int loanLengthRecord;
    private int loanLengthType;
    private int repayType;
    private String annualRate;
    private int status;

    /**
     * The empty default fails the isNotEmptyString check in getMillionDollarsStr, so these getters
     * return the unconverted value until a setter is called.
     */
    private String minApplyMoney = "";
    private String maxApplyMoney = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLoanLengthRecord() {
        return loanLengthRecord;
    }

    public void setLoanLengthRecord(int loanLengthRecord) {
        this.loanLengthRecord = loanLengthRecord;
    }

    public int getLoanLengthType() {
        return loanLengthType;
    }

    public void setLoanLengthType(int loanLengthType) {
        this.loanLengthType = loanLengthType;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getMinApplyMoney() {
        return getMillionDollarsStr(minApplyMoney);
    }

    public void setMinApplyMoney(String minApplyMoney) {
        this.minApplyMoney = minApplyMoney;
    }

    public String getMaxApplyMoney() {
        return getMillionDollarsStr(maxApplyMoney);
    }

    public void setMaxApplyMoney(String maxApplyMoney) {
        this.maxApplyMoney = maxApplyMoney;
    }

    //万转化为元
    private String getMillionDollarsStr(String money)
    {
        if (StringUtils.isNotEmptyString(money))
        {
            // Example: "5" gives 5.0 * 10000 = "50000.0". "1000" gives 10000000.0, which Double's
            // string form writes as "1.0E7". A non-numeric string makes parseDouble throw
            // NumberFormatException.
            return ""+ Double.parseDouble(money)*10000d;
        }
        // When the emptiness check fails, the value is returned as-is, without parsing.
        return money;
    }
}
