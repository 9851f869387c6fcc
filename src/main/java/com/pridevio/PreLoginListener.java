/*
 * Reacts to the RichAuth pre-login result. Success opens the one-tap authorization page on the
 * stored activity. Failure logs the error and sends the user to the fallback login through
 * accountListener.
 */
package com.pridevio;

import android.app.Activity;

import com.rich.oauth.callback.PreLoginCallback;
import com.pridevio.sdk.utils.LogUtil;

/**
 * 预登录回调
 */
public class PreLoginListener implements PreLoginCallback {

    public final PrivacyUrlListener listener;
    public final Activity activity;
    public final AccountChangeListener accountListener;

    public PreLoginListener(PrivacyUrlListener listener, Activity activity, AccountChangeListener accountListener) {
        this.listener = listener;
        this.activity = activity;
        this.accountListener = accountListener;
    }

    @Override
    public void onPreLoginFailure(String error) {
        LogUtil.e("Phone error:%s", error);
        accountListener.onFallback();
    }

    @Override
    public void onPreLoginSuccess() {
        // The page is only shown once pre-login has succeeded, and it uses the activity given at
        // construction.
        OneKeyLoginManager.getInstance().showAuthPage(activity);
    }
}
