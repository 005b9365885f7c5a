/*
 * Callbacks through which the card-list screen receives the user's BankCardBean list, learns that
 * an unbind finished, or gets a message to show.
 */
package com.zalnenex.phone.phonerecovery.iuview;

import com.zalnenex.phone.phonerecovery.model.BankCardBean;

import java.util.List;

/**
 * 描述：我的银行卡界面view
 */

public interface IUAllBankCardView {

    /**
     * 描述：获取银行卡信息成功
     */
    void bankcardList (List<BankCardBean> list);

    /**
     * 描述：解绑成功
     */
    void unbindSuccess ();
    void showMessage(String message);

}
