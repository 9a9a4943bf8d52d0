/*
 * Holds a help page's question data: a list of hot questions and a CommonQuestionBean with a page
 * count and its own question list. Both lists hold the same ListQuestionBean type of id and title,
 * so one row type can show either kind. Lists are kept as the objects passed to the setters, not
 * copies.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

public class FlHelpBean implements Serializable {
    /**
     * Reuses the nested ListQuestionBean row type rather than a separate one, so hot and common
     * questions share fields.
     */
    private List<CommonQuestionBean.ListQuestionBean> hotQuestion;
    private CommonQuestionBean commonQuestion;

    public List<CommonQuestionBean.ListQuestionBean> getHotQuestion() {
        return hotQuestion;
    }

    public void setHotQuestion(List<CommonQuestionBean.ListQuestionBean> hotQuestion) {
        this.hotQuestion = hotQuestion;
    }

    public CommonQuestionBean getCommonQuestion() {
        return commonQuestion;
    }

    public void setCommonQuestion(CommonQuestionBean commonQuestion) {
        this.commonQuestion = commonQuestion;
    }

    public static class CommonQuestionBean implements Serializable {
        /**
         * An int, so it reads 0 until set rather than null.
         */
        private int pages;
        private List<ListQuestionBean> result;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListQuestionBean> getResult() {
            return result;
        }

        public void setResult(List<ListQuestionBean> result) {
            this.result = result;
        }

        public static class ListQuestionBean implements Serializable {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
