/*
 * Parses a successful channel order-notify response into a PayBean and passes it to the listener's
 * order-notify handler; the config argument is not stored.
 */
package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

public class ChannelOrderNotifyCallback implements BaseBeanCallBack {
    public final PrivacyUrlCallback listener;

    public ChannelOrderNotifyCallback(SdkConfig commonSDKInfo, PrivacyUrlCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        PayBean payBean = AccountScreenshot.fromJson(result, PayBean.class);
        listener.onSuccessChannelOrderNotify(payBean);
    }
}
