/*
 * Keeps the signed-in account, a token and a short list of recently used accounts in memory. The
 * constructor loads the current account and the recent list from AccountStore. saveAccount writes
 * the current account through AccountStore and PrefsStore. upsertAccount and removeAccount edit
 * the recent list and write the whole list back through AccountStore.saveAccountList after every
 * change. The token lives only in memory and is set and read through setToken and getToken.
 */
package com.pridevio;

import android.content.Context;
import android.text.TextUtils;

import com.fenmevel.core.YJToken;
import com.fenmevel.core.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号存储管理类、用于存储最近登录的账号、密码、以及Token
 */
public class AccountManager {

    /**
     * Shared instance, created by the first getInstance call.
     */
    public static AccountManager instance;

    public AccountInfo currentAccount;


    public YJToken token;
    /**
     * Cap on the recent list, applied by upsertAccount when adding a new name.
     */
    public final int maxAccounts = 5;
    /**
     * Ordered oldest first. upsertAccount appends new names at the end and, at the cap, drops
     * index 0. removeAccount replaces the whole list with a new one.
     */
    public List<AccountInfo> accounts;

    public Context context;

    public AccountManager(Context context) {
        this.context = context;
        currentAccount = AccountStore.getSavedAccount(context);
        accounts = AccountStore.getAccountList(context);
    }

    /**
     * The lock covers only creation. The Context from the first call is kept, and later calls get
     * the same instance whatever Context they pass.
     */
    public static AccountManager getInstance(Context context) {
        synchronized (AccountManager.class) {
            if (instance == null) {
                instance = new AccountManager(context);
            }
        }
        return instance;
    }

    /**
     * 获取账号列表
     */
    public List<AccountInfo> getAccounts() {
        return accounts;
    }

    /**
     * 获取token
     */
    public YJToken getToken() {
        return token;
    }

    /**
     * 是否有账号
     */
    public boolean hasAccounts() {
        return accounts != null && !accounts.isEmpty();
    }

    /**
     * 获取当前登录的账号信息
     */
    public AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    /**
     * 保存账号信息
     *
     * @param account  账号
     * @param password 密码
     */
    public void saveAccount(String account, String password) {
        // Creates the current account on the first save so that the setters have a target. Later
        // saves overwrite its name and password.
        if (currentAccount == null) {
            currentAccount = new AccountInfo();
        }
        currentAccount.setName(account);
        currentAccount.setPassword(password);

        // 保存到当前账号
        AccountStore.saveAccount(context, currentAccount);
        PrefsStore.saveOptionalAccount(account, password);
    }

    /**
     * 更新/新增账号信息(用于记录最近登录的5个账号)
     *
     * @param account  账号
     * @param password 密码
     */
    public final void upsertAccount(String account, String password) {
        // An empty account or password leaves both the list and storage untouched.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }

        // A name already in the list only gets its new password and keeps its position, so it is
        // not moved to the newest end.
        for (int i = 0; i < accounts.size(); i++) {
            AccountInfo item = accounts.get(i);
            if (item != null && account.equals(item.getName())) {
                item.setPassword(password);
                accounts.set(i, item);
                AccountStore.saveAccountList(context, accounts);
                return;
            }
        }

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setName(account);
        accountInfo.setPassword(password);
        // Example: with five entries A..E, adding F copies B..E into indices 0..3 and writes F at
        // index 4. A is dropped and the size stays 5.
        if (accounts.size() >= maxAccounts) {
            for (int i = 1; i < accounts.size(); i++) {
                accounts.set(i - 1, accounts.get(i));
            }
            accounts.set(accounts.size() - 1, accountInfo);
        } else {
            accounts.add(accountInfo);
        }
        AccountStore.saveAccountList(context, accounts);
    }

    /**
     * 删除账号(删除最近登录的5个账号中的某个账号)
     *
     * @param account 账号
     */
    public void removeAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Builds a new list rather than removing in place. Null entries and every entry with a
        // matching name are left out, so duplicates all go.
        List<AccountInfo> newAccounts = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            AccountInfo item = accounts.get(i);
            if (item == null) {
                continue;
            }
            if (!account.equals(item.getName())) {
                newAccounts.add(item);
            }
        }
        accounts = newAccounts;
        AccountStore.saveAccountList(context, newAccounts);
    }

    /**
     * 设置token
     */
    public void setToken(YJToken token) {
        this.token = token;
    }

}
