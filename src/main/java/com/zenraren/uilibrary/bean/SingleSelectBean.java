/*
 * Holds what the single-select dialog needs: a title, the selected index and the row texts.
 */
package com.zenraren.uilibrary.bean;

import java.util.List;

/** Content of the single-select dialog; currentSelect -1 marks no row. */
public class SingleSelectBean {
    private String title;
    private int currentSelect = -1;
    /**
     * The list is stored as given, so later changes to the caller's list show through.
     */
    private List<String> dataList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
