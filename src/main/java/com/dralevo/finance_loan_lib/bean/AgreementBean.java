/*
 * Holds one agreement as three strings: its id, name and content, each null until set.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class AgreementBean implements Serializable {
    private String id;
    private String name;
    private String content;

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
}
