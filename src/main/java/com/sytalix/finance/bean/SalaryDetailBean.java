/*
 * Holds one salary slip as strings: the components that add up to the pay, the deductions (social
 * security, personal tax, other debits, total debit), attendance, and the should and actual
 * totals. It only stores values; nothing is computed or checked here. Callers that show or compare
 * the amounts must parse them and must treat null as a field that was never set.
 */
package com.sytalix.finance.bean;

public class SalaryDetailBean {
    /**
     * Stored as given rather than worked out from shouldSalary minus totalDebit, so the two can
     * disagree if the source data does.
     */
    private String actualSalary;
    private String additionalSalary;
    private String attendance;
    private String monthPerformanceSalary;
    private String monthReward;
    /**
     * otherDebit, personalTax and socialSecurity are separate deductions; totalDebit is not
     * recomputed from them here.
     */
    private String otherDebit;
    private String personalTax;
    private String postSalary;
    /**
     * Name kept as it stands; renaming it changes getRewark and setRewark and any name-based
     * mapping of the field.
     */
    private String rewark;
    /**
     * Gross amount held as text; this class never sums the salary parts into it.
     */
    private String shouldSalary;
    private String socialSecurity;
    private String totalDebit;

    public String getActualSalary() {
        return actualSalary;
    }

    public void setActualSalary(String actualSalary) {
        this.actualSalary = actualSalary;
    }

    public String getAdditionalSalary() {
        return additionalSalary;
    }

    public void setAdditionalSalary(String additionalSalary) {
        this.additionalSalary = additionalSalary;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getMonthPerformanceSalary() {
        return monthPerformanceSalary;
    }

    public void setMonthPerformanceSalary(String monthPerformanceSalary) {
        this.monthPerformanceSalary = monthPerformanceSalary;
    }

    public String getMonthReward() {
        return monthReward;
    }

    public void setMonthReward(String monthReward) {
        this.monthReward = monthReward;
    }

    public String getOtherDebit() {
        return otherDebit;
    }

    public void setOtherDebit(String otherDebit) {
        this.otherDebit = otherDebit;
    }

    public String getPersonalTax() {
        return personalTax;
    }

    public void setPersonalTax(String personalTax) {
        this.personalTax = personalTax;
    }

    public String getPostSalary() {
        return postSalary;
    }

    public void setPostSalary(String postSalary) {
        this.postSalary = postSalary;
    }

    public String getRewark() {
        return rewark;
    }

    public void setRewark(String rewark) {
        this.rewark = rewark;
    }

    public String getShouldSalary() {
        return shouldSalary;
    }

    public void setShouldSalary(String shouldSalary) {
        this.shouldSalary = shouldSalary;
    }

    public String getSocialSecurity() {
        return socialSecurity;
    }

    public void setSocialSecurity(String socialSecurity) {
        this.socialSecurity = socialSecurity;
    }

    public String getTotalDebit() {
        return totalDebit;
    }

    public void setTotalDebit(String totalDebit) {
        this.totalDebit = totalDebit;
    }
}
