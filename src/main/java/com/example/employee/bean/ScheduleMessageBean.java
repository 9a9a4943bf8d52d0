/*
 * Holds one schedule message as three plain strings; the date is kept as text and never parsed or
 * checked here.
 */
package com.example.employee.bean;

/**
 * One schedule message.
 */
public class ScheduleMessageBean {

    private String title;
    private String date;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
