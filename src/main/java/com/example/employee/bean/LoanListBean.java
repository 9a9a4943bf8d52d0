/*
 * Holds one loan list entry with many String fields that are filled by name. The static key array
 * lists 25 names, and setValue assigns each value to the field whose name equals the key, so a
 * caller can loop over key with matching values. Values are read back through getters. Among the
 * readers, Comment() returns comment, and getUserName returns the applyUser value rather than the
 * userName field.
 */
package com.example.employee.bean;

public class LoanListBean {

    private String repayDay;
    private String rateValue;
    private String busiNumber;
    private String bankAccountName;
    private String pboId;
    private String closedDate;
    private String loanNum;
    private String applyUser;
    private String bankAccount;
    private String name;
    private String supplyName;
    private String repayWay;
    private String historyTaskId;
    private String applyUserCert;
    private String supplyCode;
    private String processDefineId;
    private String taskId;
    private String comment;
    private String bankName;
    private String loanUse;
    private String dueTime;
    private String type;
    private String instanceId;
    private String applyUserPhone;
    private String compyName;
    /**
     * setValue has no branch for this name, and the key array does not list it, so no call in this
     * class assigns it.
     */
    private String userName;

    /**
     * Lists every name setValue accepts, in this order; a setter loop driven by this array reaches
     * each of the 25 handled fields once.
     */
    public static String[] key=new String[]{"name","type","comment","applyUser","busiNumber",
    "instanceId","processDefineId","loanNum",
    "rateValue","supplyName","supplyCode","applyUserCert","applyUserPhone","bankAccount",
    "bankAccountName","pboId","historyTaskId","taskId","loanUse","repayWay","closedDate","dueTime",
            "compyName","repayDay","bankName"
    };

    // Stores the value in the field named by the given key
    public void setValue(String key,String pboId){
        // this is required because the parameter is also named pboId and shadows the field;
        // without it, the assignment would change only the parameter.
        if(key.equals("pboId")){
            this.pboId=pboId;
        }
        // The checks are separate ifs, not else-ifs, so each call runs all 25 comparisons; with
        // distinct names, at most one matches. For example, setValue("loanNum", "L1") changes only
        // loanNum, and getLoanNum then returns "L1". A null key throws NullPointerException.
        if(key.equals("name")){
            name=pboId;
        }
        if(key.equals("loanNum")){
            loanNum=pboId;
        }
        if(key.equals("type")){
            type=pboId;
        }
        if(key.equals("supplyName")){
            supplyName=pboId;
        }
        if(key.equals("comment")){
            comment=pboId;
        }
        if(key.equals("applyUser")){
            applyUser=pboId;
        }
        if(key.equals("busiNumber")){
            busiNumber=pboId;
        }
        if(key.equals("instanceId")){
            instanceId=pboId;
        }
        if(key.equals("processDefineId")){
            processDefineId=pboId;
        }
        if(key.equals("rateValue")){
            rateValue=pboId;
        }
        if(key.equals("supplyCode")){
            supplyCode=pboId;
        }
        if(key.equals("applyUserCert")){
            applyUserCert=pboId;
        }
        if(key.equals("applyUserPhone")){
            applyUserPhone=pboId;
        }
        if(key.equals("bankAccount")){
            bankAccount=pboId;
        }
        if(key.equals("bankAccountName")){
            bankAccountName=pboId;
        }
        if(key.equals("historyTaskId")){
            historyTaskId=pboId;
        }
        if(key.equals("taskId")){
            taskId=pboId;
        }
        if(key.equals("loanUse")){
            loanUse=pboId;
        }
        if(key.equals("repayWay")){
            repayWay=pboId;
        }
        if(key.equals("closedDate")){
            closedDate=pboId;
        }
        if(key.equals("dueTime")){
            dueTime=pboId;
        }
        if(key.equals("compyName")){
            compyName=pboId;
        }
        if(key.equals("repayDay")){
            repayDay=pboId;
        }
        if(key.equals("bankName")){
            bankName=pboId;
        }

    }

    public String getName(){
        return name;
    }

    public String getLoanNum(){
        return loanNum;
    }

    public String getSupplyName() {
        return supplyName;
    }

    public String getType(){
        return type;
    }

    /**
     * Returns the comment field; unlike the others, this reader has no get prefix.
     */
    public String Comment(){
        return comment;
    }

    public String getBusiNumber(){
        return busiNumber;
    }

    /**
     * Reads applyUser, the field that setValue fills for the key applyUser.
     */
    public String getUserName() {
        return applyUser;
    }

    public String getInstanceId(){
        return instanceId;
    }

    public String getProcessDefineId(){
        return processDefineId;
    }

    /**
     * The rate stays a String, so any calculation must parse it first.
     */
    public String getRateValue(){
        return rateValue;
    }

    public String getSupplyCode(){
        return supplyCode;
    }

    public String getApplyUserCert(){
        return applyUserCert;
    }

    public String getApplyUserPhone(){
        return applyUserPhone;
    }

    public String getBankAccount(){
        return bankAccount;
    }

    public String getBankAccountName(){
        return bankAccountName;
    }

    public String getHistoryTaskId(){
        return historyTaskId;
    }

    public String getTaskId(){
        return taskId;
    }

    public String getLoanUse(){
        return loanUse;
    }

    public String getRepayWay(){
        return repayWay;
    }

    /**
     * Stored as text with no date parsing; comparing two entries compares strings.
     */
    public String getClosedDate(){
        return closedDate;
    }

    public String getDueTime(){
        return dueTime;
    }
    public String getCompyName(){
        return compyName;
    }
    public String getRepayDay(){
        return repayDay;
    }
    public String getBankName(){
        return bankName;
    }

    /**
     * Returns the value stored under the key pboId, the one branch that needs this to assign it.
     */
    public String getPboId() {
        return pboId;
    }
}
