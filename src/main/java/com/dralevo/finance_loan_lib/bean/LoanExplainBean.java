/*
 * Holds one String, dictValue, behind a plain getter and setter.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class LoanExplainBean implements Serializable {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
