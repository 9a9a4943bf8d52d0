/*
 * Holds one visit sign record: planned visit time and date, location, node name, state, sign-in
 * and sign-out times and addresses, an enable flag with a disable message, and photo and check
 * settings. Every member is a plain getter or setter, so the bean does no validation, parsing or
 * derivation. String fields start null, the boolean starts false, and each getter returns the last
 * value set.
 */
package com.example.employee.bean;

public class ScheduleSignNewBean {

    private String visitTime;

    private String visitDate;

    /**
     * Latitude and longitude are strings, so distance or map calculations must parse them first;
     * malformed text is stored without error.
     */
    private String latitude;
    private String longitude;

    private String nodeName;
    private String address;
    /**
     * Free text with no fixed set of values enforced here.
     */
    private String state;

    /**
     * Sign-in and sign-out times are separate strings, and nothing checks that sign-out comes
     * after sign-in.
     */
    private String signinTime;
    private String signinOutTime;

    /**
     * The sign-in and sign-out addresses are independent of address and of the coordinates;
     * setting one does not update the others.
     */
    private String signinAddress;
    private String signinOutAddress;
    /**
     * Not tied to enable: setting enable does not clear this text, and setting this text does not
     * change enable.
     */
    private String disablecontent;
    /**
     * A primitive boolean, so it reads false until setEnable(true) is called; it is read through
     * isEnable, the is-prefix JavaBeans form for booleans.
     */
    private boolean enable;

    private String photoUrl;
    /**
     * checkPhoto and checkRule are strings rather than booleans, so their meaning depends on how
     * callers compare the text.
     */
    private String checkPhoto;
    private String checkRule;

    public String getVisitTime() {
        return this.visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getNodeName() {
        return this.nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSigninTime() {
        return this.signinTime;
    }

    public void setSigninTime(String signinTime) {
        this.signinTime = signinTime;
    }

    public String getSigninOutTime() {
        return this.signinOutTime;
    }

    public void setSigninOutTime(String signinOutTime) {
        this.signinOutTime = signinOutTime;
    }

    public String getSigninAddress() {
        return this.signinAddress;
    }

    public void setSigninAddress(String signinAddress) {
        this.signinAddress = signinAddress;
    }

    public String getSigninOutAddress() {
        return this.signinOutAddress;
    }

    public void setSigninOutAddress(String signinOutAddress) {
        this.signinOutAddress = signinOutAddress;
    }

    public String getDisablecontent() {
        return this.disablecontent;
    }

    public void setDisablecontent(String disablecontent) {
        this.disablecontent = disablecontent;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCheckPhoto() {
        return this.checkPhoto;
    }

    public void setCheckPhoto(String checkPhoto) {
        this.checkPhoto = checkPhoto;
    }

    public String getCheckRule() {
        return this.checkRule;
    }

    public void setCheckRule(String checkRule) {
        this.checkRule = checkRule;
    }

    /**
     * Declared after the other accessors but works the same; field and method order does not
     * matter in Java.
     */
    public String getVisitDate() {
        return this.visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

}
