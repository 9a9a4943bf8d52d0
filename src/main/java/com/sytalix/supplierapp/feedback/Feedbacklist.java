/*
 * A plain holder of one history row, filled through its setters. Its fields are package-visible,
 * so ItemAdapter reads them directly. All values are kept as strings exactly as given.
 */
package com.sytalix.supplierapp.feedback;

/**
 * One earlier feedback of the user with the service's answer.
 */
public class Feedbacklist {
	String id;
	String feedbackId;
	String feedbackType;
	String content;
	String contactInfo;
	/**
	 * ItemAdapter treats null or the text "null" here as not yet answered.
	 */
	String answers;
	String processes;
	String isProcess;
	String createTime;
	String updateTime;
	String solveTime;
	/**
	 * Five slots, matching the image1 to image5 keys the form sends with a feedback.
	 */
	String image1, image2, image3, image4, image5;

	public void setId(String id) {
		this.id = id;
	}

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public void setProcesses(String processes) {
		this.processes = processes;
	}

	public void setIsProcess(String isProcess) {
		this.isProcess = isProcess;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setSolveTime(String solveTime) {
		this.solveTime = solveTime;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public void setImage4(String image4) {
		this.image4 = image4;
	}

	public void setImage5(String image5) {
		this.image5 = image5;
	}
}
