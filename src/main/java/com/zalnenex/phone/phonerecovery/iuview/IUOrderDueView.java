package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：订单到期界面view
 */

public interface IUOrderDueView {
    /**
     * 描述：返回订单到期数据
     */
    void  orderDueData(int orderState, int currentOrderId, int logisticsState, long time, int currentFailureCount);
    /**
     * Gets message text only; order data arrives through orderDueData.
     */
    void showMessage(String msg);
}
