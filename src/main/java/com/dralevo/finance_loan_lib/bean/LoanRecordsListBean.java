/*
 * Holds a count and a list of loan record rows, each with id, product name, amount, creation time
 * and status as Strings. The count and the list are set independently, so nothing here keeps total
 * equal to result.size(). The list is kept as the same object passed to setResult.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

public class LoanRecordsListBean implements Serializable {
    /**
     * An int, 0 until set; it may differ from the number of rows in result.
     */
    private int total;
    private List<ResultBean> result;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One row of the list. It implements Serializable so the outer bean's list can be written with
     * Java serialization.
     */
    public static class ResultBean implements Serializable {
        private String id;
        private String loanProductName;
        private String applyMoney;
        /**
         * Creation time kept as unparsed text; any date formatting or sorting is left to callers.
         */
        private String gmtCreate;
        private String loanStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getLoanStatus() {
            return loanStatus;
        }

        public void setLoanStatus(String loanStatus) {
            this.loanStatus = loanStatus;
        }
    }
}
