/*
 * Callbacks for the payment screen. It can receive order details, an Alipay result string, or the
 * WeChat Pay request values one argument each.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：支付界面view
 */

public interface IUPayView {
    /**
     * 描述：接收到订单信息
     */
    void acquireOrderData ( int orderId, String orderNo, double amount,int payState,long createTime,int createUser);


    /**
     * 描述：接收支付宝数据
     */
    void alipayacquireData(String result);

    /**
     * 描述：接收微信数据
     */
   void weixinacquireData(String appId,    String nonceStr,    String packageValue,    String partnerId,    String prepayId,    String sign,long timestamp);


    /**
     * Takes no text, so any message shown must come from the implementing screen itself.
     */
    void showMessage();


    /**
     * The meaning of each type value is set by callers and implementers, not here.
     */
    void changeState(int type);
}
