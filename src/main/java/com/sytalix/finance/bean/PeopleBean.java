/*
 * Holds a person's profile answers as twelve String fields and one int, each behind a getter and
 * setter that store and return values unchanged. Choices such as education, marriage or sex are
 * text rather than enums, so callers compare strings and must handle null for anything never set.
 * The single int field defaults to 0, which cannot be told apart from a 0 that was set on purpose.
 */
package com.sytalix.finance.bean;

public class PeopleBean {
    private String childStatus;
    private String compName;
    private String education;
    private String employmentSituation;
    private String financialSituation;
    private String houseAddress;
    /**
     * Kept as text: "5000" and "5,000" are different strings here, and nothing normalizes them.
     */
    private String income;
    private String liveAddress;
    private String marriageStatus;
    /**
     * An int, so unlike the String fields it has no null state; 0 also serves as the unset value.
     */
    private int positId;
    /**
     * Stored as a String, so leading zeros and length are kept exactly as given.
     */
    private String qq;
    private String sex;
    private String socialSecurity;

    public String getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(String childStatus) {
        this.childStatus = childStatus;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmploymentSituation() {
        return employmentSituation;
    }

    public void setEmploymentSituation(String employmentSituation) {
        this.employmentSituation = employmentSituation;
    }

    public String getFinancialSituation() {
        return financialSituation;
    }

    public void setFinancialSituation(String financialSituation) {
        this.financialSituation = financialSituation;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public String getMarriageStatus() {
        return marriageStatus;
    }

    public void setMarriageStatus(String marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public int getPositId() {
        return positId;
    }

    public void setPositId(int positId) {
        this.positId = positId;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSocialSecurity() {
        return socialSecurity;
    }

    public void setSocialSecurity(String socialSecurity) {
        this.socialSecurity = socialSecurity;
    }
}
