/*
 * Holds the strings one calendar cell needs, with no logic of its own.
 */
package com.example.employee.bean;

/**
 * One day cell of the attendance calendar: day number, full date, weekday, shift title and status style.
 */
public class CanlendarBean {

    /**
     * day and date are strings, so they sort as text: "10" comes before "9" unless they are parsed
     * first.
     */
    private String day;
    private String date;
    private String week;
    private String title;
    /**
     * style and bk_style are stored as received, and nothing here checks their values.
     */
    private String style;
    private String bk_style;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getBk_style() {
        return bk_style;
    }

    public void setBk_style(String bk_style) {
        this.bk_style = bk_style;
    }
}
