/*
 * Callbacks for the password login screen. Success brings a UserLoginResultBean, failure carries
 * nothing, and showmessge passes text.
 */
package com.zalnenex.phone.phonerecovery.iuview;

import com.zalnenex.phone.phonerecovery.model.UserLoginResultBean;

/**
 * 描述：登陆界面view
 */

public interface IULoginView {

    /**
     * 描述：登陆成功
     */
    void loginSuccessResult(UserLoginResultBean bean);


    /**
     * 描述：登陆失败
     */
    void loginFailResult();

    void showmessge(String msg);



}
