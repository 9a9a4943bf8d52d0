/*
 * Exposes four String values through getters only. No constructor or setter in the class assigns
 * them, so they read null unless the private fields are written directly, as reflection-based
 * mappers do.
 */
package com.sytalix.finance.bean;

public class PaymentScheduleBean {
    /**
     * Text like the other three fields: amounts need parsing before totals are formed, and the
     * status is compared as a string.
     */
    private String time;
    private String corpus;
    private String interest;
    private String status;

    public String getTime() {
        return time;
    }

    public String getCorpus() {
        return corpus;
    }

    public String getInterest() {
        return interest;
    }

    public String getStatus() {
        return status;
    }
}
