/*
 * Dialog base class that switches its window to full-screen as it is created, so subclasses get
 * this by letting super.onCreate run.
 */
package com.pridevio.sdk.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

public class BaseDialog extends Dialog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done here so every subclass that calls super.onCreate gets the flag before its content
        // is shown.
        applyFullScreen();
    }

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 以全屏方式显示dialog
     */
    private void applyFullScreen() {
        // Passing the flag as both value and mask sets only FLAG_FULLSCREEN and leaves the
        // window's other flags unchanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
