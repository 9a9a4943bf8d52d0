/*
 * Holds what the repay-way dialog needs: a title, the selected index and the ways, each a title
 * with a content line. The list is stored as given, so the caller's later changes show through.
 */
package com.zenraren.uilibrary.bean;

import java.util.List;

/** Content of the repay-way dialog: each way with a line that explains it. */
public class RepayWaysBean {
    private String title;
    /**
     * This is -1 until setCurrentSelect is called, so no way starts out selected.
     */
    private int currentSelect = -1;
    private List<ItemBean> dataList;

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

    public List<ItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ItemBean> dataList) {
        this.dataList = dataList;
    }

    public static class ItemBean {
        private String title;
        private String content;

        public ItemBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
