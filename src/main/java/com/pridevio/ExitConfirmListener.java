/*
 * Dialog button listener that works in one of two modes, chosen by its constructor. Built with an
 * AccountSecurityApi host, it dismisses the dialog and runs a new SdkConstants2 on that host.
 * Built with a bridge, it calls onExit on the callbacks that SdkCallbackBridge.getCallbacks
 * returns for the bridge.
 */
package com.pridevio;

import android.content.DialogInterface;

public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final SdkCallbackBridge bridge;
    private final AccountSecurityApi host;

    public ExitConfirmListener(SdkCallbackBridge bridge) {
        this.bridge = bridge;
        this.host = null;
    }

    public ExitConfirmListener(AccountSecurityApi host) {
        this.bridge = null;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each constructor leaves the other field null, so this branch runs only for listeners
        // built with a host. The bridge path does not dismiss the dialog.
        if (host != null) {
            dialog.dismiss();
            SdkConstants2 apiClient = new SdkConstants2();
            apiClient.execute(host);
            return;
        }
        SdkCallbackBridge.getCallbacks(this.bridge).onExit();
    }
}
