/*
 * A named list choice with a string state and a show flag. SelectBankActivity fills name with a
 * bank's display name and state with its bank id.
 */
package com.sytalix.finance.bean;

public class SelectBean {
    private String name;
    /**
     * Holds an identifier, not a display state, when SelectBankActivity builds the bean.
     */
    private String state;
    /**
     * False until setShow is called.
     */
    private boolean show;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
