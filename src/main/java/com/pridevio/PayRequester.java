/*
 * Contract for a payment channel: requestPay starts a payment of the given type, and
 * channelOrderNotify passes channel order data; both report through PayCallbackView.
 */
package com.pridevio;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;

public interface PayRequester {

    /**
     * 请求支付
     *
     * @param payParams   付款参数
     * @param payCallback 付费回调
     */
    void requestPay(YLPayParams payParams, String type, PayCallbackView payCallback);

    void channelOrderNotify(String type, String api, String data, PayBean payBean,
                            PayCallbackView payCallback);
}
