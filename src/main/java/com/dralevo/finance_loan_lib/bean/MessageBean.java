/*
 * Holds a message page: an unread count and a PageInfoBean wrapping a list of message rows. Each
 * row carries id, name, content, time, an int read marker and two display fields, displayAll and
 * canDisplayAllWithTwoLines, that are set on the row after creation rather than derived from its
 * content. Because those display fields live on the row, state such as whether a message is
 * expanded stays with that message when the row object is reused.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {
    /**
     * An int, 0 until set; it is not computed from the readed values of the rows.
     */
    private int unRead;
    private PageInfoBean pageInfo;

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Wraps only the result list; it adds no paging fields of its own.
     */
    public static class PageInfoBean implements Serializable {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            private String id;
            private String name;
            private String content;
            private String gmtCreate;
            /**
             * An int read marker; 0 until set, with any other values interpreted by callers.
             */
            private int readed;
            /**
             * False on a new row, so a message starts collapsed until setDisplayAll(true) is
             * called.
             */
            private boolean displayAll;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public int getReaded() {
                return readed;
            }

            public void setReaded(int readed) {
                this.readed = readed;
            }

            public boolean isDisplayAll() {
                return displayAll;
            }

            public void setDisplayAll(boolean displayAll) {
                this.displayAll = displayAll;
            }
            /** -1 until the text has been laid out, then 0 when it fits in two lines, else 1. */
            private int canDisplayAllWithTwoLines = -1;

            public int getCanDisplayAllWithTwoLines() {
                return canDisplayAllWithTwoLines;
            }

            public void setCanDisplayAllWithTwoLines(int canDisplayAllWithTwoLines) {
                this.canDisplayAllWithTwoLines = canDisplayAllWithTwoLines;
            }
        }
    }
}
