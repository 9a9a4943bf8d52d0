/*
 * Holds the eight string fields that describe one approver or copied person, with no logic or
 * validation.
 */
package com.example.employee.bean;

/**
 * One approver or copied person of a leave or other request.
 */
public class ChildBean {

    /**
     * Every field is a String that starts as null, so a missing value makes the getter return
     * null; a check written as "x".equals(getStatus()) does not throw on null.
     */
    private String id;
    /**
     * fsrn_id and audit_type keep their underscore names, and so do their getters, getFsrn_id and
     * getAudit_type.
     */
    private String fsrn_id;
    private String audit_type;
    private String type;
    private String name;
    private String seat;
    private String status;
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFsrn_id() {
        return fsrn_id;
    }

    public void setFsrn_id(String fsrn_id) {
        this.fsrn_id = fsrn_id;
    }

    public String getAudit_type() {
        return audit_type;
    }

    public void setAudit_type(String audit_type) {
        this.audit_type = audit_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
