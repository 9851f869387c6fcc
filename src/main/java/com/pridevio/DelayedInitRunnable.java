/*
 * Runnable that marks its bridge as initialized through SdkCallbackBridge.setInitialized when it
 * runs.
 */
package com.pridevio;

public class DelayedInitRunnable implements Runnable {
    public final SdkCallbackBridge bridge;

    public DelayedInitRunnable(SdkCallbackBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        SdkCallbackBridge.setInitialized(this.bridge, true);
    }
}
