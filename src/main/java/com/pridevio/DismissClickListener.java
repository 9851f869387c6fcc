/*
 * Dismisses its dialog on click; the DialogHost given must be a PopupDialog, else the click throws
 * ClassCastException.
 */
package com.pridevio;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final DialogHost dialog;

    public DismissClickListener(DialogHost dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((PopupDialog) dialog).dismiss();
    }
}
