/*
 * Callbacks for the history screen; historyOrderData passes no data, only a signal.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：历史界面view
 */

public interface IUHistoryOrderView {

    /**
     * 描述：返回历史数据
     */
    void  historyOrderData();
    void showMessage(String msg);
}
