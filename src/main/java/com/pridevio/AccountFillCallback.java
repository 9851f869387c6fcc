/*
 * Runs when the method-passer callback passes: reloads the account list of the dialog reached
 * through the refresh task, redraws its adapter, then copies the selected account's name and
 * password into the login fields, all through static accessors on AccountLoginDialog.
 */
package com.pridevio;

import com.pridevio.sdk.callback.MethodPasserCallback;

/**
 * 刷新账号列表并回填选中的账号和密码
 */
public class AccountFillCallback implements MethodPasserCallback {
    public final AccountRefreshTask refreshTask;
    public AccountFillCallback(AccountRefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }
    @Override
    public void onPass() {
        // The list is refreshed before notifyDataSetChanged so the redraw reflects the refreshed
        // data.
        AccountLoginDialog.refreshAccountList(refreshTask.holder.dialog);
        AccountLoginDialog.getAccountListAdapter(refreshTask.holder.dialog).notifyDataSetChanged();
        // Name and password are checked separately, so a selected account with a null password
        // still fills the name and leaves the password field as it was.
        if (AccountLoginDialog.getSelectedAccount(refreshTask.holder.dialog) != null && AccountLoginDialog.getSelectedAccount(refreshTask.holder.dialog).getName() != null) {
            AccountLoginDialog.getUsernameView(refreshTask.holder.dialog).setText(AccountLoginDialog.getSelectedAccount(refreshTask.holder.dialog).getName());
            AccountLoginDialog.getUsernameView(refreshTask.holder.dialog).clearFocus();
        }
        if (AccountLoginDialog.getSelectedAccount(refreshTask.holder.dialog) != null && AccountLoginDialog.getSelectedAccount(refreshTask.holder.dialog).getPassword() != null) {
            AccountLoginDialog.getPasswordView(refreshTask.holder.dialog).setText(AccountLoginDialog.getSelectedAccount(refreshTask.holder.dialog).getPassword());
            AccountLoginDialog.getPasswordView(refreshTask.holder.dialog).clearFocus();
        }
    }
}
