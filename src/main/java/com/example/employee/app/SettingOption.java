/*
 * Serializable holder for one settings entry: an image resource id, a description that defaults to
 * "", and a Class to trigger that defaults to null.
 */
package com.example.employee.app;

import java.io.Serializable;

public class SettingOption implements Serializable {

	private static final long	serialVersionUID	= 1L;
	int imageResID;
	 String des="";
	 Class<?> triggerClazz=null;
	public String getDes() {
		return des;
	}
	public int getImageResID() {
		return imageResID;
	}
	public Class<?> getTriggerClazz() {
		return triggerClazz;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setImageResID(int imageResID) {
		this.imageResID = imageResID;
	}
	public void setTriggerClazz(Class<?> triggerClazz) {
		this.triggerClazz = triggerClazz;
	}
	
}
