/*
 * Holds a count and a list of repayment rows, each with id, money, time, account and status as
 * Strings. The count and the list are set separately, so total need not match list.size(), and the
 * list is kept as the object passed to setList.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

public class RepayRecordsListBean implements Serializable {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String repayMoney;
        private String repayTime;
        private String repayAccount;
        /**
         * A String, so status checks are string comparisons.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRepayMoney() {
            return repayMoney;
        }

        public void setRepayMoney(String repayMoney) {
            this.repayMoney = repayMoney;
        }

        public String getRepayTime() {
            return repayTime;
        }

        public void setRepayTime(String repayTime) {
            this.repayTime = repayTime;
        }

        public String getRepayAccount() {
            return repayAccount;
        }

        public void setRepayAccount(String repayAccount) {
            this.repayAccount = repayAccount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
