/*
 * Holds a question with its id, title, answer text and a type, all Strings stored through plain
 * setters without checks; type is compared as text by whoever reads it.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class QuestionBean implements Serializable {
    private String id;
    private String title;
    private String answer;
    private String type;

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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
