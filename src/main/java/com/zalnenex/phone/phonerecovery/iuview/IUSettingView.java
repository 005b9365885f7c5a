/*
 * Callbacks for the settings screen: a message, or a result carrying the user id and the new phone
 * number.
 */
package com.zalnenex.phone.phonerecovery.iuview;

public interface IUSettingView {

    void  showmessage(String msg);

    void showResult(int userId,String newPhone);
}
