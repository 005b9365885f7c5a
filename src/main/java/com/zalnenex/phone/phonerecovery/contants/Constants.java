/*
 * Shared constants: a base address for requests, three authentication result codes, a public key
 * value, a payment flag, and the type strings that select which kind of SMS is requested.
 */
package com.zalnenex.phone.phonerecovery.contants;

/**
 * @Description 常数类
 */
public class Constants {
    // 项目根路径
    public static final String BASE_URl = "http://api.example";

    // 认证成功状态
    public static final String
            AUTHENRESULT_SUCCESS = "000000";
    // 用户中途中断
    public static final String
            AUTHENRESULT_USERCANCEL = "900001";
    // 认证网络异常
    public static final String
            AUTHENRESULT_NETWORKERROR = "900002";

    public static final String UDCREDIT_PUBKEY = "YOUR_UDCREDIT_PUBKEY";//公钥

    public static final int SDK_PAY_FLAG = 1000;//支付标识

    //注册短信类型
    public static final String SEND_SMS_TYPE_REGISTER = "reg";
    //登录短信类型
    public static final String SEND_SMS_TYPE_LOGIN = "login";
    //重置密码短信类型
    public static final String SEND_SMS_TYPE_RESETPSW = "update_pass";
    //验证短信类型
    public static final String SEND_SMS_TYPE_VALIDATE = "validate_identity";
}
