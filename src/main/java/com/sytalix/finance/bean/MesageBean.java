/*
 * Holds one message's id, text and two times as Strings behind plain getters and setters. The
 * times stay unparsed text and every field is null until set.
 */
package com.sytalix.finance.bean;

public class MesageBean {
    private String id;
    private String detailsContent;
    private String detailsTitle;
    /**
     * Whether a message counts as read is not decided here; callers check this string themselves,
     * including for null.
     */
    private String readTime;
    private String sendTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetailsContent() {
        return detailsContent;
    }

    public void setDetailsContent(String detailsContent) {
        this.detailsContent = detailsContent;
    }

    public String getDetailsTitle() {
        return detailsTitle;
    }

    public void setDetailsTitle(String detailsTitle) {
        this.detailsTitle = detailsTitle;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
