package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：支付界面view
 */

public interface IUPayView {
    /**
     * 描述：接收到订单信息
     */
    void acquireOrderData ( int userId, String orderNo, double amount,int rechargeType,long currentTime,int status);


    /**
     * 描述：接收支付宝数据
     */
    void alipayacquireData(String result);

    /**
     * 描述：接收微信数据
     */
   void weixinacquireData(String appId,    String partnerId,    String prepageId,    String noncestr,    String timestamp,    String sign,long currentTime);


    /**
     * Takes no text, unlike most views here, so the implementer picks the message.
     */
    void showMessage();


    /**
     * This interface fixes no meanings for type; the caller's values decide.
     */
    void changeState(int type);
}
