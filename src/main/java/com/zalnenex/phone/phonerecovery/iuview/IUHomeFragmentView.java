/*
 * Callbacks for the home screen: a list of strings on success, a failure signal with no arguments,
 * or a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

import java.util.List;

/**
 * 描述：首页界面view
 */

public interface IUHomeFragmentView {

    void  textflipperSuccess (List<String> successinfos);

    void textflipperFail();

    void showMessage(String msg);



}
