/*
 * Holds five loan fields filled by name: the static key array lists the names, and setValue
 * assigns the value to the field whose name equals the given key. It follows the same pattern as
 * LoanBean with an added type field. Values are read back only through getters.
 */
package com.example.employee.bean;

public class LoanComBean {

    private String type;
    private String id;

    private String loanNum;
    private String createTime;
    private String supplyName;
    /**
     * Includes type as a fifth name, so a loop over this array also fills the field that LoanBean
     * lacks.
     */
    public static String[] key=new String[]{"id","loanNum","createTime","supplyName","type"};

    // Stores the value in the field named by the given key
    public void setValue(String key,String pboId){
        // Each branch is a separate if, so every call makes all five comparisons; because the
        // names differ, at most one field changes. An unknown key changes none, and a null key
        // throws NullPointerException.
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
        if(key.equals("type")){
            type=pboId;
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
    public String getType(){
        return type;
    }

}
