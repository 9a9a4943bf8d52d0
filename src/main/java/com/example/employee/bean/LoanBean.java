/*
 * Holds four loan fields filled by name rather than through individual setters. The static key
 * array lists the accepted names, so a caller can loop over it and pass each name with its value
 * to setValue, which assigns the field whose name matches. Only getters read the values back.
 */
package com.example.employee.bean;

public class LoanBean {

    private String id;

    private String loanNum;
    private String createTime;
    private String supplyName;
    /**
     * Order follows the declared fields; a setter loop driven by this array covers every field
     * that setValue can assign.
     */
    public static String[] key=new String[]{"id","loanNum","createTime","supplyName"};

    // Stores the value in the field named by the given key
    public void setValue(String key,String pboId){
        // Keys compare case-sensitively with equals, so a key that matches none of the four names
        // changes nothing, and a null key throws NullPointerException.
        if(key.equals("id")){
            id=pboId;
        }
        if(key.equals("loanNum")){
            loanNum=pboId;
        }
        if(key.equals("createTime")){
            createTime=pboId;
        }
        if(key.equals("supplyName")){
            supplyName=pboId;
        }
    }

    public String getId(){
        return id;
    }

    public String getLoanNum(){
        return loanNum;
    }

    public String getCreateTime(){
        return createTime;
    }
    public String getSupplyName(){
        return supplyName;
    }

}
