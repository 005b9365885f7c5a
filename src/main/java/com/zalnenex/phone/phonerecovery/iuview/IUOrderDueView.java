/*
 * Callbacks that pass the order-due screen its codes and current amount as separate primitives, or
 * a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：订单到期界面view
 */

public interface IUOrderDueView {
    /**
     * 描述：返回订单到期数据
     */
    void  orderDueData(int onlyCode, int disCode, int gotCode, long currentAmount, int qualifiedCode);
    void showMessage(String msg);
}
