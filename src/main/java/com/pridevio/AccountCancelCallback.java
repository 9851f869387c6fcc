/*
 * Forwards a successful account cancellation response to the dialog listener, ignoring the
 * response body and the config argument.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseBeanCallBack;

public class AccountCancelCallback implements BaseBeanCallBack {
    public final TextPopupDialog listener;

    public AccountCancelCallback(SdkConfig commonSDKInfo, TextPopupDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        listener.onSuccessAccountCancellation();
    }
}
