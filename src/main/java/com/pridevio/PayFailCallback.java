/*
 * On failure, reports pay result -150 to the SDK callback, then clears this order's stored record
 * under the current user's uid.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.callback.MethodPasserCallback;

public class PayFailCallback implements MethodPasserCallback{
    private final PayBean payBean;
    public PayFailCallback(PayPresenter presenter, PayBean payBean) {
        this.payBean = payBean;
    }

    @Override
    public void onFail() {
        YLManager.getInstance().sdkCallBack.onPayResult(-150);
        SmsLoginManager.clearOrder(YLManager.getInstance().getUserBean().getUid(), payBean.getOut_trade_no());
    }
}
