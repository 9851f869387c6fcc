/*
 * Reports success to the bridge for the pay bean it was built with, and does so only when the
 * checked result has pay_status 1. Any other status does nothing.
 */
package com.pridevio;

import com.fenmevel.core.model.PayBean;

public class PayResultCallback implements UserCenterAdapter {
    public final SdkCallbackBridge bridge;
    public final PayBean payBean;

    public PayResultCallback(SdkCallbackBridge bridge, PayBean payBean) {
        this.bridge = bridge;
        this.payBean = payBean;
    }

    public void onPayStatus(PayBean result) {
        if (result.getPay_status() == 1) {
            this.bridge.onPaySuccess(this.payBean);
        }

    }
}
