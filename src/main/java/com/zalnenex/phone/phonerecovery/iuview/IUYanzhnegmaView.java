/*
 * Callbacks for the SMS-code login screen, matching the password login view: a UserLoginResultBean
 * on success, a failure signal with no arguments, and a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

import com.zalnenex.phone.phonerecovery.model.UserLoginResultBean;

/**
 * 描述：手机验证码登陆界面view
 */

public interface IUYanzhnegmaView {

    /**
     * 描述：登陆成功
     */
    void YloginSuccessResult(UserLoginResultBean bean);


    /**
     * 描述：登陆失败
     */
    void YloginFailResult();
    void showmessge(String msg);



}
