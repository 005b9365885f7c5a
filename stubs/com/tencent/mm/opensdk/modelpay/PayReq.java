/*
 * 微信开放平台 SDK 中支付请求 PayReq 的替身（真实 SDK 无法获得），只有应用填写的字段。
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
