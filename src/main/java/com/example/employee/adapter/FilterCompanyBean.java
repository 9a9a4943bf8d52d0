/*
 * Holds one company's id and name for the company filter, the same pair that ChooseCompanyBean's
 * CorpLitBean carries, without the short name.
 */
package com.example.employee.adapter;

/**
 * One company of the company filter.
 */
public class FilterCompanyBean {

    private String corpId;
    private String corpName;

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }
}
