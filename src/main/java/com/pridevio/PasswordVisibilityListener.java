/*
 * Checkbox listener that switches a password field between visible and masked input. It serves
 * either the login dialog, where it controls that dialog's password view, or the security dialog.
 * In the security dialog, the checked button is matched against the old- and new-password
 * checkboxes to choose the field.
 */
package com.pridevio;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 切换密码明文/密文显示
 */
public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{
    private final AccountSecurityDialog host;
    public final AccountLoginDialog dialog;

    public PasswordVisibilityListener(AccountSecurityDialog host) {
        this.host = host;
        this.dialog = null;
    }

    public PasswordVisibilityListener(AccountLoginDialog dialog) {
        this.host = null;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Exactly one of dialog and host is non-null, depending on which constructor ran. The
        // login case is handled first and returns, so host is never touched when it is null.
        if (dialog != null) {
            if (isChecked) {
                AccountLoginDialog.getPasswordView(dialog).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                AccountLoginDialog.getPasswordView(dialog).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            return;
        }
        // This is an identity comparison: the listener must be set on the very checkbox objects
        // the host getters return, and any other button is ignored.
        if (buttonView == host.getCh_old_pwd()) {
            // Show/Hide password for old password field
            if (isChecked) {
                host.getEt_old_pwd().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                host.getEt_old_pwd().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (buttonView == host.getCh_new_pwd()) {
            // Show/Hide password for new password field
            if (isChecked) {
                host.getEt_new_pwd().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                host.getEt_new_pwd().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }
}
