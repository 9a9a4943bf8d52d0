/*
 * Collects the inputs of one loan application. These are the credit and product ids, the amounts,
 * the repayment type and period, the bank card, the payment password, the location and agent
 * details, and a free-text explanation. Each field is set on its own, and nothing here checks one
 * against another, such as the applied amount against loanableLimit. Because the bean is
 * Serializable, a filled one can go into an Intent or Bundle.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class AddLoanRecordInputBean implements Serializable {
    private String creditId;
    /**
     * Amounts are kept as text, so no rounding happens here; whoever reads them parses them.
     */
    private String loanableLimit;
    private String applyMoney;
    private String loanProductId;
    private String bankCardId;
    /**
     * An int that reads as 0 when unset, as loaner does.
     */
    private int repayType;
    private String loanPeriodId;
    /**
     * Spelled paypwd here but payPwd in the repay input beans, so the getter and setter names
     * differ between them.
     */
    private String paypwd;
    private String applyLocation;
    private String agentName;
    private String phone;
    private String cardNo;
    private String loanExplain;
    private int loaner;

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getLoanableLimit() {
        return loanableLimit;
    }

    public void setLoanableLimit(String loanableLimit) {
        this.loanableLimit = loanableLimit;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getLoanProductId() {
        return loanProductId;
    }

    public void setLoanProductId(String loanProductId) {
        this.loanProductId = loanProductId;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public String getLoanPeriodId() {
        return loanPeriodId;
    }

    public void setLoanPeriodId(String loanPeriodId) {
        this.loanPeriodId = loanPeriodId;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getApplyLocation() {
        return applyLocation;
    }

    public void setApplyLocation(String applyLocation) {
        this.applyLocation = applyLocation;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getLoanExplain() {
        return loanExplain;
    }

    public void setLoanExplain(String loanExplain) {
        this.loanExplain = loanExplain;
    }

    public int getLoaner() {
        return loaner;
    }

    public void setLoaner(int loaner) {
        this.loaner = loaner;
    }
}
