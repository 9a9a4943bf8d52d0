/*
 * Carries the inputs of one repayment request. It holds outer payment fields and two nested
 * groups: one built around repayAmount and repayInterest, the other around repayCapital and
 * repayTotal. The bean only stores what is set; it computes nothing and checks no field against
 * another. It and both nested classes are Serializable, so the whole object can be written by Java
 * serialization, for example as an Intent or Bundle extra.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

public class ABCRepayInterestInputBean implements Serializable {
    /**
     * Each nested group stays null until set, so a reader must check before using it.
     */
    private RepayInfoDtoBean repayInfoDto;
    private RepayCapitalDtoBean repayCapitalDto;
    private String rechargeMoney;
    private String bankCardNumber;
    private String payPwd;
    /**
     * An int, so an unset value reads as 0.
     */
    private int repayType;
    private String orderId;
    private String certCode;

    public RepayInfoDtoBean getRepayInfoDto() {
        return repayInfoDto;
    }

    public void setRepayInfoDto(RepayInfoDtoBean repayInfoDto) {
        this.repayInfoDto = repayInfoDto;
    }

    public RepayCapitalDtoBean getRepayCapitalDto() {
        return repayCapitalDto;
    }

    public void setRepayCapitalDto(RepayCapitalDtoBean repayCapitalDto) {
        this.repayCapitalDto = repayCapitalDto;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    /**
     * Static, so it can be built and serialized without an outer instance.
     */
    public static class RepayInfoDtoBean implements Serializable {
        /**
         * List itself is not Serializable, so serialization works only if the list object stored
         * here is, as an ArrayList is. The getter hands back this same list, not a copy.
         */
        private List<String> loanRecordIdList;
        private String repayAmount;
        private String repayDate;
        private String repayInterest;
        private String cardNumber;
        private String repayAccount;
        /**
         * 0 when never set.
         */
        private int repaymentTarget;

        public List<String> getLoanRecordIdList() {
            return loanRecordIdList;
        }

        public void setLoanRecordIdList(List<String> loanRecordIdList) {
            this.loanRecordIdList = loanRecordIdList;
        }

        public String getRepayAmount() {
            return repayAmount;
        }

        public void setRepayAmount(String repayAmount) {
            this.repayAmount = repayAmount;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public String getRepayInterest() {
            return repayInterest;
        }

        public void setRepayInterest(String repayInterest) {
            this.repayInterest = repayInterest;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getRepayAccount() {
            return repayAccount;
        }

        public void setRepayAccount(String repayAccount) {
            this.repayAccount = repayAccount;
        }

        public int getRepaymentTarget() {
            return repaymentTarget;
        }

        public void setRepaymentTarget(int repaymentTarget) {
            this.repaymentTarget = repaymentTarget;
        }
    }

    /**
     * Also static and Serializable, so the outer bean serializes as a whole.
     */
    public static class RepayCapitalDtoBean implements Serializable {
        /**
         * cardNumber, repayAccount and loanRecordIdList repeat fields of RepayInfoDtoBean but are
         * separate values. Nothing here keeps the two groups alike, so a caller sets each one.
         */
        private String cardNumber;
        private String repayAccount;
        private List<String> loanRecordIdList;
        private String repayCapital;
        private String repayTotal;

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getRepayAccount() {
            return repayAccount;
        }

        public void setRepayAccount(String repayAccount) {
            this.repayAccount = repayAccount;
        }

        public List<String> getLoanRecordIdList() {
            return loanRecordIdList;
        }

        public void setLoanRecordIdList(List<String> loanRecordIdList) {
            this.loanRecordIdList = loanRecordIdList;
        }

        public String getRepayCapital() {
            return repayCapital;
        }

        public void setRepayCapital(String repayCapital) {
            this.repayCapital = repayCapital;
        }

        public String getRepayTotal() {
            return repayTotal;
        }

        public void setRepayTotal(String repayTotal) {
            this.repayTotal = repayTotal;
        }
    }
}
