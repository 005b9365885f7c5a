package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：待催单界面view
 */

public interface IUSoonexpectorderView {

    /**
     * 描述：待催单数据返回
     */
    void  soonexpectorderData(int orderState, int currentOrderId, int logisticsState, long lastScanTime, int rushStatus, int currentState, long rushTime, int rushCount);
    /**
     * Gets message text; order data arrives through soonexpectorderData.
     */
    void showMessage(String msg);
}
