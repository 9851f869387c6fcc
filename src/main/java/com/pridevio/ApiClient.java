/*
 * Builds the request bodies sent to the user and order endpoints and encrypts them.
 * buildDeviceParams collects device and app identity fields. The buildParams family makes small
 * sign/time/do maps. encryptParams merges a body map over the device fields, serialises the result
 * to JSON and replaces the whole payload with one RSA-encrypted, Base64 "envkeydata" value.
 * readAssetText supplies the public key text to both ensurePublicKey and encryptString.
 */
package com.pridevio;

import android.os.Build;
import android.text.TextUtils;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient extends YJHttpClient {

    public static final int HTTP_OK = 200;

    /**
     * Evaluated once at class initialisation from UrlConfig.firstDomain. The *_PATH constants are
     * relative, while PASSPORT_URL and PACKAGE_DETAIL_URL are already absolute.
     */
    public static final String BASE_URL = "https://" + UrlConfig.firstDomain;

    public static final String PASSPORT_URL = BASE_URL + "/member/passport.php";

    public static final String REG_PATH = "/users/reg";
    public static final String LOGIN_PATH = "/users/login";
    public static final String SEND_CODE_PATH = "/users/sendVerifyCode";
    public static final String FORGET_PWD_PATH = "/users/forgetPwd";
    public static final String RESET_PWD_PATH = "/users/resetPwd";
    public static final String BIND_PATH = "/users/bind";
    public static final String RANDOM_PATH = "/users/random";
    public static final String AUTHS_PATH = "/users/auths";
    public static final String COMAPI_PATH = "/comapi";
    public static final String CREATE_ORDER_PATH = "/orders/create";
    public static final String ORDER_GET_PATH = "/orders/getOrder";
    public static final String PACKAGE_DETAIL_URL = BASE_URL + "/packages/detail";

    public static final String UNBIND_PATH = "/users/unbind";
    public static final String PLACEHOLDER_EMPTY_A = "";
    public static final String PLACEHOLDER_EMPTY_B = "";
    public static final String PLACEHOLDER_EMPTY_C = "";



    /**
     * The device id is chosen once and persisted. A stored devid always wins. Otherwise the first
     * non-empty of oaid, SdkConfig device id and Android id is used, with the pseudo id as the
     * last resort. For example, with nothing stored, an empty oaid and a device id of "x", devid
     * becomes "x". It is saved, so later calls keep "x" even if an oaid appears afterwards.
     */
    public Map<String, Object> buildDeviceParams(){
        Map<String, Object> params = new HashMap<>();

        String devid = "";
        
        if(PrefsStore.getDevId().length() > 0){
            devid = PrefsStore.getDevId();

        }else{
            // The pseudo id is computed first so that devid is never left empty when every later
            // source is empty.
            devid = AppUtils2.getPseudoDeviceId();
            if (!TextUtils.isEmpty(PrefsStore.getOaid())) {
                devid = PrefsStore.getOaid();
            } else if (!TextUtils.isEmpty(SdkConfig.getInstance().getDeviceId())) {
                devid = SdkConfig.getInstance().getDeviceId();
            } else if (!TextUtils.isEmpty(AppUtils2.getAndroidId())) {
                devid = AppUtils2.getAndroidId();
            }
            // Persisting here is what makes the choice stick on every later call, which takes the
            // first branch.
            PrefsStore.saveDevId(devid);
        }

        params.put("devid", devid);
        params.put("oaid", PrefsStore.getOaid());
        params.put("imei",  SdkConfig.getInstance().getDeviceId());
        params.put("androidid", AppUtils2.getAndroidId());
        params.put("gameid", AppUtils2.getChannel(SdkConstants2.GAME_ID_KEY));
        params.put("pkgbnd", AppUtils2.getAppContext().getPackageName());
        params.put("sdkver", SdkConstants2.SDK_VERSION);
        // Body entries override these in encryptParams. A body built by buildOsParams therefore
        // turns this "os" into "android".
        params.put("os", SdkConstants2.initFlag);
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("osver", android.os.Build.VERSION.RELEASE);
        params.put("exmodel", android.os.Build.MODEL);
        params.put("versioncode", AppUtils2.getVersionCode());
        params.put("adid", SdkConfig.getInstance().getAdId());
        params.put("pkgid", SdkConfig.getInstance().getPkgId());
        params.put("extend_id", YLManager.getInstance().getPromotionId());
        params.put("brand", Build.BRAND.toLowerCase());

        return params;
    }

    /**
     * Loads the key into the RsaKeyManager singleton only when it is still null, so repeated calls
     * do no work. encryptString does not use this cached key; it re-reads the asset on each call.
     * Exceptions from loading the key propagate to the caller.
     */
    public void ensurePublicKey() throws Exception {
        if(null == RsaKeyManager.getInstance().publicKey) {
            String publicKey = readAssetText(SdkConstants2.PUBLIC_KEY_FILE);

            RsaKeyManager.getInstance().loadPublicKey(publicKey);
        }
    }

    /**
     * Passes a null channel key, so the result never contains "channelkey".
     */
    public Map<String, Object> buildSignParams(String sign, long time, String doAction) {
        return buildParams(sign, time, doAction, null);
    }

    public Map<String, Object> buildOsSignParams(String sign, long time, String doAction) {
        return buildOsParams(sign, time, doAction, null);
    }

    /**
     * The map holds only sign, time, do, the optional channelkey and "os"; the device fields are
     * added later by encryptParams.
     */
    public Map<String, Object> buildOsParams(String sign, long time, String doAction, String channelKey) {
        Map<String, Object> params = buildParams(sign, time, doAction, channelKey);

        params.put("os", "android");

        return params;
    }

    /**
     * "channelkey" is added only for a non-empty value; both null and "" leave it out.
     */
    public Map<String, Object> buildParams(String sign, long time, String doAction, String channelKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", sign);
        params.put("time", time);
        params.put("do", doAction);

        if (!TextUtils.isEmpty(channelKey)) {
            params.put("channelkey", channelKey);
        }
        return params;
    }

    /**
     * Keys in bodyParams overwrite device keys of the same name because putAll runs after
     * buildDeviceParams. The returned map always has exactly one key. If encryption fails, its
     * value is "", because encryptString swallows errors. A JSONException is rethrown unchecked.
     */
    public Map<String, Object> encryptParams(Map<String, Object> bodyParams){
        Map<String, Object> encryptedParams = new HashMap<String, Object>();
        try {
            //设备参数 + body
            Map<String, Object> deviceParams = buildDeviceParams();
            deviceParams.putAll(bodyParams);
            //将参数转换成json字符串
            JSONObject jsonObject = new JSONObject();
            // Android's JSONObject.put with a null value removes the key, so device fields that
            // are null are absent from the JSON rather than sent as null.
            for (Map.Entry<String,Object> entry : deviceParams.entrySet()) {
                jsonObject.put(entry.getKey(), deviceParams.get(entry.getKey()));
            }
            Log.d("params json:" + jsonObject.toString());

            //加密
            encryptedParams.put("envkeydata", encryptString(jsonObject.toString()));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return encryptedParams;
    }

    /**
     * Converts the text with the platform default charset, RSA-encrypts it with the key text read
     * from assets, then Base64-encodes it. Any exception is printed and "" is returned, so callers
     * cannot tell failure apart from an empty result.
     */
    public String encryptString(String toEncryptStr){
        String encryptedStr = "";
        try {
            String publicKey = readAssetText(SdkConstants2.PUBLIC_KEY_FILE);

            byte[] result = RsaUtils.encrypt(toEncryptStr.getBytes(), publicKey);
            encryptedStr = Base64Util.encode(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedStr;
    }


    /**
     * Reads the whole asset in 1024-byte chunks and decodes it with the platform default charset.
     * A null stream yields "". An IOException becomes a RuntimeException.
     */
    public String  readAssetText(String assetKey) {
        try {
            InputStream inputStream = AppUtils.openAssetStream(AppUtils2.getAppContext(),assetKey);
            if(null != inputStream) {
                ByteArrayOutputStream bos=new ByteArrayOutputStream();
                byte[] buf=new byte[1024];
                int len;
                while((len=inputStream.read(buf))!=-1){
                    bos.write(buf,0,len);
                }
                bos.close();
                inputStream.close();
                return bos.toString();
            } else {
                return "";
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
