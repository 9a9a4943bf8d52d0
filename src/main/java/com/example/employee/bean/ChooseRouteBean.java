/*
 * Holds one route's int id, its name, and the name of its company.
 */
package com.example.employee.bean;

/**
 * One route (line) of a company.
 */
public class ChooseRouteBean {

    /**
     * An int that defaults to 0 when unset, while AddScheduleUpBean holds lineId as a String.
     */
    private int lineId;
    private String lineName;
    private String corpName;

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }
}
