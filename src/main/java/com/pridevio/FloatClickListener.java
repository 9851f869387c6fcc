/*
 * Shows the ClickDialog held by the host on each click, reading host.dialog when the click happens
 * rather than at construction.
 */
package com.pridevio;

import android.view.View;

public class FloatClickListener implements View.OnClickListener{

    public final ClickDialogHost host;

    public FloatClickListener(ClickDialogHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ClickDialog dialog = host.dialog;
        dialog.show();
    }
}
