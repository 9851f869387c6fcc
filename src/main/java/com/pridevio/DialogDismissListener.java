package com.pridevio;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * The argument is ignored; a click only dismisses the dialog.
     */
    public DialogDismissListener(AccountSecurityApi api) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
