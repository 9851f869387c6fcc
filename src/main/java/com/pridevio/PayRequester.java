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
    void requestPay(YLPayParams payParams, String dtOrderId, PayCallbackView payCallback);

    /**
     * 请求支付
     *
     * @param payBean 支付bean
     */
    void requestPayWithBean(String out_tradeId, String dtOrderId, String productId, PayBean payBean,
                            PayCallbackView requestPaymentFromCp);
}
