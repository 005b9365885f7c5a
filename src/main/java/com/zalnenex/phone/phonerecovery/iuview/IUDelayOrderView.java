/*
 * Callbacks that give the delay-order screen its status codes, times and amount as separate
 * primitives in one call, or a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：延期订单界面view
 */

public interface IUDelayOrderView {
    /**
     * 描述：返回延期订单数据
     */
    void  delayorderData(int inTheCode, int gotCode, int delayCode,long getCodeTime,long currentAmount,long preexpiryTime,int qualifiedCode);
    void showMessage(String msg);
}
