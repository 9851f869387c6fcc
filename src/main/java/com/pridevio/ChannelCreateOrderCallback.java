/*
 * Parses a successful channel order-creation response into a PayBean with
 * AccountScreenshot.fromJson and passes it to the listener's order-created handler; the config
 * argument is not stored.
 */
package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

public class ChannelCreateOrderCallback implements BaseBeanCallBack {
    public final PrivacyUrlCallback listener;

    public ChannelCreateOrderCallback(SdkConfig commonSDKInfo, PrivacyUrlCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        PayBean payBean = AccountScreenshot.fromJson(result, PayBean.class);
        listener.onSuccessChannelCreateOrder(payBean);
    }
}
