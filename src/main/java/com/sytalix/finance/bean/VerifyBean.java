/*
 * Holds the picture references for one verification submission in seven string fields. They cover
 * the front and back for the agent and for "Leal", a business licence, an organization picture and
 * a proxy picture. Each field has a plain getter and setter, and nothing checks that a pair is
 * complete or that a value is present.
 */
package com.sytalix.finance.bean;

public class VerifyBean {
    /**
     * Front and back of the same party are separate fields, so either can be null while the other
     * is set.
     */
    private String verifyAgentBackPic;
    private String verifyAgentFrontPic;
    private String verifyBusinessLicensePic;
    private String verifyLealBackPic;
    private String verifyLealFrontPic;
    private String verifyOrganizationPic;
    /**
     * Stored as given; this class does not load, fetch or check any picture.
     */
    private String verifyProxyPic;

    public String getVerifyAgentBackPic() {
        return verifyAgentBackPic;
    }

    public void setVerifyAgentBackPic(String verifyAgentBackPic) {
        this.verifyAgentBackPic = verifyAgentBackPic;
    }

    public String getVerifyAgentFrontPic() {
        return verifyAgentFrontPic;
    }

    public void setVerifyAgentFrontPic(String verifyAgentFrontPic) {
        this.verifyAgentFrontPic = verifyAgentFrontPic;
    }

    public String getVerifyBusinessLicensePic() {
        return verifyBusinessLicensePic;
    }

    public void setVerifyBusinessLicensePic(String verifyBusinessLicensePic) {
        this.verifyBusinessLicensePic = verifyBusinessLicensePic;
    }

    public String getVerifyLealBackPic() {
        return verifyLealBackPic;
    }

    public void setVerifyLealBackPic(String verifyLealBackPic) {
        this.verifyLealBackPic = verifyLealBackPic;
    }

    public String getVerifyLealFrontPic() {
        return verifyLealFrontPic;
    }

    public void setVerifyLealFrontPic(String verifyLealFrontPic) {
        this.verifyLealFrontPic = verifyLealFrontPic;
    }

    public String getVerifyOrganizationPic() {
        return verifyOrganizationPic;
    }

    public void setVerifyOrganizationPic(String verifyOrganizationPic) {
        this.verifyOrganizationPic = verifyOrganizationPic;
    }

    public String getVerifyProxyPic() {
        return verifyProxyPic;
    }

    public void setVerifyProxyPic(String verifyProxyPic) {
        this.verifyProxyPic = verifyProxyPic;
    }
}
