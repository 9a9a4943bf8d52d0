package com.zenraren.uilibrary.bean;

/** One key of the keypad grid. */
public class PasswordBean {
    /**
     * A digit, or any other non-empty name that works as delete; null or empty makes a key that
     * does nothing.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
