/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked.
 */
package com.pridevio;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(SdkCallbackBridge bridge) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
