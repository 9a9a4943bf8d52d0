/*
 * Holds a title and a select flag. The flag is false until setSelect(true), and the title is null
 * until set.
 */
package com.sytalix.finance.bean;

public class DialogStyleBean {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
