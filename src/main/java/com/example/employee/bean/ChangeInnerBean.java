/*
 * Stores one approver's name, seat, status and username as plain strings.
 */
package com.example.employee.bean;

/**
 * One approver of a shift change request.
 */
public class ChangeInnerBean {

    private String name;
    private String seat;
    private String status;
    /**
     * ChildBean has these same four fields plus id, fsrn_id, audit_type and type. Neither class
     * extends the other, so moving data between them is done field by field.
     */
    private String username;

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
