/*
 * 微信开放平台 SDK 中 WXAPIFactory 的替身（真实 SDK 无法获得）：返回的 IWXAPI 只记下最近的支付请求，
 * sendReq 总是返回 false，不会发生任何支付。
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    /** 最近一次 sendReq 收到的请求，供测试查看。 */
    public static PayReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastReq = req;
                return false;
            }
        };
    }
}
