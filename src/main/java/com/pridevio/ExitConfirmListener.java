package com.pridevio;

import android.content.DialogInterface;

/**
 * Reports exit to the game callbacks. This listener does not dismiss the dialog itself.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final SdkCallbackBridge bridge;

    public ExitConfirmListener(SdkCallbackBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdkCallbackBridge.getCallbacks(this.bridge).onExit();
    }
}
