/*
 * Holds one certification entry: two strings, a boolean state that reads false until set, and a
 * Bitmap image, all through plain getters and setters.
 */
package com.sytalix.finance.bean;

import android.graphics.Bitmap;

public class CompanyCertificationBean {
    private String name;
    private String title;
    private boolean state;
    /**
     * Keeps the Bitmap reference it is given, not a copy, so recycling that Bitmap elsewhere also
     * affects this bean. It is null until setBitmap runs.
     */
    private Bitmap bitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
