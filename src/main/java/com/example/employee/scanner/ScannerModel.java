/*
 * Plain holder for four public string fields, each also reachable through a getter and setter
 * pair; nothing is validated and all start as null.
 */
package com.example.employee.scanner;

public class ScannerModel {
	public String UUID;
	public String name;
	public String wifiName;
    public String trainPlanId;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getTrainPlanId() {
		return trainPlanId;
	}
	public void setTrainPlanId(String trainPlanId) {
		this.trainPlanId = trainPlanId;
	}
	public String getUUID() {
		return UUID;
	}
	/**
	 * The parameter is named uUID, so the bare name UUID refers to the field.
	 */
	public void setUUID(String uUID) {
		UUID = uUID;
	}
	public String getWifiName() {
		return wifiName;
	}
	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}
	
	
	

}
