/*
 * Holds the address, coordinates, and node and schedule ids of one visited place, all as strings.
 */
package com.example.employee.bean;

/**
 * One visited place of a footprint map.
 */
public class FootBean {

    private String address;
    /**
     * Coordinates are strings, so using them as numbers needs Double.parseDouble. It throws
     * NumberFormatException on text that is not a number and NullPointerException on null.
     */
    private String latitude;
    private String longitude;
    /**
     * nodeNam keeps its spelling, and so does its getter, getNodeNam.
     */
    private String nodeNam;
    private String nodeId;
    /**
     * scheduleId is a String here but an int in PlanDetailBean's ScheduleListBean.
     */
    private String scheduleId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getNodeNam() {
        return nodeNam;
    }

    public void setNodeNam(String nodeNam) {
        this.nodeNam = nodeNam;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
