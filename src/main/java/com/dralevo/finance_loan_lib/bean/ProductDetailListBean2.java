/*
 * Merges product rows that share repay type and loan length into one choice while keeping each
 * row's own money range and rate in actualList. The constructor copies those shared values and the
 * first row's range and adds that row as the first ActualListBean; callers then add more rows with
 * addActualList and may widen the merged range with the setters. getActualListBean maps an entered
 * amount back to one row. Unlike the other beans it does not implement Serializable.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Product rows that share repay type and loan length, merged into one choice; each merged row
 * stays in actualList with its own money range.
 */
public class ProductDetailListBean2 {

    private int loanLengthRecord;
    private int loanLengthType;
    private int repayType;
    /**
     * Merged range for the whole choice; setMinApplyMoney and setMaxApplyMoney are the only way to
     * change it, and addActualList does not update it.
     */
    private String minApplyMoney;
    private String maxApplyMoney;
    /**
     * Starts with the row added by the constructor, so get(0) finds an entry unless a caller
     * empties the live list returned by getActualList.
     */
    private List<ActualListBean> actualList = new ArrayList<>();

    public ProductDetailListBean2(ProductDetailListBean bean) {
        loanLengthRecord = bean.getLoanLengthRecord();
        loanLengthType = bean.getLoanLengthType();
        repayType = bean.getRepayType();
        minApplyMoney = bean.getMinApplyMoney();
        maxApplyMoney = bean.getMaxApplyMoney();
        actualList.add(new ActualListBean(bean.getId(), bean.getMinApplyMoney(), bean.getMaxApplyMoney(), bean.getAnnualRate()));
    }

    public int getLoanLengthRecord() {
        return loanLengthRecord;
    }

    public int getLoanLengthType() {
        return loanLengthType;
    }

    public int getRepayType() {
        return repayType;
    }

    public String getMinApplyMoney() {
        return minApplyMoney;
    }

    public void setMinApplyMoney(String minApplyMoney) {
        this.minApplyMoney = minApplyMoney;
    }

    public String getMaxApplyMoney() {
        return maxApplyMoney;
    }

    public void setMaxApplyMoney(String maxApplyMoney) {
        this.maxApplyMoney = maxApplyMoney;
    }

    public List<ActualListBean> getActualList() {
        return actualList;
    }

    /**
     * Appends without checking for overlapping or duplicate ranges; order matters, since
     * getActualListBean returns the first match.
     */
    public void addActualList(ActualListBean bean) {
        actualList.add(bean);
    }

    /**
     * The row whose money range holds the given amount; the first row when none does or the
     * amount is no number.
     */
    public ActualListBean getActualListBean(String money) {
        // Example: rows 1000..5000 and 5001..20000 with money "6000" give the second row; "5000"
        // gives the first, as both bounds are inclusive; "abc" gives the first row.
        try {
            // A null or non-numeric money string throws here, and the catch below sends the call
            // to the first-row fallback.
            double value = Double.parseDouble(money);
            for (ActualListBean bean : actualList) {
                // If any row visited has a non-numeric bound, parsing throws mid-loop and the
                // first row is returned even when a later row would have matched.
                if (value >= Double.parseDouble(bean.getMinApplyMoney()) && value <= Double.parseDouble(bean.getMaxApplyMoney())) {
                    return bean;
                }
            }
        } catch (Exception e) {
        }
        // Reached when nothing matched or parsing failed; it throws IndexOutOfBoundsException only
        // if actualList has been emptied.
        return actualList.get(0);
    }

    /**
     * One source row: id, money range and annual rate, all Strings fixed at construction, with no
     * setters.
     */
    public static class ActualListBean {
        private String id;
        private String minApplyMoney;
        private String maxApplyMoney;
        private String annualRate;

        public ActualListBean(String id, String minApplyMoney, String maxApplyMoney, String annualRate) {
            this.id = id;
            this.minApplyMoney = minApplyMoney;
            this.maxApplyMoney = maxApplyMoney;
            this.annualRate = annualRate;
        }

        public String getId() {
            return id;
        }

        public String getMinApplyMoney() {
            return minApplyMoney;
        }

        public String getMaxApplyMoney() {
            return maxApplyMoney;
        }

        public String getAnnualRate() {
            return annualRate;
        }
    }
}
