/*
 * Keeps one feedback draft's selected radio button id, content and contact info in static fields
 * shared across the whole process. The fields are public as well as having static getters and
 * setters, so code can read or write them either way, and the Integer id is null until it is set.
 */
package com.sytalix.supplierapp.feedback;

public class Feedbackstatic {

	public static Integer radioButtonId;
	public static String content;
	public static String contactInfo;

	public static String getContent() {
		return content;
	}

	public static void setContent(String content) {
		Feedbackstatic.content = content;
	}

	public static String getContactInfo() {
		return contactInfo;
	}

	public static void setContactInfo(String contactInfo) {
		Feedbackstatic.contactInfo = contactInfo;
	}

	public static Integer getRadioButtonId() {
		return radioButtonId;
	}

	public static void setRadioButtonId(Integer radioButtonId) {
		Feedbackstatic.radioButtonId = radioButtonId;
	}
}
