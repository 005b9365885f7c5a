/*
 * Callbacks for the password reset screen: a success signal, a failure signal, or a message
 * string.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：重置密码界面view
 */

public interface IUResetView {

    /**
     * 描述：重置密码是否成功
     */
    void resetpswsuccess ();
    void resetpswfail ();

    void showmessage(String msg);



}
