/*
 * Callback that, when passed, hands its bridge and the activity it was built with to
 * SdkCallbackBridge.onChannelRecovery.
 */
package com.pridevio;

import android.app.Activity;

import com.pridevio.sdk.callback.MethodPasserCallback;

public class ChannelRecoveryCallback implements MethodPasserCallback {
    public final SdkCallbackBridge bridge;
    public final Activity activity;

    public ChannelRecoveryCallback(SdkCallbackBridge bridge, Activity activity) {
        this.bridge = bridge;
        this.activity = activity;
    }

    @Override
    public void onPass() {
        SdkCallbackBridge.onChannelRecovery(this.bridge, this.activity);
    }
}
