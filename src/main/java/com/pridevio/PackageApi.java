/*
 * Makes package and account helper requests on top of ApiClient. Each method builds a parameter
 * map, passes it through encryptParams, sends it as a query string with request, and decodes the
 * JSON body with JsonUtils. Any non-OK HTTP status gives null. getPackageDetail and
 * getRandomAccount also check the body's own code field, while forgetPassword and sendVerifyCode
 * return the decoded BaseBean whatever its code, so callers must check it.
 */
package com.pridevio;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.RandomAccountBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PackageApi extends ApiClient {

    /**
     * Only the empty string skips the request and returns null; a null gameId is still sent.
     */
    public PackageDetailBean getPackageDetail(Context context, String gameId) throws Exception {
        if ("".equals(gameId)) {
            Log.d("不存在gameId");
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pkgbnd", context.getPackageName());
        params.put("gameid", gameId);
        boolean isFirstUse = AccountStore.isFirstUseApp(context);
        // actived is 0 until a package-detail call succeeds and 1 after that, because the
        // first-use flag is cleared only on a successful response.
        params.put("actived", isFirstUse ? 0 : 1);

        params = encryptParams(params);

        // This call passes an empty string and an explicit GET method, while the other methods
        // here use the two-argument request form.
        HttpResult response = request(ApiClient.PACKAGE_DETAIL_URL, HttpUtil.buildQuery(params), "", YJHttpClient.RequestMethod.GET);
        if (response.code == HTTP_OK) {
            Log.d("result:" + response.body);
            JSONObject jsonObject = new JSONObject(response.body);
            // An HTTP 200 whose code is not CODE_OK falls through to null and leaves the first-use
            // flag set, so the next call sends actived 0 again.
            if (jsonObject.getInt("code") == ResultCodes.CODE_OK) {
                AccountStore.setFirstUseApp(context, false);
                return JsonUtils.fromJson(jsonObject.getString("result"), PackageDetailBean.class);
            }
        }
        return null;
    }

    /**
     * 忘记密码
     */
    public BaseBean forgetPassword(String username, String password, String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("verify", verifyCode);
        params.put("password", password);
        params.put("username", username);
        params = encryptParams(params);
        HttpResult response = request(YLManager.getInstance().getSDKUrl() + FORGET_PWD_PATH, HttpUtil.buildQuery(params));
        if (response.code == HTTP_OK) {
            return JsonUtils.fromJson(response.body, BaseBean.class);
        }
        return null;
    }

    /**
     * 获取随机账号
     */
    public RandomAccountBean getRandomAccount() {
        // No fields of its own are added; the map still goes through encryptParams like the other
        // requests.
        Map<String, Object> params = new HashMap<>();
        params = encryptParams(params);
        HttpResult response = request(YLManager.getInstance().getSDKUrl() + RANDOM_PATH, HttpUtil.buildQuery(params));
        if (response.code == HTTP_OK) {
            Log.d("result:" + response.body);

            // The TypeToken keeps the generic type, so the result is decoded as a
            // RandomAccountBean and not as a plain map.
            BaseBean<RandomAccountBean> bean = JsonUtils.fromJson(response.body, new TypeToken<BaseBean<RandomAccountBean>>() {
            }.getType());
            if (bean.getCode() == ResultCodes.CODE_OK) {
                return bean.getResult();
            }
        }
        return null;
    }

    /**
     * 发送验证码
     */
    public BaseBean sendVerifyCode(LoginType loginType, PhoneActionType actionType, String mobile) {
        // The same mobile value goes in the username field; driver and type come from the two
        // enums.
        Map<String, Object> params = new HashMap<>();
        params.put("driver", loginType.getDriver());
        params.put("type", actionType.getValue());
        params.put("username", mobile);

        params = encryptParams(params);
        HttpResult response = request(YLManager.getInstance().getSDKUrl() + SEND_CODE_PATH, HttpUtil.buildQuery(params));
        if (response.code == HTTP_OK) {
            Log.d("result:" + response.body);

            // The decoded bean is returned without checking its code, so callers must test it for
            // failure.
            return JsonUtils.fromJson(response.body, BaseBean.class);

        }
        return null;
    }

}
