/*
 * Holds one scheduled visit entry as eight String fields with plain getters and setters. No value
 * is parsed or checked, so dates, week and time stay text exactly as set. Each field is null until
 * its setter runs, and fields are independent, so changing visitDate leaves week and time as they
 * were.
 */
package com.example.employee.bean;

public class ScheduleListDateBean {

    private String visitDate;
    /**
     * A String here, while NodeBean's node entries hold nodeId as an int, so matching the two
     * needs a conversion.
     */
    private String nodeId;
    private String lineId;
    private String clientName;
    private String visitContent;
    /**
     * Separate from visitDate; nothing derives or compares one to the other.
     */
    private String data;
    /**
     * Kept as text and not computed from any date field, so it can disagree with visitDate if set
     * separately.
     */
    private String week;
    private String time;

    public String getVisitDate() {
        return this.visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getLineId() {
        return this.lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getClientName() {
        return this.clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getVisitContent() {
        return this.visitContent;
    }

    public void setVisitContent(String visitContent) {
        this.visitContent = visitContent;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getWeek() {
        return this.week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Returns the stored string unchanged; no time format is applied.
     */
    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
