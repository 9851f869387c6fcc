/*
 * Builds and sends the SDK's account, login, payment, reporting and privacy-URL requests through
 * the requestAPI client inherited from BaseModel. Most methods start from buildCommonParams, add
 * their own keys and usually pass the map through ApiParamsCodec.encodeParams. They then enqueue
 * the call with an ApiResponseCallback carrying a numeric code and a lambda, which parses the
 * response data into a bean with JsonUtils and hands it to the listener. Several calls read uid
 * and token from YLManager's current user bean, so they need a logged-in user.
 */
package com.pridevio;

import android.os.Build;
import android.text.TextUtils;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseModel;
import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApiModel extends BaseModel implements ReportApi, EventReportApi, PrivacyUrlLoader, SdkCallbackBridge, AccountApi, ChannelPayApi {
    public UserApiModel(int variant) {
        super(variant);
    }

    @Override
    public void report(String act, String medias, HashMap<String, String> hashMap, ExtendedDetailListener callback) {
        HashMap<String, Object> params = buildCommonParams();
        params.put("aapv", SdkConstants2.PROTOCOL_VERSION);
        params.put("act", act);

        // medias goes under media when act is mediaReport and under channel when act is behavior;
        // for any other act it is not sent.
        if ("mediaReport".equals(act)) {
            params.put("media", medias);
        }

        if ("behavior".equals(act)) {
            params.put("channel", medias);
        }

        params.put("extension", JsonUtils.toJson(hashMap));
        // The map is sent without encodeParams, and the handler fires onDefaultEvent without
        // reading the response data.
        requestAPI.getReport(params)
                .enqueue(new ApiResponseCallback(5001, callback, responseBody -> {
                    callback.onDefaultEvent();
                }));
    }

    @Override
    public void accountCancellation(AccountChangeListener callback) {
        HashMap<String, Object> params = buildCommonParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        // The uid goes inside the encoded parameters, while the session token is a separate
        // request argument.
        requestAPI.getAccountCancellation(YLManager.getInstance().getUserBean().getToken(), ApiParamsCodec.encodeParams(params))
                .enqueue(new ApiResponseCallback(3007, callback, data -> {
                    callback.onSuccessAccountCancellation();
                }));
    }

    /**
     * Wraps YLManager's registration id as a JSON object under regid; phoneNumberOperatorLogin
     * sends it as jgparam. A null id removes the key, so the result is "{}".
     */
    public final String getRegistrationJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("regid", YLManager.getInstance().getRegistrationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void loadHeartbeatEvent(EventListener callback) {
        HashMap<String, Object> params = buildCommonParams();
        // Only the common parameters and the session token are sent; the response data is parsed
        // as a HeartbeatEventBean.
        requestAPI.getHeartbeatEvent(YLManager.getInstance().getUserBean().getToken(), ApiParamsCodec.encodeParams(params))
                .enqueue(new ApiResponseCallback(5002, callback, data -> {
                    HeartbeatEventBean heartbeatEventBean = JsonUtils.fromJson(data, HeartbeatEventBean.class);
                    callback.onSuccessHeartbeatEvent(heartbeatEventBean);
                }));
    }

    @Override
    public void loadMediaRegistrationEventReport(EventListener callback) {
        HashMap<String, Object> params = buildCommonParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        // The map goes to the request without encodeParams, unlike the heartbeat call.
        requestAPI.getMediaRegistrationEventReport(YLManager.getInstance().getUserBean().getToken(), params)
                .enqueue(new ApiResponseCallback(5005, callback, data -> {
                    CurrencyDataBean currencyDataBean = JsonUtils.fromJson(data, CurrencyDataBean.class);
                    callback.onSuccessMediaRegistrationEventReport(currencyDataBean);
                }));
    }

    @Override
    public void loadPrivacyUrl(PrivacyUrlListener callback) {
        // Uses only its own three keys instead of buildCommonParams. If pridevio_config.json has no
        // pkgId or is not valid JSON, the request goes out without pkgid.
        HashMap map = new HashMap<>();
        map.put("gameid", AppUtils2.getChannel(SdkConstants2.GAME_ID_KEY));
        map.put("pkgbnd", AppUtils2.getAppContext().getPackageName());
        try {
            JSONObject jsonObject = new JSONObject(ApiParamsCodec.readAssetText("pridevio_config.json"));
            // getString also turns a pkgId that is not a string, such as a number, into its text
            // form.
            String pkgId = jsonObject.getString("pkgId");
            map.put("pkgid", pkgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAPI.getPrivacyUrl(map)
                .enqueue(new ApiResponseCallback(1, callback, data -> {
                    PackageDetailBean packageDetailBean = JsonUtils.fromJson(data, PackageDetailBean.class);
                    callback.onSuccessPrivacyUrl(packageDetailBean);
                }));
    }

    @Override
    public void changePhone(String value, String verification_code, String old_value, String action, AccountChangeListener callback) {
        HashMap<String, Object> params = buildCommonParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("value", value);
        // old_value is sent only when it is non-empty, and a null old_value throws
        // NullPointerException here.
        if (!old_value.isEmpty()) {
            params.put("old_value", old_value);
        }
        params.put("action", action);
        params.put("verify", verification_code);
        params.put("type", "mobile");
        requestAPI.getChangePhone(YLManager.getInstance().getUserBean().getToken(), ApiParamsCodec.encodeParams(params))
                .enqueue(new ApiResponseCallback(3006, callback, data -> {
                    UserBean userBean = JsonUtils.fromJson(data, UserBean.class);
                    callback.onSuccessChangePhone(userBean);
                }));
    }

    @Override
    public void phoneNumberOperatorLogin(String token, String number, GameApiListener callback) {
        HashMap<String, Object> params = buildCommonParams();
        // This token is the method argument, sent as a body field; no session token from the user
        // bean is attached to this request.
        params.put("token", token);
        params.put("carrier", number);
        params.put("jgparam", getRegistrationJson());
        requestAPI.getPhoneNumberOperatorLogin(ApiParamsCodec.encodeParams(params))
                .enqueue(new ApiResponseCallback(2007, callback, data -> {
                    UserBean userBean = JsonUtils.fromJson(data, UserBean.class);
                    callback.onSuccessPhoneNumberOperatorLogin(userBean);
                }));
    }

    @Override
    public void channelLogin(String type, String api, String data, GameApiListener callback) {
        // api is sent as type and also picks the endpoint, while type is sent as chid.
        HashMap<String, Object> params = buildCommonParams();
        params.put("type", api);
        params.put("data", data);
        params.put("chid", type);
        requestAPI.getChannelLogin(api, ApiParamsCodec.encodeParams(params))
                .enqueue(new ApiResponseCallback(2006, callback, data1 -> {
                    try {
                        JSONObject jsonObject = new JSONObject(data1);
                        // channel_data is stored in YLManager when it is present; thirdPartPayment
                        // later sends that value back as data.
                        if (jsonObject.has("channel_data")) {
                            YLManager.getInstance().setChannelUserData(jsonObject.getString("channel_data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The user bean is saved through AccountStore before the listener is told, so
                    // anything reading AccountStore from the listener already sees the new login.
                    UserBean userBean = JsonUtils.fromJson(data1, UserBean.class);
                    AccountStore.saveUserBean(AppUtils2.getAppContext(), JsonUtils.toJson(userBean));
                    callback.onSuccessChannelLogin(userBean);
                }));
    }

    @Override
    public void thirdPartPayment(YLPayParams payParams, String type, PaymentListener callback) {
        HashMap<String, Object> params = buildCommonParams();
        // Every order field is copied from payParams as given; only product_type is derived here.
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("username", YLManager.getInstance().getUserBean().getUsername());
        params.put("money", payParams.getMoney());
        params.put("cburl", payParams.getCburl());
        params.put("attach", payParams.getAttach());
        params.put("sid", payParams.getSid());
        params.put("servername", payParams.getServername());
        params.put("roleid", payParams.getRoleid());
        params.put("rolename", payParams.getRolename());
        params.put("roleLevel", payParams.getRoleLevel());
        params.put("productid", payParams.getProductid());
        params.put("productdesc", payParams.getProductdesc());
        params.put("productname", payParams.getProductname());
        params.put("vip", payParams.getVip());
        params.put("istest", payParams.getIstest());
        params.put("chid", type);
        if (payParams.isSubscription()) {//是否订阅商品 0:否，1:是
            params.put("product_type", "1");
        } else {
            params.put("product_type", "0");
        }
        // This is the channel data stored from channelLogin's response, so a channel login should
        // complete before a channel order is created.
        params.put("data", YLManager.getInstance().getChannelUserData());
        requestAPI.getChannelCreateOrder(YLManager.getInstance().getUserBean().getToken(), ApiParamsCodec.encodeParams(params))
                .enqueue(new ApiResponseCallback(4003, callback, data1 -> {
                    PayBean payBean = JsonUtils.fromJson(data1, PayBean.class);
                    callback.onSuccessChannelCreateOrder(payBean);
                }));
    }

    @Override
    public void purchaseCallBack(String type, String api, String data, PayBean payBean, PaymentListener callback) {
        HashMap<String, Object> params = buildCommonParams();
        params.put("data", data);
        params.put("chid", type);
        // out_trade_no ties this notification to the order that thirdPartPayment created, so
        // payBean must be non-null.
        params.put("out_trade_no", payBean.getOut_trade_no());
        requestAPI.getChannelOrderNotify(YLManager.getInstance().getUserBean().getToken(), api, ApiParamsCodec.encodeParams(params))
                .enqueue(new ApiResponseCallback(4004, callback, data1 -> {
                    PayBean payBeanNotify = JsonUtils.fromJson(data1, PayBean.class);
                    callback.onSuccessChannelOrderNotify(payBeanNotify);
                }));
    }

    /**
     * Fields shared by most requests: device id, the raw identifiers, game and package ids, SDK
     * and OS versions, language, model, brand and promotion id.
     */
    public final HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> params = new HashMap<>();
        String deviceId = "";
        // A stored devid always wins. Otherwise the first non-empty of OAID, SdkConfig's device id
        // and the Android id is used, with the pseudo id as the last fallback. For example, with
        // no stored id, an empty OAID and device id "abc", devid becomes "abc".
        if (PrefsStore.getDevId().length() > 0) {
            deviceId = PrefsStore.getDevId();
        } else {
            deviceId = AppUtils2.getPseudoDeviceId();
            if (!TextUtils.isEmpty(PrefsStore.getOaid())) {
                deviceId = PrefsStore.getOaid();
            } else if (!TextUtils.isEmpty(SdkConfig.getInstance().getDeviceId())) {
                deviceId = SdkConfig.getInstance().getDeviceId();
            } else if (!TextUtils.isEmpty(AppUtils2.getAndroidId())) {
                deviceId = AppUtils2.getAndroidId();
            }
            // Saving the choice means it is made once; later changes to the OAID or Android id do
            // not change devid.
            PrefsStore.saveDevId(deviceId);
        }
        params.put("devid", deviceId);
        // The raw identifiers are also sent one by one, alongside the chosen devid.
        params.put("oaid", PrefsStore.getOaid());
        params.put("imei", SdkConfig.getInstance().getDeviceId());
        params.put("androidid", AppUtils2.getAndroidId());
        params.put("gameid", AppUtils2.getChannel(SdkConstants2.GAME_ID_KEY));
        params.put("pkgbnd", AppUtils2.getAppContext().getPackageName());
        params.put("sdkver", SdkConstants2.SDK_VERSION);
        params.put("os", SdkConstants2.initFlag);
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("osver", Build.VERSION.RELEASE);
        params.put("exmodel", Build.MODEL);
        params.put("versioncode", AppUtils2.getVersionCode());
        params.put("adid", SdkConfig.getInstance().getAdId());
        params.put("pkgid", SdkConfig.getInstance().getPkgId());

        params.put("extend_id", YLManager.getInstance().getPromotionId());

        // toLowerCase without arguments uses the default locale.
        params.put("brand", Build.BRAND.toLowerCase());
        return params;
    }
}
