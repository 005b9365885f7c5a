/*
 * Callbacks telling the send-out screen that its request was submitted, or giving it a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：申请出库界面view
 */

public interface IUSendOutView {
    /**
     * 描述：申请出库提交成功
     */
    void  sendOutData();
    void showMessage(String msg);
}
