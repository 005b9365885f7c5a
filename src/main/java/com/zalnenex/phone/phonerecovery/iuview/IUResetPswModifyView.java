/*
 * Callbacks that report whether a password change succeeded or failed, or pass a message to the
 * modify-password screen.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：修改密码界面view
 */

public interface IUResetPswModifyView {

    /**
     * 描述：修改密码成功
     */
    void modifySuccess ();

    /**
     * 描述：修改密码失败
     */
    void modifyFail ();

    void showMessage(String message);


}
