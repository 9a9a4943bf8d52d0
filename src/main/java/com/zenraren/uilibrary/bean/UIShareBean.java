package com.zenraren.uilibrary.bean;

/** One target of the share dialog: its icon and name. */
public class UIShareBean {
    /**
     * A drawable resource id; UIShareAdapter passes it to setImageResource.
     */
    private int image;
    private String name;

    public UIShareBean(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
