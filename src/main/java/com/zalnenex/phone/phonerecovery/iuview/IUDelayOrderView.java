package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：延期订单界面view
 */

public interface IUDelayOrderView {
    /**
     * 描述：返回延期订单数据
     */
    void  delayorderData(int orderState, int currentOrderId, int logisticsState,long time,long requrieTime,long laseRequrieTime,int currentFailureCount);
    /**
     * Gets message text only; order data arrives through delayorderData.
     */
    void showMessage(String msg);
}
