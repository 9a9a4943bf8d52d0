package com.sytalix.finance.loan;

/**
 * The choice made in a selection dialog; empty texts when it closed without one.
 */
public interface ChooseDialogCallBack {
    /**
     * chooseId belongs to chooseData; they always arrive together as one pair.
     */
    void chooseData(String chooseData, String chooseId);
}
