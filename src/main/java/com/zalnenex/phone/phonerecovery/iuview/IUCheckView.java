/*
 * Callbacks that hand the implementing screen one AuthenResultBean verification record or a
 * message string.
 */
package com.zalnenex.phone.phonerecovery.iuview;

import com.zalnenex.phone.phonerecovery.model.AuthenResultBean;

public interface IUCheckView {

    void authenResult(AuthenResultBean bean);

    void  showmessage(String message);
}
