/*
 * Plain data holder for one logistics tracking step: an id, an int named hunderdID, free-text
 * content, a time string and a status string. ExamineProgressAdapter displays the content, time
 * and status.
 */
package com.zalnenex.phone.phonerecovery.model;

/**
 * 描述：物流跟踪的一步
 */
public class ExamineBean {

    private int id;
    private int hunderdID;
    private String content;
    private String time;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHunderdID() {
        return hunderdID;
    }

    public void setHunderdID(int hunderdID) {
        this.hunderdID = hunderdID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
