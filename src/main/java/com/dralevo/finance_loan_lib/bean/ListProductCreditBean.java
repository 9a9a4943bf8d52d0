package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds credit totals, remaining credit and a day rate as text, an int flag named needRepay and a
 * list of ProductListBean rows. Amounts stay as Strings with no parsing here.
 */
public class ListProductCreditBean implements Serializable {
    private String creditTotalSum;
    private String creditResidueSum;
    private String dayRate;
    /**
     * An int, so it is 0 until set; what nonzero values mean is up to the callers that read it.
     */
    private int needRepay;
    /**
     * Stored and returned as the same list passed to the setter; null until set. The sums above
     * are not derived from these rows.
     */
    private List<ProductListBean> resultList;

    public String getCreditTotalSum() {
        return creditTotalSum;
    }

    public void setCreditTotalSum(String creditTotalSum) {
        this.creditTotalSum = creditTotalSum;
    }

    public String getCreditResidueSum() {
        return creditResidueSum;
    }

    public void setCreditResidueSum(String creditResidueSum) {
        this.creditResidueSum = creditResidueSum;
    }

    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public int getNeedRepay() {
        return needRepay;
    }

    public void setNeedRepay(int needRepay) {
        this.needRepay = needRepay;
    }

    public List<ProductListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ProductListBean> resultList) {
        this.resultList = resultList;
    }
}
