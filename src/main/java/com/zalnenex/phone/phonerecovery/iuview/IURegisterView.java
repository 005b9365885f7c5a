/*
 * Callbacks for the register screen: a UserLoginResultBean on success, a failure signal with no
 * arguments, or a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

import com.zalnenex.phone.phonerecovery.model.UserLoginResultBean;

/**
 * 描述：注册界面view
 */

public interface IURegisterView {

    /**
     * 描述：注册成功
     */
    void registerSuccessResult (UserLoginResultBean bean);

    /**
     * 描述：注册失败
     */
    void registerfailResult ();

    void showMessage(String message);


}
