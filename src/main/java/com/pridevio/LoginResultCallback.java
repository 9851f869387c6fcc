/*
 * Turns a finished login into SDK state. On success it caches and publishes the user, reports a
 * token to the game's callback, shows at most one follow-up dialog and saves the phone account. On
 * failure it toasts and falls back through the account listener held by loginFlow.
 */
package com.pridevio;

import android.widget.Toast;

import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;

/**
 * 登录结果回调
 */
public class LoginResultCallback implements UrlConfig {

    public final LoginFlow loginFlow;

    public LoginResultCallback(LoginFlow loginFlow) {
        this.loginFlow = loginFlow;
    }

    public void onLoginSuccess(UserBean bean) {
        StorageUtil.save(UserCache.getKey(), UserCache.serialize(bean));
        YLManager.getInstance().setUserBean(bean);
        YJToken token = new YJToken();
        // Only this success path builds a token, and it always sets code 0.
        token.setCode(0);
        token.setUserID(bean.getUid());
        token.setUsername(bean.getUsername());
        token.setSign(bean.getSign());

        YLManager.getInstance().sdkCallBack.onLoginResult(token);

        // The two branches are exclusive. For example, isauth 0 with authtype 2 shows the auth
        // dialog configured with true, because 2 != 1. Authtype 3, or isauth 1, falls through to
        // the after-notice check instead.
        if (bean.getIsauth() == 0 && YLManager.getInstance().packageDetailBean.getAuthtype() != 3) {
            RealNameAuthDialog authDialog = new RealNameAuthDialog();
            authDialog.configure(YLManager.getInstance().packageDetailBean.getAuthtype() != 1, -1, false);
            authDialog.showIn(YLManager.getInstance().getActivity());
        } else if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
            new AppUtils2(YLManager.getInstance().getActivity()).show();
        }

        // Independent of the dialogs above; a first login also gets a toast and a phoneRegister
        // event carrying the uid.
        if (bean.getIsfst() == 1) {
            ToastUtils.toastShow(loginFlow.activity, "当前手机号暂无注册记录，已注册为新账号，如有疑问，请联系客服");
            PaymentListener.getInstance().reportEvent("phoneRegister", bean.getUid());
        }

        SmsLoginManager.saveAccount(bean.getMobile(), bean.getPassword());
        SmsLoginManager.saveAccountHistory(bean.getMobile(), bean.getPassword());
        YLManager.getInstance().showFloat();
    }

    public void onFailure(String error) {
        Toast.makeText(loginFlow.activity, error, Toast.LENGTH_SHORT).show();
        PrivacyUrlListener.getAccountListener(loginFlow.accountChangeListener).onFallback();
    }
}
