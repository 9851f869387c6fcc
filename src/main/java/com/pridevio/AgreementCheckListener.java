/*
 * Shows a warning toast, through the dialog's context, whenever the agreement box is unchecked;
 * checking it triggers no action here.
 */
package com.pridevio;

import android.widget.CompoundButton;

import com.fenmevel.core.utils.ToastUtils;

public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AnnouncementDialog dialog;


    public AgreementCheckListener(AnnouncementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            ToastUtils.toastShow(dialog.getContext(), "为了您的账户安全，请确保同意用户协议！");
        }
    }
}
