package com.example.employee.bean;

/** An image attached to a request: its id on the server and its type. */
public class ImageBean {
	/**
	 * id and type stay null until set.
	 */
	private String id;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
