/*
 * Stores one list row as four String fields and one int. Each getter and setter stores and returns
 * the value unchanged, so null and empty text pass straight through.
 */
package com.sytalix.finance.base;

/**
 * One row of the finance home list: name, slogan, rate, rate label and icon.
 */
public class MainBean {
    private String name;
    private String sm;
    private String ll;
    private String day;
    /**
     * The only primitive field. It reads 0 until setIm runs, while the String fields read null
     * until set.
     */
    private int im;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getLl() {
        return ll;
    }

    public void setLl(String ll) {
        this.ll = ll;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getIm() {
        return im;
    }

    public void setIm(int im) {
        this.im = im;
    }
}
