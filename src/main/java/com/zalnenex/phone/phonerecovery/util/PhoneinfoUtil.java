/*
 * Reads device and app information through Android system services and files: phone identifiers,
 * network type, build fields, storage and memory totals, screen size, package name and manifest
 * meta-data. Instance methods share one Activity held in a static field and a TelephonyManager
 * captured at construction. getInstance creates the instance on its first call and replaces it
 * whenever a different Activity is passed, so the most recent Activity is used by every caller.
 * The phone-number, IMSI, IMEI and SIM-serial getters check runtime permissions first and return
 * null when they are denied. Static methods need no instance.
 */
package com.zalnenex.phone.phonerecovery.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class PhoneinfoUtil {
    private static PhoneinfoUtil instance;
    private TelephonyManager tm;

    /**
     * Activities are compared by reference: passing another Activity rebuilds the instance and
     * overwrites the static act, which also changes what any previously obtained instance reads.
     */
    public static PhoneinfoUtil getInstance(Activity act) {
        if (instance == null) {
            instance = new PhoneinfoUtil(act);
        } else if (PhoneinfoUtil.act != act) {
            instance = new PhoneinfoUtil(act);
        }
        return instance;
    }

    /**
     * Shared by all instances and set only by the constructor; it holds the Activity until a later
     * getInstance call replaces it.
     */
    private static Activity act;

    /**
     * Static, so it can be called without getInstance; context is used only to format the size.
     */
    public static String getInternalToatalSpace(Context context) {
        // 1.数据目录路径
        File file = Environment.getDataDirectory();
        String path = file.getPath();
        // 2.打印
        Log.d(" xinxi", "root path is " + path);
        // 3.获取该目录所在文件系统的状态
        StatFs statFs = new StatFs(path);
        // Total internal storage is block size times block count for the filesystem holding the
        // data directory. For example, 4096-byte blocks × 7,812,500 blocks = 32,000,000,000 bytes.
        long size = statFs.getBlockSize();
        // 4.获得总格数
        long blockCount = statFs.getBlockCount();
        // 可用区块数
        long blocks = statFs.getAvailableBlocks();

        long totalSize = size * blockCount;
        String total = android.text.format.Formatter.formatFileSize(context, totalSize);
        // Under a Chinese locale the formatter can produce the label 吉字节; it is replaced so the
        // result reads GB.
        return total.replace("吉字节","GB");
    }

    private PhoneinfoUtil(Activity act) {
        // tm is captured once here, and every later call on this instance reuses it.
        tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        PhoneinfoUtil.act = act;
    }

    public boolean isAirModeOpen() {
        // The setting is read with a default of 0, so a missing value counts as airplane mode off.
        if (Settings.System.getInt(act.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
            return true;
        }
        //未开启飞行模式
        return false;
    }

    /**
     * 获取手机号码，可能为空，因为可能取不到
     *
     * @return
     */
    public String getPhoneNumber() {

        // The number is read when at least one of READ_SMS, READ_PHONE_NUMBERS or READ_PHONE_STATE
        // is granted. Null is returned only when all three are denied or when tm is null.
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 无权限时返回null
        } else {
            if (tm != null) {
                return tm.getLine1Number();
            }
        }
        return null;
    }

    /**
     * 获取当前网络类型，tm为空时返回0
     */
    public int getNetWorkType() {
        // Returns a TelephonyManager NETWORK_TYPE_* constant; the fallback 0 equals
        // NETWORK_TYPE_UNKNOWN.
        int networkType = tm == null ? 0 : tm.getNetworkType();
        return networkType;
    }

    /**
     * 获取手机sim卡的唯一标识（识别码）
     *
     * @return
     */
    public String getIMSI() {
        // Returns null both when READ_PHONE_STATE is denied and when tm is null.
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 无权限时返回null
        } else {
            return tm == null ? null : tm.getSubscriberId();
        }
        return null;
    }

    /**
     * 获取imei （imei:国际移动设备标识）
     *
     * @return
     */
    public String getIMEI() {
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 无权限时返回null
        } else {
            // Same rule as getIMSI: null when the permission is denied or tm is null.
            return tm == null ? null : tm.getDeviceId();
        }
        return null;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机系统版本号
     *
     * @return
     */
    public static String getVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取SIM卡序列号，取不到时返回全0
     */
    public String getSN() {
        // Fetches a fresh TelephonyManager instead of using the field, so this getter does not
        // depend on tm being set.
        TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String simSerialNumber = tm.getSimSerialNumber();
        if (!TextUtils.isEmpty(simSerialNumber))
            return simSerialNumber;
        // A null or empty serial yields sixteen zeros, while a denied permission yields null, so
        // callers must handle both.
        return "0000000000000000";
    }

    /**
     * 获取总内存，只能在有activity的环境中使用
     *
     * @return
     */
    public String getTotalMemory() {
        // /proc/meminfo 读出的是字符串数组其中第二项是内存总大小，单位是KB
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] fields;
        long initial_memory = 0;

        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 8192);
            // 读取meminfo第一行，系统总内存大小
            firstLine = bufferedReader.readLine();

            // Splits on runs of whitespace. For a first line like "MemTotal:  3891204 kB", fields
            // are ["MemTotal:", "3891204", "kB"], and fields[1] × 1024L = 3,984,592,896 bytes. The
            // L suffix makes the product a long, so sizes above 2 GB do not overflow int.
            fields = firstLine.split("\\s+");
            // 获得系统总内存，单位是KB，乘以1024转换为Byte
            initial_memory = Integer.parseInt(fields[1]) * 1024L;
            bufferedReader.close();

        } catch (IOException e) {

        }
        // An IOException leaves initial_memory at 0, which is formatted as a zero size.
        return Formatter.formatFileSize(act, initial_memory);// Byte转换为KB或者MB，内存大小规格化
    }

    /**
     * 获取屏幕宽度像素
     * @return
     */
    public int getScreenWidth() {
        // Both screen sizes are read from the default display of the shared Activity's window
        // manager.
        return act.getWindowManager().getDefaultDisplay().getWidth();
    }
    /**
     * 获取屏幕高度像素
     * @return
     */
    public int getScreenHeight() {
        return act.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 获取当前包名
     * @return
     */
    public String getPackageName(){
       return act.getPackageName();
    }

    /**
     * 获取wifiMAC地址
     * @return
     */
    public String getMacAddress() {
        WifiManager wifi = (WifiManager)
                act.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Uses the same parsing as getTotalMemory() but formats with the given context. It also logs
     * each field using the first line as the log tag and replaces the Chinese gigabyte label with
     * GB.
     */
    public String getTotalMemory(Context context) {

        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] fields;
        long initial_memory = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 8192);
            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            fields = firstLine.split("\\s+");
            for (String num : fields) {
                Log.i(firstLine, num + "\t");
            }
            initial_memory = Integer.parseInt(fields[1]) * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            bufferedReader.close();

        } catch (IOException e) {
        }
        String totalStr = Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化
        return totalStr.replace("吉字节", "GB");
    }

    /**
     * 获取AndroidManifest 中meta-data标签的值
     * 出错时返回空字符串
     * @param metaData
     * @return
     */
    public String getMetaData(String metaData){
        String value = "";
        try{
            PackageManager packageManager = act.getPackageManager();
            ApplicationInfo appInfo = packageManager
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and getString returns null
            // for an absent key. The first case throws and is caught, giving "", while the second
            // returns null.
            value = appInfo.metaData.getString(metaData);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }
}
