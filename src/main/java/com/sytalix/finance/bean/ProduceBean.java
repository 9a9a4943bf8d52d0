/*
 * Holds one bank or product entry for display: an id, a bank name, content text, an image URL and
 * a check flag. Every field is a plain get/set pair with no validation, so nulls are stored as
 * given.
 */
package com.sytalix.finance.bean;

public class ProduceBean {
    private String id;
    private String bankContent;
    private String bankName;
    private String imgUrl;
    /**
     * Defaults to false until setCheck is called; the class itself never changes it.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankContent() {
        return bankContent;
    }

    public void setBankContent(String bankContent) {
        this.bankContent = bankContent;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
