/*
 * Collects the values for one repayment request: a list of loan record ids, an amount, a data
 * source code, a remark, a voucher, a date and a repayment target code. The two codes are ints
 * that read 0 until set, so a caller that forgets a setter sends 0 rather than failing.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

public class RepayAdvanceInterestInputBean implements Serializable {
    /**
     * Stored as the caller's list, not a copy; adding ids to that list after setting it changes
     * this bean too.
     */
    private List<String> loanRecordIdList;
    private String repayAmount;
    private int dataSource;
    private String remark;
    private String repayVoucher;
    /**
     * Kept as text, so its format is whatever the caller supplies.
     */
    private String repayDate;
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

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRepayVoucher() {
        return repayVoucher;
    }

    public void setRepayVoucher(String repayVoucher) {
        this.repayVoucher = repayVoucher;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public int getRepaymentTarget() {
        return repaymentTarget;
    }

    public void setRepaymentTarget(int repaymentTarget) {
        this.repaymentTarget = repaymentTarget;
    }
}
