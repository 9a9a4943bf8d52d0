/*
 * Holds a loan product's details: id, minimum loan money, an increment step, a monthly repayment
 * day, a money source, a list of AgreementBean entries and a list of ProductDetailListBean rows.
 * The int fields read 0 until set, so a caller dividing by incrementMoney or using minLoanMoney as
 * a bound must check for that. Each row in loanTimetypeVoList is the input that
 * ProductDetailListBean2's constructor copies into a merged choice.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

public class ProductDetailBean implements Serializable {
    private String id;
    /**
     * Whole amounts only; as an int it cannot hold fractional money, unlike the String amounts
     * elsewhere in these beans.
     */
    private int minLoanMoney;
    private int incrementMoney;
    private int perMonthRepaymentDay;
    private MoneySourceBean moneySource;
    private List<AgreementBean> loanProtocolVos;
    /**
     * Null until set; stored and returned as the same list object.
     */
    private List<ProductDetailListBean> loanTimetypeVoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMinLoanMoney() {
        return minLoanMoney;
    }

    public void setMinLoanMoney(int minLoanMoney) {
        this.minLoanMoney = minLoanMoney;
    }

    public int getIncrementMoney() {
        return incrementMoney;
    }

    public void setIncrementMoney(int incrementMoney) {
        this.incrementMoney = incrementMoney;
    }

    public int getPerMonthRepaymentDay() {
        return perMonthRepaymentDay;
    }

    public void setPerMonthRepaymentDay(int perMonthRepaymentDay) {
        this.perMonthRepaymentDay = perMonthRepaymentDay;
    }

    public MoneySourceBean getMoneySource() {
        return moneySource;
    }

    public void setMoneySource(MoneySourceBean moneySource) {
        this.moneySource = moneySource;
    }

    public List<AgreementBean> getLoanProtocolVos() {
        return loanProtocolVos;
    }

    public void setLoanProtocolVos(List<AgreementBean> loanProtocolVos) {
        this.loanProtocolVos = loanProtocolVos;
    }

    public List<ProductDetailListBean> getLoanTimetypeVoList() {
        return loanTimetypeVoList;
    }

    public void setLoanTimetypeVoList(List<ProductDetailListBean> loanTimetypeVoList) {
        this.loanTimetypeVoList = loanTimetypeVoList;
    }

    /**
     * Id and name of the money source, both Strings. Serializable so it can be written along with
     * the outer bean.
     */
    public static class MoneySourceBean implements Serializable {
        private String id;
        private String name;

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
    }
}
