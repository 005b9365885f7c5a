/*
 * 支付宝 App 支付 SDK 中 PayTask 的替身（真实 SDK 无法获得）：不发起支付，总是回答未支付（用户取消）。
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** 最近一次传入的订单串，供测试查看。 */
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * The real SDK starts its payment screen from the given activity and shows loading when asked;
     * this stub ignores both.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
