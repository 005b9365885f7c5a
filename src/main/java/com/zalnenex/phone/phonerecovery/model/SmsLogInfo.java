/*
 * Holds one sent-SMS record (sender, text, recipient number and send time) and turns itself into
 * JSON through Gson.
 */
package com.zalnenex.phone.phonerecovery.model;

import com.google.gson.Gson;

/**
 * 描述：短信日志
 */

public class SmsLogInfo {

   private String sendPerson;//发送人
   private String sendText;//发送内容
   private String sendNumber;//收信人电话
   /**
    * A long that this class only stores, with no conversion of its unit.
    */
   private long sendTime;//发送时间

    public String getSendNumber() {
        return sendNumber;
    }

    public void setSendNumber(String sendNumber) {
        this.sendNumber = sendNumber;
    }

    public String getSendText() {
        return sendText;
    }

    public void setSendText(String sendText) {
        this.sendText = sendText;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendPerson() {
        return sendPerson;
    }

    public void setSendPerson(String sendPerson) {
        this.sendPerson = sendPerson;
    }

    @Override
    public String toString() {
        // Makes a new Gson on each call and serializes the fields by name. By Gson's default, null
        // fields are left out, so an unset sendText is absent, while an unset sendTime still
        // prints as 0.
        return new Gson().toJson(this);
    }
}
