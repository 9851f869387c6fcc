/*
 * Two-step channel payment: thirdPartPayment creates the order, then purchaseCallBack reports the
 * channel's api and data with that PayBean.
 */
package com.pridevio;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;

/**
 * Channel pay: create the order, then notify the server of the channel's result.
 */
public interface ChannelPayApi {
    void thirdPartPayment(YLPayParams payParams, String type, PaymentListener listener);

    void purchaseCallBack(String type, String api, String data, PayBean payBean, PaymentListener listener);
}
