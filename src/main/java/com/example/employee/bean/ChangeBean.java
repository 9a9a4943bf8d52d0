/*
 * Holds one change record: String fields for the applicant, the opposite party, seats, type and
 * times, plus two lists, one of ChangeInnerBean entries and one of ImageBean entries. Every member
 * is a getter or setter with no logic, so the bean enforces no relation between fields, such as
 * seat against total_seat or type against type_no. Fields start null and keep whatever is last
 * set. Both lists are held by reference, so changes a caller makes to a returned list show up in
 * this bean.
 */
package com.example.employee.bean;

import java.util.List;

public class ChangeBean {

    private String status;
    private String applyName;
    private String id;
    private String name;
    /**
     * total_seat and seat are separate strings; nothing checks that one fits within the other or
     * keeps them in step.
     */
    private String total_seat;
    private String username;
    private String apply_time;
    private String oppositeName;
    private String reason;
    private String type;
    private String apply_time_date;
    private String apply_username;
    private String opposite_username;
    private String seat;
    private String post_time_date;
    /**
     * Separate from type: both strings are set independently, and changing one leaves the other as
     * it was.
     */
    private String type_no;
    private String opposite_time_date;
    /**
     * Child entries of ChangeInnerBean; null until setList runs, so a reader must check for null
     * before iterating.
     */
    private List<ChangeInnerBean> list;
    /**
     * Image entries kept apart from the ChangeInnerBean list; like it, null until set and shared
     * by reference with the caller.
     */
    private List<ImageBean>im_list;
    /**
     * Returns the stored list itself, not a copy, so callers mutating it change this bean's
     * contents.
     */
    public List<ImageBean> getIm_list() {
        return im_list;
    }

    public void setIm_list(List<ImageBean> im_list) {
        this.im_list = im_list;
    }
    public String getType_no() {
        return type_no;
    }

    public void setType_no(String type_no) {
        this.type_no = type_no;
    }

    public String getOpposite_time_date() {
        return opposite_time_date;
    }

    public void setOpposite_time_date(String opposite_time_date) {
        this.opposite_time_date = opposite_time_date;
    }

    public List<ChangeInnerBean> getList() {
        return list;
    }

    public void setList(List<ChangeInnerBean> list) {
        this.list = list;
    }

    /**
     * The date-formatted time is a separate string from apply_time; setting apply_time does not
     * fill this field.
     */
    public String getApply_time_date() {
        return apply_time_date;
    }

    public void setApply_time_date(String apply_time_date) {
        this.apply_time_date = apply_time_date;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return this.reason;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getApply_time() {
        return this.apply_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setOppositeName(String oppositeName) {
        this.oppositeName = oppositeName;
    }

    public String getOppositeName() {
        return this.oppositeName;
    }

    public void setOpposite_username(String opposite_username) {
        this.opposite_username = opposite_username;
    }

    public String getOpposite_username() {
        return this.opposite_username;
    }

    public void setPost_time_date(String post_time_date) {
        this.post_time_date = post_time_date;
    }

    public String getPost_time_date() {
        return this.post_time_date;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getSeat() {
        return this.seat;
    }

    public void setApply_username(String apply_username) {
        this.apply_username = apply_username;
    }

    public String getApply_username() {
        return this.apply_username;
    }

    public void setTotal_seat(String total_seat) {
        this.total_seat = total_seat;
    }

    public String getTotal_seat() {
        return this.total_seat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyName() {
        return this.applyName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }

}
