package com.dralevo.finance_loan_lib.ui;

/**
 * Values the loan module's entry sets for all its screens.
 */
public class FLConsts {
    /** 0 employee, 1 and 2 the other user kinds; FLMainActivity takes it from its "userType" extra. */
    public static int USERTYPE = 2;
    /**
     * This stays empty until the module's entry sets it.
     */
    public static String USERNAME = "";
    /** Address of the last location request, "" when there is none. */
    public static String LOCATION = "";
}
