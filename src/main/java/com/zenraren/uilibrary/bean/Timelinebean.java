package com.zenraren.uilibrary.bean;

import java.util.List;

/** Rows of TimelineView: a time on the left, a title and a line of content on the right. */
public class Timelinebean {
    /**
     * Null until setDataList is called.
     */
    private List<Item> dataList;

    public List<Item> getDataList() {
        return dataList;
    }

    public void setDataList(List<Item> dataList) {
        this.dataList = dataList;
    }

    public static class Item {
        private String leftTime;
        private String rightTitle;
        private String rightContent;

        public Item(String leftTime, String rightTitle, String rightContent) {
            this.leftTime = leftTime;
            this.rightTitle = rightTitle;
            this.rightContent = rightContent;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public String getRightTitle() {
            return rightTitle;
        }

        public String getRightContent() {
            return rightContent;
        }
    }
}
