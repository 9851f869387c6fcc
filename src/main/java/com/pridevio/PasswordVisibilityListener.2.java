package com.pridevio;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 切换密码明文/密文显示
 */
public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountLoginDialog dialog;
    public PasswordVisibilityListener(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AccountLoginDialog.getPasswordView(dialog).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            AccountLoginDialog.getPasswordView(dialog).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
