/*
 * Holds one form entry: a name, a value, a list of string maps and a show flag. The getters and
 * setters store and return references without copying.
 */
package com.sytalix.finance.bean;

import java.util.ArrayList;
import java.util.Map;

public class LoanApplyBean {
    private String name;
    private String value;
    /**
     * Each element maps String to String. The getter returns this same list object, so changes
     * made through getList alter this bean; it is null until setList runs.
     */
    private ArrayList<Map<String,String>> list;
    /**
     * Reads false until setShow(true) is called.
     */
    private boolean show;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<Map<String,String>> getList() {
        return list;
    }

    public void setList(ArrayList<Map<String,String>> list) {
        this.list = list;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
