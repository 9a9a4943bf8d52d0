/*
 * Holds a type name, a type id and a choice flag for one entry. The flag starts false and changes
 * only through setIsChoose, and the getter for it is isChoose().
 */
package com.sytalix.finance.bean;

/**
 * One loan product in the loan type dialog.
 */
public class LoanTypeMode {
    private String typeName;
    private String typeId;
    private boolean isChoose;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
