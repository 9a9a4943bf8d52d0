/*
 * Holds six string fields that describe one notice image, with plain getters and setters and no
 * logic.
 */
package com.example.employee.bean;

/** A notice (advert) image that the server lists: name, path, edition, flag, mark and number. */
public class NoticeImage {
	/**
	 * All six fields are strings, num and edition included, so any numeric ordering needs parsing
	 * first: as text, "10" sorts before "9".
	 */
	private String edition;
	private String flag;
	private String mark;
	private String name;
	private String num;
	private String path;

	public String getEdition() {
		return edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
