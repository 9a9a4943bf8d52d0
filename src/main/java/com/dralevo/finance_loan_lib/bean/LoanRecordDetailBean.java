/*
 * Holds the fields of a single loan record as Strings: product name, amount, period, rate, repay
 * type, bank card, money source, agreement period, a description, status and protocol ids. Numeric
 * and coded values such as the rate and status are kept as text, so callers must parse or compare
 * them as strings.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class LoanRecordDetailBean implements Serializable {
    private String loanProductName;
    private String applyMoney;
    private String loanPeriod;
    private String loanRate;
    /**
     * Kept as a String here, while ProductDetailListBean2 carries repayType as an int, so moving a
     * value between them needs a conversion.
     */
    private String repayType;
    private String bankCard;
    private String moneySource;
    private String agreementPeriod;
    private String applyDescription;
    /**
     * Stored as text; comparisons against status codes must be string comparisons.
     */
    private String loanStatus;
    /**
     * One String for possibly several ids; any splitting into separate ids is done by callers, not
     * here.
     */
    private String protocolIds;

    public String getLoanProductName() {
        return loanProductName;
    }

    public void setLoanProductName(String loanProductName) {
        this.loanProductName = loanProductName;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getLoanPeriod() {
        return loanPeriod;
    }

    public void setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    public String getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(String loanRate) {
        this.loanRate = loanRate;
    }

    public String getRepayType() {
        return repayType;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getMoneySource() {
        return moneySource;
    }

    public void setMoneySource(String moneySource) {
        this.moneySource = moneySource;
    }

    public String getAgreementPeriod() {
        return agreementPeriod;
    }

    public void setAgreementPeriod(String agreementPeriod) {
        this.agreementPeriod = agreementPeriod;
    }

    public String getApplyDescription() {
        return applyDescription;
    }

    public void setApplyDescription(String applyDescription) {
        this.applyDescription = applyDescription;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getProtocolIds() {
        return protocolIds;
    }

    public void setProtocolIds(String protocolIds) {
        this.protocolIds = protocolIds;
    }
}
