/*
 * Read-only title and time strings, with no setters or constructor.
 */
package com.sytalix.finance.bean;

public class SportBean {
    private String title;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
