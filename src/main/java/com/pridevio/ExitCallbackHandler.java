/*
 * Forwards the channel SDK's exit event to onExit on YLManager's sdkCallBack.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.callback.ExitCallBack;

public class ExitCallbackHandler implements ExitCallBack {
    public ExitCallbackHandler(SdkCallbackBridge bridge) {
    }

    @Override
    public void exit() {
        YLManager.getInstance().sdkCallBack.onExit();
    }
}
