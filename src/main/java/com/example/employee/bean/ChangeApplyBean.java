/*
 * Holds one change application as String fields plus a list of ChangeInnerBean entries, all
 * exposed through getters and setters. No accessor validates, converts or links one field to
 * another. Each value is null until set, and the getters return exactly what was stored. The list
 * is kept by reference, so the bean and whoever passed the list share one list object.
 */
package com.example.employee.bean;

import java.util.List;

public class ChangeApplyBean {

    private String apply_time;
    private String apply_username;
    private String status;

    /**
     * Independent of fsrrId further down: each has its own accessors, so setting one leaves the
     * other unchanged, and a reader must pick the one its data source fills.
     */
    private String fsrr_id;
    private String reason;
    private String auditId;
    private String oppositeName;
    private String type;
    /**
     * This and the other *_time_date fields are separate strings from apply_time; updating one
     * never updates the others.
     */
    private String opposite_time_date;
    private String opposite_username;
    private String applyName;
    private String seat;
    private String apply_time_date;
    private String fsrrId;
    private String post_time_date;

    /**
     * Returns the stored list object itself, so adding to or clearing the returned list changes
     * what this bean holds; null if setList was never called.
     */
    public List<ChangeInnerBean> getList() {
        return list;
    }

    public void setList(List<ChangeInnerBean> list) {
        this.list = list;
    }

    /**
     * Declared after the accessors that use it, which Java allows because field order within a
     * class does not affect access.
     */
    private List<ChangeInnerBean>list;

    public String getFsrr_id() {
        return fsrr_id;
    }

    public void setFsrr_id(String fsrr_id) {
        this.fsrr_id = fsrr_id;
    }

    /**
     * Setters here store the argument as given; an empty string and null are both kept as they
     * are.
     */
    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getApply_time() {
        return this.apply_time;
    }

    public void setApply_username(String apply_username) {
        this.apply_username = apply_username;
    }

    public String getApply_username() {
        return this.apply_username;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return this.reason;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getAuditId() {
        return this.auditId;
    }

    public void setOppositeName(String oppositeName) {
        this.oppositeName = oppositeName;
    }

    public String getOppositeName() {
        return this.oppositeName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setOpposite_time_date(String opposite_time_date) {
        this.opposite_time_date = opposite_time_date;
    }

    public String getOpposite_time_date() {
        return this.opposite_time_date;
    }

    public void setOpposite_username(String opposite_username) {
        this.opposite_username = opposite_username;
    }

    public String getOpposite_username() {
        return this.opposite_username;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyName() {
        return this.applyName;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getSeat() {
        return this.seat;
    }

    public void setApply_time_date(String apply_time_date) {
        this.apply_time_date = apply_time_date;
    }

    public String getApply_time_date() {
        return this.apply_time_date;
    }

    public void setFsrrId(String fsrrId) {
        this.fsrrId = fsrrId;
    }

    public String getFsrrId() {
        return this.fsrrId;
    }

    public void setPost_time_date(String post_time_date) {
        this.post_time_date = post_time_date;
    }

    public String getPost_time_date() {
        return this.post_time_date;
    }

}
