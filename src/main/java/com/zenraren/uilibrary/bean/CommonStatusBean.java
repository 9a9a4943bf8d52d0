/*
 * Carries the data for a step display: the ordered steps, each an image resource id and a title,
 * and progress, the index of the step reached. The list is kept as given, not copied.
 */
package com.zenraren.uilibrary.bean;

import java.util.List;

/** Steps of CommonStatusBar and the index of the step reached. */
public class CommonStatusBean {
    private int progress;
    private List<Item> list;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item {
        /**
         * img is an int resource id, not a loaded image.
         */
        private int img;
        private String title;

        public Item(int img, String title) {
            this.img = img;
            this.title = title;
        }

        public int getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
