/*
 * Holds one leave application as String fields plus three lists: two of ChildBean and one of
 * ImageBean. All members are plain getters and setters, with no parsing or checks, so counts and
 * times stay text and no relation between fields is enforced. Some values come in two
 * independently stored forms, such as typeName and type_name, or typeNo alongside type. Each field
 * is null until set. The lists are kept by reference, so the bean shares list objects with whoever
 * supplied them.
 */
package com.example.employee.bean;

import java.util.List;

public class LeavaApplyBean {

    /**
     * typeName and type_name (further down) are two separate fields with their own accessors;
     * setting one does not set the other.
     */
    private String typeName;
    private String status;
    private String username;
    private String name;
    private String postTimeDate;
    /**
     * applyTime and applyTimeDate are separate strings; nothing derives one from the other.
     */
    private String applyTime;
    private String reason;
    private String employeeno;
    private String applyTimeDate;
    private String id;
    private String totalSeat;
    /**
     * Stored as text beside start_time; no check ensures the end comes after the start.
     */
    private String end_time;
    private String oppositeName;
    /**
     * The opposite party's employee number, kept apart from this applicant's employeeno field.
     */
    private String oppositeEmployeeno;
    private String oppositeTimeDate;
    private String seat;
    private String type;
    /**
     * day_count and hours_count are both strings and not tied together, so a caller needing a
     * total must parse and combine them.
     */
    private String day_count;
    private String create_time;
    /**
     * Kept separately from type; the two codes can disagree because no setter links them.
     */
    private String typeNo;
    private String audit_people;
    private String hours_count;
    private String type_name;
    private String start_time;
    /**
     * list and sen_list both hold ChildBean entries but are distinct fields; filling one leaves
     * the other null.
     */
    private List<ChildBean>list;
    private List<ChildBean>sen_list;
    /**
     * Image entries, held by reference and null until setIm_list is called.
     */
    private List<ImageBean>im_list;

    /**
     * Returns the stored list object, so mutations by the caller change this bean's list.
     */
    public List<ImageBean> getIm_list() {
        return im_list;
    }

    public void setIm_list(List<ImageBean> im_list) {
        this.im_list = im_list;
    }

    public String getApplyTimeDate() {
        return applyTimeDate;
    }

    public void setApplyTimeDate(String applyTimeDate) {
        this.applyTimeDate = applyTimeDate;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getTotalSeat() {
        return totalSeat;
    }

    public void setTotalSeat(String totalSeat) {
        this.totalSeat = totalSeat;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPostTimeDate() {
        return postTimeDate;
    }

    public void setPostTimeDate(String postTimeDate) {
        this.postTimeDate = postTimeDate;
    }

    public String getOppositeEmployeeno() {
        return oppositeEmployeeno;
    }

    public void setOppositeEmployeeno(String oppositeEmployeeno) {
        this.oppositeEmployeeno = oppositeEmployeeno;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getOppositeTimeDate() {
        return oppositeTimeDate;
    }

    public void setOppositeTimeDate(String oppositeTimeDate) {
        this.oppositeTimeDate = oppositeTimeDate;
    }

    public String getOppositeName() {
        return oppositeName;
    }

    public void setOppositeName(String oppositeName) {
        this.oppositeName = oppositeName;
    }

    public String getEmployeeno() {
        return employeeno;
    }

    public void setEmployeeno(String employeeno) {
        this.employeeno = employeeno;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the ChildBean list itself rather than a copy; null if never set.
     */
    public List<ChildBean> getList() {
        return list;
    }

    public void setList(List<ChildBean> list) {
        this.list = list;
    }

    public List<ChildBean> getSen_list() {
        return sen_list;
    }

    public void setSen_list(List<ChildBean> sen_list) {
        this.sen_list = sen_list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Stores the value as given; an empty or malformed time string is accepted unchanged.
     */
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return this.reason;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_name() {
        return this.type_name;
    }

    public void setHours_count(String hours_count) {
        this.hours_count = hours_count;
    }

    public String getHours_count() {
        return this.hours_count;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setAudit_people(String audit_people) {
        this.audit_people = audit_people;
    }

    public String getAudit_people() {
        return this.audit_people;
    }

    /**
     * Stored as text, so a value such as 1.5 keeps its decimal form until a caller parses it.
     */
    public void setDay_count(String day_count) {
        this.day_count = day_count;
    }

    public String getDay_count() {
        return this.day_count;
    }

}
