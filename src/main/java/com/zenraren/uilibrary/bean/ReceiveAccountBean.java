/*
 * Holds what the account dialog needs: a title, the selected index, a fallback image resource, an
 * optional image and listener for the title's right side, and the account items. Setters store
 * values as given, so the dialog sees later changes to the caller's list.
 */
package com.zenraren.uilibrary.bean;

import android.view.View;

import java.util.List;

/** Content of the account dialog: the accounts, the selected one, and the image shown until a card's image loads. */
public class ReceiveAccountBean {
    private String title;
    /**
     * This is -1 until setCurrentSelect is called, so a fresh bean has no account selected.
     */
    private int currentSelect = -1;
    private int defaultImage;
    private int titleRightImage;
    private View.OnClickListener titleRightImageClickListener;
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

    public int getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public int getTitleRightImage() {
        return titleRightImage;
    }

    public View.OnClickListener getTitleRightImageClickListener() {
        return titleRightImageClickListener;
    }

    public List<ItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ItemBean> dataList) {
        this.dataList = dataList;
    }

    public static class ItemBean {
        private String image;
        private String title;
        private String content;
        private String state;
        /**
         * The default is true, so the three-argument constructor makes a selectable item whose
         * state is null.
         */
        private boolean clickable = true;

        public ItemBean(String image, String title, String content) {
            this.image = image;
            this.title = title;
            this.content = content;
        }

        /** state tells why an account can't be chosen; clickable false greys it out. */
        public ItemBean(String image, String title, String content, String state, boolean clickable) {
            // The basic constructor runs first, and then state and clickable are set on top of it.
            this(image, title, content);
            this.state = state;
            this.clickable = clickable;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getState() {
            return state;
        }

        public boolean isClickable() {
            return clickable;
        }
    }
}
