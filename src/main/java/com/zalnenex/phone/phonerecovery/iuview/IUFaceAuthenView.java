/*
 * Callbacks that tell the face-verification screen its upload succeeded, or give it a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：人脸验证界面view
 */

public interface IUFaceAuthenView {

    /**
     * 描述：验证数据上传成功
     */
    void  authenDataUploadSuccess ();
    void showMessage(String msg);
}
