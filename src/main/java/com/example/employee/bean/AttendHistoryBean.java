/*
 * Holds one attendance sign record as seven String fields, each with a plain getter and setter.
 * Nothing is parsed, checked or derived here, so every value stays text. A field reads as null
 * until its setter runs, and a getter returns the last value set, unchanged.
 */
package com.example.employee.bean;

public class AttendHistoryBean {
    private String sign_status;
    /**
     * Kept as a String, so a caller that compares or sums distances must parse it first; a value
     * that is not numeric is stored without complaint.
     */
    private String distance;
    private String company_name;
    private String name;
    private String sign_type;
    private String code_name;
    /**
     * Stored as free text; this bean sets no time format, so ordering records by this value sorts
     * the strings, not times.
     */
    private String sign_time;

    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }
}
