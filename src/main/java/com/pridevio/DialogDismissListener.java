/*
 * Callback type that reports a dialog's dismissal with a result code, plus a nested click listener
 * whose click just dismisses the clicked dialog.
 */
package com.pridevio;

import android.content.DialogInterface;

/**
 *  dialog消失
 */
public interface DialogDismissListener {
  /**
   * Listener for dialog dismiss.
   * @param resultCode : result code.
   */
  void onDismiss(DialogInterface dlg, int resultCode);

  class ClickDismiss implements DialogInterface.OnClickListener {
    public ClickDismiss(AccountSecurityApi api) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
  }
}
