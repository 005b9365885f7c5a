/*
 * Callbacks that give the in-query order screen its codes, times and current amount as primitives
 * in one call, or a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：查询中订单界面view
 */

public interface IUOrderingorderView {
    /**
     * 描述：返回查询中订单数据
     */
    void  orderingData(int inTheCode,int gotCode,long getCodeTime,long currentAmount,long preExpiryTime,int qualifiedCode);
    void showMessage(String msg);
}
