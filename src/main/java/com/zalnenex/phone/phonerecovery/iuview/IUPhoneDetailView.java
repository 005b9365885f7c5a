/*
 * Callbacks for the phone-model screen. One passes the phone and logistics details field by field,
 * with a flag for whether a phone was added, and one passes a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：机型界面VIEW
 */

public interface IUPhoneDetailView {

    //展示机型及物流信息
    void showbeforesetphonedata(int id, int logisticsType, String phoneType, String iemi, String logisticsCode, String userName, String address, String phone, String remark, long currentTime, boolean isAddPhone);

    void showMessage(String message);

}
