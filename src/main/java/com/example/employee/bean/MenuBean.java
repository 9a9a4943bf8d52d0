package com.example.employee.bean;

/**
 * A menu tile: name, type code, badge count and whether the badge shows; imId is the local icon
 * of a tile whose num is "-100".
 */
public class MenuBean {
	private String name;
	private String num;
	private String type;
	/**
	 * show defaults to false, so the badge stays hidden until it is set.
	 */
	private boolean show;
	/**
	 * imId is 0 unless set and is read only for a tile whose num is "-100".
	 */
	private int imId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public int getImId() {
		return imId;
	}

	public void setImId(int imId) {
		this.imId = imId;
	}
}
