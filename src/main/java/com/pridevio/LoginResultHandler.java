/*
 * Finishes a login once the user bean is loaded. It stores the bean in YLManager and reports a
 * token with code 0 built from the uid, username and sign. When a login-data callback was
 * supplied, it also returns the openId and accessToken as JSON. Finally it shows AfterNoticeDialog
 * when the package's after-notice state is 1.
 */
package com.pridevio;

import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.callback.LoginDataCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultHandler implements UrlConfig {
    public final LoginDataCallBack loginDataCallBack;

    public LoginResultHandler(SdkCallbackBridge bridge, LoginDataCallBack loginDataCallBack) {
        this.loginDataCallBack = loginDataCallBack;
    }

    public void onUserLoaded(UserBean userBean) {
        YLManager.getInstance().setUserBean(userBean);
        YJToken token = new YJToken();
        token.setCode(0);
        token.setUserID(userBean.getUid());
        token.setUsername(userBean.getUsername());
        token.setSign(userBean.getSign());
        YLManager.getInstance().sdkCallBack.onLoginResult(token);
        // Null when no LoginDataCallBack was given, and then the JSON step is skipped.
        if (this.loginDataCallBack != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("openId", userBean.getUsername());
                object.put("accessToken", userBean.getChannelData().getAccessToken());
                // The string passed has the form {"openId":<username>,"accessToken":<channel
                // access token>}.
                this.loginDataCallBack.userUidReturn(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Checked only after onLoginResult, so the notice dialog appears after the game has been
        // told of the login.
        if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
            new AfterNoticeDialog(YLManager.getInstance().getActivity()).show();
        }
    }
}
