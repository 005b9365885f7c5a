/*
 * Only callback of the SMS sending screen, which passes a message string.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：短信发送界面view
 */

public interface IUSMSSendView {
    void  showMessage(String message);
}
