/*
 * Receives the channel SDK's account events. Login data from either overload goes to
 * SdkCallbackBridge.handleLoginData, with a null callback for the three-argument form. Logout
 * reports onLogoutResult with 11 and an account switch reports it with 10. Verification data goes
 * to the bridge's verifyPayData.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.LoginDataCallBack;

public class LoginCallbackHandler implements LoginCallBack {
    public final SdkCallbackBridge bridge;

    public LoginCallbackHandler(SdkCallbackBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void loginData(String uid, String token, String extra) {
        SdkCallbackBridge.handleLoginData(this.bridge, uid, token, extra, null);
    }

    @Override
    public void logoutAccount() {
        YLManager.getInstance().sdkCallBack.onLogoutResult(11);
    }

    @Override
    public void switchAccount() {
        YLManager.getInstance().sdkCallBack.onLogoutResult(10);
    }

    @Override
    public void verificationData(int code, String data) {
        // This handler holds no pay bean, so a new empty one is passed along with the code and
        // data.
        this.bridge.verifyPayData(code, data, new PayBean());
    }

    @Override
    public void loginData(String uid, String token, String extra, LoginDataCallBack callBack) {
        SdkCallbackBridge.handleLoginData(this.bridge, uid, token, extra, callBack);
    }
}
