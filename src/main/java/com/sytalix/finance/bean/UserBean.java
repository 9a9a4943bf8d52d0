/*
 * Holds one user's account data as a mutable JavaBean: profile text such as names, phone, email
 * and id card, a group of is-prefixed flag fields, and money totals. All fields but two are
 * Strings. Every private field has a public getter and setter that store and return the value
 * unchanged. There is no validation, parsing or derived value, so whatever fills or reads the bean
 * decides the formats and meanings.
 */
package com.sytalix.finance.bean;

/**
 * There is no explicit constructor, so a new instance starts with every String field null and both
 * int fields at 0 until the setters are called.
 */
public class UserBean {
    /**
     * Money amounts such as this one are kept as text, so any arithmetic or comparison needs
     * parsing by the caller. A null or non-numeric value passes through the bean untouched.
     */
    private String balance;
    /**
     * nickName, name, loginName and username are four independent fields. Setting one never
     * changes the others, so each must be filled on its own.
     */
    private String nickName;
    private String isBankCard;
    private String idCard;
    /**
     * The is-prefixed fields are plain Strings rather than booleans. Callers must compare their
     * text with equals, and null means the value was never set.
     */
    private String isCard;
    private String isEmail;
    private String email;
    private String financeMoney;
    private String allAccount;
    private String loginName;
    /**
     * The token is stored and returned verbatim; nothing in the bean reads or checks it.
     */
    private String token;
    /**
     * Being a primitive int, an unset pwdLevel reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int pwdLevel;
    /**
     * infoId is an int while id is a String. The two are separate values and nothing keeps them in
     * step.
     */
    private int infoId;
    private String type;
    private String id;
    private String name;
    private String isDKCard;
    private String isLCCard;
    private String isInfo;
    private String isBuyHand;
    private String userStatus;
    private String withdrawSuccess;
    private String withdrawIng;
    private String username;
    private String walletFinanceMoney;
    private String phone;
    private String isPayPwd;
    private String suppType;
    private String frozenMoney;
    private String rechargeTotal;
    private String yesterdayIncome;
    private String totalIncome;
    private String isRegularChange;
    private String isWagesChange;
    private String totalFinanceMoney;

    /**
     * Like every setter here, this stores the given reference as is: no trimming, no null check
     * and no format check.
     */
    public void setTotalFinanceMoney(String totalFinanceMoney) {
        this.totalFinanceMoney = totalFinanceMoney;
    }

    public String getTotalFinanceMoney() {
        return totalFinanceMoney;
    }

    public void setIsWagesChange(String isWagesChange) {
        this.isWagesChange = isWagesChange;
    }

    public String getIsWagesChange() {
        return isWagesChange;
    }

    public void setIsRegularChange(String isRegularChange) {
        this.isRegularChange = isRegularChange;
    }

    public String getIsRegularChange() {
        return isRegularChange;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setRechargeTotal(String rechargeTotal) {
        this.rechargeTotal = rechargeTotal;
    }

    public String getRechargeTotal() {
        return rechargeTotal;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setWithdrawIng(String withdrawIng) {
        this.withdrawIng = withdrawIng;
    }

    public String getWithdrawIng() {
        return withdrawIng;
    }

    public void setFrozenMoney(String frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public String getFrozenMoney() {
        return frozenMoney;
    }

    public void setSuppType(String suppType) {
        this.suppType = suppType;
    }

    public String getSuppType() {
        return suppType;
    }

    public void setAllAccount(String allAccount) {
        this.allAccount = allAccount;
    }

    public String getAllAccount() {
        return allAccount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    public void setIsBankCard(String isBankCard) {
        this.isBankCard = isBankCard;
    }

    public String getIsBankCard() {
        return isBankCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getWithdrawSuccess() {
        return withdrawSuccess;
    }

    public void setWithdrawSuccess(String withdrawSuccess) {
        this.withdrawSuccess = withdrawSuccess;
    }

    public String getWalletFinanceMoney() {
        return walletFinanceMoney;
    }

    public void setWalletFinanceMoney(String walletFinanceMoney) {
        this.walletFinanceMoney = walletFinanceMoney;
    }

    public String getFinanceMoney() {
        return financeMoney;
    }

    public void setFinanceMoney(String financeMoney) {
        this.financeMoney = financeMoney;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Accepts any int, including negative values, with no range check.
     */
    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setIsPayPwd(String isPayPwd) {
        this.isPayPwd = isPayPwd;
    }

    public String getIsPayPwd() {
        return isPayPwd;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIsEmail(String isEmail) {
        this.isEmail = isEmail;
    }

    public String getIsEmail() {
        return isEmail;
    }

    public void setIsCard(String isCard) {
        this.isCard = isCard;
    }

    public String getIsCard() {
        return isCard;
    }

    public void setPwdLevel(int pwdLevel) {
        this.pwdLevel = pwdLevel;
    }

    public int getPwdLevel() {
        return pwdLevel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setIsInfo(String isInfo) {
        this.isInfo = isInfo;
    }

    public String getIsInfo() {
        return isInfo;
    }

    public void setIsBuyHand(String isBuyHand) {
        this.isBuyHand = isBuyHand;
    }

    public String getIsBuyHand() {
        return isBuyHand;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getIsDKCard() {
        return isDKCard;
    }

    public void setIsDKCard(String isDKCard) {
        this.isDKCard = isDKCard;
    }

    public String getIsLCCard() {
        return isLCCard;
    }

    public void setIsLCCard(String isLCCard) {
        this.isLCCard = isLCCard;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    /**
     * Declared after the methods, but field position does not affect initialization, so this still
     * starts null like the fields at the top.
     */
    private String noLoanMoney;

    public String getNoLoanMoney() {
        return noLoanMoney;
    }

    public void setNoLoanMoney(String noLoanMoney) {
        this.noLoanMoney = noLoanMoney;
    }

    public String getMxLoanMoney() {
        return mxLoanMoney;
    }

    public void setMxLoanMoney(String mxLoanMoney) {
        this.mxLoanMoney = mxLoanMoney;
    }

    /**
     * Also starts null; the getter above can read it even though the declaration comes later in
     * the class.
     */
    private String mxLoanMoney;
}
