/*
 * Sends the login, registration, real-name and role-reporting requests to the server through
 * ApiClient. The login, register and real-name methods build a parameter map, add the jgparam JSON
 * where needed, pass the map through encryptParams, post the query, and decode the body as a
 * generic BaseBean; any non-OK HTTP status gives null. The uid login and real-name calls also pass
 * a token to request. submitRoleData instead maps the extra-data type to an action name, merges
 * device parameters, and sends a GET to the report URL.
 */
package com.pridevio;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi extends ApiClient {

    /**
     * verifyCode holds either the SMS code or the password, chosen by isVerifyType, and the type
     * field tells the server which one was sent.
     */
    public BaseBean<UserBean> loginByMobile(String mobile, String verifyCode, boolean isVerifyType) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", mobile);
        if (isVerifyType) {
            // 使用验证码登录
            params.put("verify", verifyCode);
            params.put("type", "mobile");
        } else {
            // 使用密码登录
            params.put("password", verifyCode);
            params.put("type", "mobilePwd");
        }
        // Login and register calls all attach the registration ID as a small JSON string built by
        // buildJgParam.
        params.put("jgparam", buildJgParam());

        params = encryptParams(params);

        HttpResult response = request(YLManager.getInstance().getSDKUrl() + LOGIN_PATH, HttpUtil.buildQuery(params));
        if (response.code == HTTP_OK) {
            return JsonUtils.fromJson(response.body, new TypeToken<BaseBean<UserBean>>() {
            }.getType());
        }
        return null;
    }

    public BaseBean<UserBean> loginByUsername(String username, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("jgparam", buildJgParam());

        params = encryptParams(params);

        HttpResult response = request(YLManager.getInstance().getSDKUrl() + LOGIN_PATH, HttpUtil.buildQuery(params));
        if (response.code == HTTP_OK) {
            return JsonUtils.fromJson(response.body, new TypeToken<BaseBean<UserBean>>() {
            }.getType());
        }
        return null;
    }

    public BaseBean<UserBean> register(String username, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("jgparam", buildJgParam());

        params = encryptParams(params);
        HttpResult response = request(YLManager.getInstance().getSDKUrl() + REG_PATH, HttpUtil.buildQuery(params));
        if (response.code == HTTP_OK) {
            Log.d("result:" + response.body);
            return JsonUtils.fromJson(response.body, new TypeToken<BaseBean<UserBean>>() {
            }.getType());
        }

        return null;
    }

    /**
     * 通过 uid 和 token 登录
     */
    public BaseBean<UserBean> loginByUid(String token, String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("jgparam", buildJgParam());

        params = encryptParams(params);

        // Only the uid goes in the parameters; the token is passed as the extra request argument
        // instead.
        HttpResult response = request(YLManager.getInstance().getSDKUrl() + LOGIN_PATH, HttpUtil.buildQuery(params), token);
        if (response.code == HTTP_OK) {
            return JsonUtils.fromJson(response.body, new TypeToken<BaseBean<UserBean>>() {
            }.getType());
        }
        return null;
    }

    public BaseBean<HeartbeatEventBean> authRealName(String realName, String idCard) {
        Map<String, Object> params = new HashMap<>();
        params.put("realname", realName);
        params.put("idcard", idCard);
        // The uid and token come from the user YLManager holds now, so this call depends on a user
        // being logged in first.
        params.put("uid", YLManager.getInstance().getUserBean().getUid());

        params = encryptParams(params);
        HttpResult response = request(YLManager.getInstance().getSDKUrl() + AUTHS_PATH, HttpUtil.buildQuery(params),
                YLManager.getInstance().getUserBean().getToken());
        if (response.code == HTTP_OK) {
            return JsonUtils.fromJson(response.body, new TypeToken<BaseBean<HeartbeatEventBean>>() {
            }.getType());
        }

        return null;
    }

    /**
     * Builds a JSON object with one regid key; if put throws, the error is printed and the
     * returned string is an empty object "{}".
     */
    public final String buildJgParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("regid", YLManager.getInstance().getRegistrationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void submitRoleData(YLUserExtraData data) {
        Map<String, Object> params = new HashMap<>();
        // Types 1 to 5 map to the five action names, and any other value is sent as noAct and not
        // rejected.
        switch (data.getDataType()) {
            case 1:
                params.put("act", "enterServer");
                break;
            case 2:
                params.put("act", "createRole");
                break;
            case 3:
                params.put("act", "enterGame");
                break;
            case 4:
                params.put("act", "roleUp");
                break;
            case 5:
                params.put("act", "exitGame");
                break;
            default:
                params.put("act", "noAct");

                break;
        }
        params.put("appv", SdkConstants2.PROTOCOL_VERSION);
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("roleid", data.getRoleID());
        params.put("rolename", data.getRoleName());
        params.put("rolelevel", data.getRoleLevel());
        params.put("sid", data.getServerID());
        params.put("servername", data.getServerName());
        params.put("roletime", data.getRoleCreateTime());
        params.put("vip", data.getVip());

        // Device parameters are merged last, so any key they share with the fields above replaces
        // that field's value.
        params.putAll(buildDeviceParams());

        // Unlike the other requests here, these parameters are not passed through encryptParams
        // before being sent by GET to the report URL.
        HttpResult response = request(YLManager.getInstance().getReportUrl() + COMAPI_PATH, HttpUtil.buildQuery(params), "", YJHttpClient.RequestMethod.GET);
        // Only success is logged; a failed report gives no return value or error to the caller.
        if (response.code == HTTP_OK) {
            Log.d("submitData success:" + data.getDataType());
        }
    }

}
