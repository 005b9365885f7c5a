/*
 * Callbacks that give the pending-reminder screen its codes, counts and times as primitives in one
 * call, or a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：待催单界面view
 */

public interface IUSoonexpectorderView {

    /**
     * 描述：待催单数据返回
     */
    void  soonexpectorderData(int inTheCode, int gotCode, int delayCode, long preexpiryTime, int exceptPay, int numOfGet, long yctExpiryTime, int qualifiedCode);
    void showMessage(String msg);
}
