/*
 * Holds a style string, a title and a show flag for one entry. The flag reads false until
 * setShow(true) is called, and the strings are null until set.
 */
package com.sytalix.finance.bean;

public class BankStyleBean {
    private String style;
    private String title;
    private boolean show;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
