/*
 * Single callback for the order screen; unlike the other views here, showMessage takes no text.
 */
package com.zalnenex.phone.phonerecovery.iuview;

/**
 * 描述：下单界面view
 */

public interface IUCreateView {

    void showMessage();

}
