/*
 * Turns a successful heartbeat response into a HeartbeatEventBean with AccountScreenshot.fromJson
 * and passes it to the listener; the config argument is not stored.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseBeanCallBack;
import com.pridevio.sdk.bean.HeartbeatEventBean;

public class HeartbeatCallback implements BaseBeanCallBack {
    public final PrivacyUrlLoader listener;

    public HeartbeatCallback(SdkConfig commonSDKInfo, PrivacyUrlLoader listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        HeartbeatEventBean heartbeatEventBean = AccountScreenshot.fromJson(result, HeartbeatEventBean.class);
        listener.onSuccessHeartbeatEvent(heartbeatEventBean);
    }
}
