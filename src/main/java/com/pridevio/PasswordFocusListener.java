/*
 * Shows the password clear button when the field gains focus while holding text, and hides it on
 * any focus loss; gaining focus on an empty field leaves the button as it was.
 */
package com.pridevio;

import android.view.View;

/**
 * 焦点变化时控制密码清除按钮的显示
 */
public class PasswordFocusListener implements View.OnFocusChangeListener {
    public final AccountLoginDialog dialog;
    public PasswordFocusListener(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (AccountLoginDialog.getPasswordView(dialog).getText().length() > 0) {
                AccountLoginDialog.getPasswordClearView(dialog).setVisibility(View.VISIBLE);
            }
        } else {
            // GONE removes the button from the layout while hidden.
            AccountLoginDialog.getPasswordClearView(dialog).setVisibility(View.GONE);
        }
    }
}
