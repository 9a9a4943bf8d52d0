package com.example.employee.bean;

import java.io.Serializable;

/**
 * One employee picked as a follower of a plan; handed between screens as a Serializable list.
 */
public class AttentionDetailBean implements Serializable {

    /**
     * Every field is a String, so the whole object serialises without extra work.
     */
    private String name;
    /**
     * Used as the username when AttentionDetailAdapter loads the avatar.
     */
    private String code;
    private String job;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
