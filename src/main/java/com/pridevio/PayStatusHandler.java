/*
 * Maps the channel SDK's payment events to result codes on YLManager's sdkCallBack: a closed
 * payment gives -1, a failure -150 and a success -153. Verification data is passed with the held
 * pay bean to the bridge's verifyPayData.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.callback.PayStatusCallBack;

public class PayStatusHandler implements PayStatusCallBack {
    public final SdkCallbackBridge bridge;
    public final PayBean payBean;

    public PayStatusHandler(SdkCallbackBridge bridge, PayBean payBean) {
        this.bridge = bridge;
        this.payBean = payBean;
    }

    @Override
    public void closePay() {
        YLManager.getInstance().sdkCallBack.onPayResult(-1);
    }

    @Override
    public void payFailed() {
        YLManager.getInstance().sdkCallBack.onPayResult(-150);
    }

    @Override
    public void paySuccessful() {
        YLManager.getInstance().sdkCallBack.onPayResult(-153);
    }

    @Override
    public void verificationData(int code, String data) {
        this.bridge.verifyPayData(code, data, this.payBean);
    }
}
