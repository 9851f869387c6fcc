/*
 * Handles a tap on one saved-account row: closes the login popup, writes that row's username and
 * password into the fields, and leaves the remember box checked but hidden.
 */
package com.pridevio;

import android.view.View;

/**
 * 点击账号列表项时回填账号和密码
 */
public class AccountItemClickListener implements View.OnClickListener {
    /**
     * The username and password are fixed at construction, so each row needs its own listener.
     */
    public final AccountListHolder holder;
    public final String username;
    public final String password;

    public AccountItemClickListener(AccountListHolder holder, String username, String password) {
        this.holder = holder;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        AccountLoginDialog.getLoginDialog(holder.dialog).dismiss();
        AccountLoginDialog.getUsernameView(holder.dialog).setText(username);
        AccountLoginDialog.getUsernameView(holder.dialog).clearFocus();
        AccountLoginDialog.getPasswordView(holder.dialog).setText(password);
        AccountLoginDialog.getPasswordView(holder.dialog).clearFocus();
        // The remember box may be absent; INVISIBLE hides it but keeps its space in the layout.
        if (AccountLoginDialog.getRememberCheckBox(holder.dialog) != null) {
            AccountLoginDialog.getRememberCheckBox(holder.dialog).setVisibility(View.INVISIBLE);
            AccountLoginDialog.getRememberCheckBox(holder.dialog).setChecked(true);
        }
        AccountLoginDialog.getAccountListAdapter(holder.dialog).notifyDataSetChanged();
    }
}
