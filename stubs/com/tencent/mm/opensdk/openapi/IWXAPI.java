/*
 * 微信开放平台 SDK 中 IWXAPI 接口的替身（真实 SDK 无法获得），只保留应用用到的两个方法。
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
