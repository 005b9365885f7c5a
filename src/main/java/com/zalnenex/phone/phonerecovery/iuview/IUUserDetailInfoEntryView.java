package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：个人信息界面VIEW
 */

public interface IUUserDetailInfoEntryView {

    /**
     * This is the only callback, so every outcome arrives as message text.
     */
    void showMessage(String message);


}
