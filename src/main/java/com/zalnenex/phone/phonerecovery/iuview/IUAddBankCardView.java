/*
 * Callbacks that report results of bank-card binding and SMS code checks back to the add-card
 * screen. The success flags arrive as Strings, not booleans, and only verificationSMS carries an
 * int type.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：添加银行卡view
 */

public interface IUAddBankCardView {

    /**
     * 描述：绑卡成功
     */
    void  bindbankSuccess ();

    /**
     * 描述：绑卡结果
     */
    void  bindbankResult(String message);
    /**
     * 描述：短信验证结果
     */
    void verificationResetSMS( String success ,String message);

    /**
     * 描述：短信验证结果
     */
    void verificationSMS( int type,  String success ,String message);

    /**
     * Shows text that comes with none of the other callbacks.
     */
    void showMessage(String message);
}
