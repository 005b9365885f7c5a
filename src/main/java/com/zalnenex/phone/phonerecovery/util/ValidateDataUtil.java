/*
 * Static helpers that check a mobile number, format a millisecond time as a date, and map express
 * company names to codes through a fixed table.
 */
package com.zalnenex.phone.phonerecovery.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 描述：数据校验与转换
 */
public class ValidateDataUtil {

    /**
     * Requires eleven digits, starting with 1 and then 3 to 9: 13800000001 matches, 12800000001
     * does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Map<String, String> KUAIDI_CODES = new HashMap<>();

    static {
        KUAIDI_CODES.put("圆通快递", "yuantong");
        KUAIDI_CODES.put("申通快递", "shentong");
        KUAIDI_CODES.put("中通快递", "zhongtong");
        KUAIDI_CODES.put("韵达快递", "yunda");
        KUAIDI_CODES.put("顺丰速运", "shunfeng");
        KUAIDI_CODES.put("EMS", "ems");
    }

    /**
     * 是否为11位手机号
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 毫秒时间转日期，如 2026.12.17
     */
    public static String longToDate(long time) {
        // Uses the device's default time zone, so the same millis can give different dates on
        // devices set to different zones.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 快递公司名称转快递公司编码，未知的名称原样返回
     */
    public static String zhuankuaidiName(String name) {
        // A null name finds nothing in the HashMap, so null is returned.
        String code = KUAIDI_CODES.get(name);
        return code == null ? name : code;
    }
}
