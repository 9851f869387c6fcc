/*
 * Sends three account-security requests to the SDK server: password change, phone binding and
 * phone unbinding. Each method puts its fields in a plain map and runs it through encryptParams.
 * The result is turned into a query string with HttpUtil.buildQuery and posted to a path appended
 * to YLManager's SDK base URL, along with a user token.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method reads its result as soon as postRequest returns. It gives null when the result's
 * code is not 200, and only then is its body parsed as a BaseBean.
 */
public class AccountSecurityApi extends ApiClient {


    //修改密码
    // 传递参数：uid 用户ID：password 要修改的密码：oldpassword 旧密码
    public BaseBean resetPassword(String uid, String oldPassword, String newPassword, String token) {
        // Here the token comes from the caller, while the two phone methods read both uid and
        // token from YLManager's current user bean.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("uid", uid);
        // Both passwords are plain Strings, so swapping the arguments would compile and send the
        // wrong pair: the old one goes under oldpassword and the new one under password.
        bodyParams.put("oldpassword", oldPassword);
        bodyParams.put("password", newPassword);
        Map<String, Object> params = encryptParams(bodyParams);
        String url = YLManager.getInstance().getSDKUrl() + RESET_PWD_PATH;
        HttpResult response = postRequest(url, HttpUtil.buildQuery(params), token);
        if (response.code == HTTP_OK) {
            return JsonUtils.fromJson(response.body, BaseBean.class);

        }
        return null;
    }

    //绑定手机
    public BaseBean bindPhone(String phoneNumber, String verificationCode) {
        Map<String, Object> bodyParams = new HashMap<>();
        // Both uid and token are read from YLManager's current user bean, so a user bean must
        // already be set when this runs.
        bodyParams.put("uid", YLManager.getInstance().getUserBean().getUid());
        bodyParams.put("type", "mobile");
        bodyParams.put("value", phoneNumber);
        bodyParams.put("verify", verificationCode);
        Map<String, Object> params = encryptParams(bodyParams);
        String url = YLManager.getInstance().getSDKUrl() + BIND_PATH;
        HttpResult response = postRequest(url, HttpUtil.buildQuery(params), YLManager.getInstance().getUserBean().getToken());
        if (response.code == HTTP_OK) {
            return JsonUtils.fromJson(response.body, BaseBean.class);

        }
        return null;
    }

    //解绑手机
    public BaseBean unbindPhone(String phoneNumber, String verificationCode) {
        // The body is identical to bindPhone's; only UNBIND_PATH instead of BIND_PATH tells the
        // server which operation is meant.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("uid", YLManager.getInstance().getUserBean().getUid());
        bodyParams.put("type", "mobile");
        bodyParams.put("value", phoneNumber);
        bodyParams.put("verify", verificationCode);
        Map<String, Object> params = encryptParams(bodyParams);
        String url = YLManager.getInstance().getSDKUrl() + UNBIND_PATH;
        HttpResult response = postRequest(url, HttpUtil.buildQuery(params), YLManager.getInstance().getUserBean().getToken());
        if (response.code == HTTP_OK) {
            return JsonUtils.fromJson(response.body, BaseBean.class);

        }
        return null;
    }

}
