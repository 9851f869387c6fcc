package com.pridevio;

import android.content.DialogInterface;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final AccountSecurityApi host;

    public ExitConfirmListener(AccountSecurityApi host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses first, then runs a new SdkConstants2 with the host on each click.
        dialog.dismiss();
        SdkConstants2 apiClient = new SdkConstants2();
        apiClient.execute(host);
    }
}
