/*
 * Receives ad data notifications from the SDK; sdkNotify has no effect.
 */
package com.pridevio;

import com.pridevio.sdk.callback.ADDataCallBack;

public class AdDataIgnorer implements ADDataCallBack {
    public AdDataIgnorer(SdkCallbackBridge bridge) {
    }

    @Override
    public void sdkNotify(String type, String data) {
    }
}
