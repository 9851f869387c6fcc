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
}
