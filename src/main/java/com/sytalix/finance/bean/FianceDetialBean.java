/*
 * Holds the detail view of one investment item as twenty-one String fields behind plain getters
 * and setters. Progress, amounts, rates, times and status codes all arrive and stay as text. Code
 * that compares amounts, computes income or branches on status must parse or compare strings
 * itself and cope with null on fields never set. Nothing in the class ties fields together, for
 * example expectedIncome against realIncome.
 */
package com.sytalix.finance.bean;

public class FianceDetialBean {
    /**
     * Kept as text, so a value such as "45.5" must be parsed before use as a number; a malformed
     * one is not rejected here.
     */
    private String biddingProgress;
    private String completeTime;
    /**
     * A String, not a boolean, so callers compare its text; null is stored unchanged.
     */
    private String couldInvest;
    private String deadline;
    private String dealId;
    private String expectTime;
    private String expectedIncome;
    private String increaselMoney;
    private String introductions;
    private String investRate;
    /**
     * Also a flag held as text rather than a boolean.
     */
    private String isWallet;
    /**
     * A string code, so callers compare text; null or unknown codes reach them unchanged.
     */
    private String loanStatus;
    private String loanUnit;
    /**
     * Kept as an unparsed string; any choice made from it happens in the code that reads it.
     */
    private String rateCalculateType;
    /**
     * Stored separately from expectedIncome; neither is derived from the other or from the rate
     * here.
     */
    private String realIncome;
    private String remainMoney;
    private String repayType;
    private String showName;
    private String startInterestTime;
    /**
     * Held as text like every amount in this class, so comparing it with an entered amount
     * requires converting it first.
     */
    private String startInvestMoney;
    private String totalInvestMan;

    public String getBiddingProgress() {
        return biddingProgress;
    }

    public void setBiddingProgress(String biddingProgress) {
        this.biddingProgress = biddingProgress;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCouldInvest() {
        return couldInvest;
    }

    public void setCouldInvest(String couldInvest) {
        this.couldInvest = couldInvest;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    public String getExpectedIncome() {
        return expectedIncome;
    }

    public void setExpectedIncome(String expectedIncome) {
        this.expectedIncome = expectedIncome;
    }

    public String getIncreaselMoney() {
        return increaselMoney;
    }

    public void setIncreaselMoney(String increaselMoney) {
        this.increaselMoney = increaselMoney;
    }

    public String getIntroductions() {
        return introductions;
    }

    public void setIntroductions(String introductions) {
        this.introductions = introductions;
    }

    public String getInvestRate() {
        return investRate;
    }

    public void setInvestRate(String investRate) {
        this.investRate = investRate;
    }

    public String getIsWallet() {
        return isWallet;
    }

    public void setIsWallet(String isWallet) {
        this.isWallet = isWallet;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getLoanUnit() {
        return loanUnit;
    }

    public void setLoanUnit(String loanUnit) {
        this.loanUnit = loanUnit;
    }

    public String getRateCalculateType() {
        return rateCalculateType;
    }

    public void setRateCalculateType(String rateCalculateType) {
        this.rateCalculateType = rateCalculateType;
    }

    public String getRealIncome() {
        return realIncome;
    }

    public void setRealIncome(String realIncome) {
        this.realIncome = realIncome;
    }

    public String getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(String remainMoney) {
        this.remainMoney = remainMoney;
    }

    public String getRepayType() {
        return repayType;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getStartInterestTime() {
        return startInterestTime;
    }

    public void setStartInterestTime(String startInterestTime) {
        this.startInterestTime = startInterestTime;
    }

    public String getStartInvestMoney() {
        return startInvestMoney;
    }

    public void setStartInvestMoney(String startInvestMoney) {
        this.startInvestMoney = startInvestMoney;
    }

    public String getTotalInvestMan() {
        return totalInvestMan;
    }

    public void setTotalInvestMan(String totalInvestMan) {
        this.totalInvestMan = totalInvestMan;
    }
}
