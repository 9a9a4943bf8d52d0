/*
 * Carries the route, node, start time, visit date and visit text of one schedule row, all as
 * strings, with no logic.
 */
package com.example.employee.bean;

/**
 * One schedule row of a new plan as it is sent to the server (serialised to JSON by Gson).
 */
public class AddScheduleUpBean {

    /**
     * Gson names the JSON keys after these fields by default, so renaming a field changes what is
     * sent. lineId and nodeId are strings here but ints in ChooseRouteBean and ChooseNodeBean, so
     * values copied across need converting.
     */
    private String lineId;
    private String nodeId;
    private String startTime;
    private String visitDate;
    private String visitContent;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getVisitContent() {
        return visitContent;
    }

    public void setVisitContent(String visitContent) {
        this.visitContent = visitContent;
    }
}
