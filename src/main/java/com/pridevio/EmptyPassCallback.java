/*
 * Pass callback whose onPass has no effect.
 */
package com.pridevio;

import com.pridevio.sdk.callback.MethodPasserCallback;

public class EmptyPassCallback implements MethodPasserCallback {
    public EmptyPassCallback(SdkCallbackBridge bridge) {
    }

    @Override
    public void onPass() {
    }
}
