/*
 * Deletes one name from all three saved login stores (optional accounts, phone logins and
 * AccountManager), then calls back on the same thread.
 */
package com.pridevio;

import android.app.Activity;

import com.pridevio.sdk.callback.MethodPasserCallback;

/**
 * Removes a name from the saved login histories (accounts and phones), then calls back.
 */
public class HistoryAccountRemover {
    public Activity activity;

    public HistoryAccountRemover(Activity activity) {
        this.activity = activity;
    }

    public void remove(String name, MethodPasserCallback callback) {
        PrefsStore.removeOptionalAccount(name);
        PrefsStore.removePhoneLogin(name);
        AccountManager.getInstance(activity).removeAccount(name);
        // onPass runs after every removal, with no check of whether the name was stored anywhere.
        callback.onPass();
    }
}
