/*
 * Carries a company's registration and contact details as nineteen String fields that can travel
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel walk the
 * same fields in the same order. CREATOR is the entry point Android uses to rebuild the object
 * from a Parcel. Any field added, removed or reordered must change both lists together, or values
 * on the receiving side shift into the wrong fields. Outside parceling, the getters and setters
 * store and return values unchanged with no checks.
 */
package com.sytalix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyBean implements Parcelable {
    private String compName;
    private String compTrade;
    private String compType;
    private String creditCode;
    /**
     * Held as text rather than a boolean, so callers compare its string value; null is kept as is.
     */
    private String isInfo;
    private String userCompInfo;
    private String address;
    private String agentPerson;
    private String agentPhone;
    private String businessScope;
    private String businessTerm;
    private String businessTermType;
    private String lealIdCard;
    private String lealIdCardValid;
    private String lealIdCardValidType;
    private String lealPerson;
    private String lealPhone;
    private String loginName;
    private String personStatus;

    /**
     * Creates an empty bean with every field null, to be filled through the setters. It is
     * declared explicitly because defining the Parcel constructor removes Java's implicit default
     * constructor.
     */
    public CompanyBean() {
    }

    /**
     * Reads the nineteen strings back in exactly the order writeToParcel wrote them. Parcel values
     * carry no field names, so position alone decides which field gets which value. Reached
     * through CREATOR.createFromParcel.
     */
    protected CompanyBean(Parcel in) {
        compName = in.readString();
        compTrade = in.readString();
        compType = in.readString();
        creditCode = in.readString();
        isInfo = in.readString();
        userCompInfo = in.readString();
        address = in.readString();
        agentPerson = in.readString();
        agentPhone = in.readString();
        businessScope = in.readString();
        businessTerm = in.readString();
        businessTermType = in.readString();
        lealIdCard = in.readString();
        lealIdCardValid = in.readString();
        lealIdCardValidType = in.readString();
        lealPerson = in.readString();
        lealPhone = in.readString();
        loginName = in.readString();
        personStatus = in.readString();
    }

    /**
     * Writes every field as a string in the fixed order the Parcel constructor reads. For example,
     * swapping the first two writes would make a parceled bean come back with compName holding the
     * trade value and compTrade holding the name. Null fields are written as null strings and read
     * back as null. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(compName);
        dest.writeString(compTrade);
        dest.writeString(compType);
        dest.writeString(creditCode);
        dest.writeString(isInfo);
        dest.writeString(userCompInfo);
        dest.writeString(address);
        dest.writeString(agentPerson);
        dest.writeString(agentPhone);
        dest.writeString(businessScope);
        dest.writeString(businessTerm);
        dest.writeString(businessTermType);
        dest.writeString(lealIdCard);
        dest.writeString(lealIdCardValid);
        dest.writeString(lealIdCardValidType);
        dest.writeString(lealPerson);
        dest.writeString(lealPhone);
        dest.writeString(loginName);
        dest.writeString(personStatus);
    }

    /**
     * Returns 0 because the bean holds no file descriptors, only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the exact name CREATOR to unparcel the type. Removing
     * or renaming it makes unparceling fail.
     */
    public static final Creator<CompanyBean> CREATOR = new Creator<CompanyBean>() {
        @Override
        public CompanyBean createFromParcel(Parcel in) {
            return new CompanyBean(in);
        }

        // Allocates an array of the requested size with every slot null, for Android to fill when
        // reading arrays of this type.
        @Override
        public CompanyBean[] newArray(int size) {
            return new CompanyBean[size];
        }
    };

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompTrade() {
        return compTrade;
    }

    public void setCompTrade(String compTrade) {
        this.compTrade = compTrade;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getIsInfo() {
        return isInfo;
    }

    public void setIsInfo(String isInfo) {
        this.isInfo = isInfo;
    }

    public String getUserCompInfo() {
        return userCompInfo;
    }

    public void setUserCompInfo(String userCompInfo) {
        this.userCompInfo = userCompInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAgentPerson() {
        return agentPerson;
    }

    public void setAgentPerson(String agentPerson) {
        this.agentPerson = agentPerson;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getBusinessTerm() {
        return businessTerm;
    }

    public void setBusinessTerm(String businessTerm) {
        this.businessTerm = businessTerm;
    }

    public String getBusinessTermType() {
        return businessTermType;
    }

    public void setBusinessTermType(String businessTermType) {
        this.businessTermType = businessTermType;
    }

    public String getLealIdCard() {
        return lealIdCard;
    }

    public void setLealIdCard(String lealIdCard) {
        this.lealIdCard = lealIdCard;
    }

    public String getLealIdCardValid() {
        return lealIdCardValid;
    }

    public void setLealIdCardValid(String lealIdCardValid) {
        this.lealIdCardValid = lealIdCardValid;
    }

    public String getLealIdCardValidType() {
        return lealIdCardValidType;
    }

    public void setLealIdCardValidType(String lealIdCardValidType) {
        this.lealIdCardValidType = lealIdCardValidType;
    }

    public String getLealPerson() {
        return lealPerson;
    }

    public void setLealPerson(String lealPerson) {
        this.lealPerson = lealPerson;
    }

    public String getLealPhone() {
        return lealPhone;
    }

    public void setLealPhone(String lealPhone) {
        this.lealPhone = lealPhone;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(String personStatus) {
        this.personStatus = personStatus;
    }
}
