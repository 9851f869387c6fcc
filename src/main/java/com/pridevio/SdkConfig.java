/*
 * Holds one shared set of app and SDK settings through the static instance. The first call to init
 * reads the bundled pridevio_config.json and the package name, version name and label from
 * PackageManager. Later calls only replace the held Activity. Getters mostly turn null fields into
 * empty strings (or "0" for pId and txAppId). The two csj getters take a channel value from
 * AppUtils2 first and fall back to the config value. The device ID is loaded only when the
 * permission callback reports every permission granted.
 */
package com.pridevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import org.json.JSONObject;

public class SdkConfig implements PermissionUtils.PermissionCallback {
    static public String sdkTag = "";
    /**
     * Created eagerly and never replaced here, so every caller of getInstance shares the same
     * fields.
     */
    @SuppressLint("StaticFieldLeak")
    public static SdkConfig instance = new SdkConfig();

    /**
     * This flag is static, so the config and app info are loaded once per process, even if init is
     * later called with a different Activity.
     */
    public static boolean firstInit = true;

    public static SdkConfig getInstance() {
        return instance;
    }

    public Activity activity;
    //SDK版本
    public String sdkVersion = "1.1.0";
    //设备ID
    public String deviceId = "";
    public String channelId = "";
    //包名
    public String packageName = "";
    //程序名称
    public String appName = "";
    //游戏版本
    public String versionName = "";
    //UA信息
    public String userAgent = "";
    //平台ID
    public String platformId = "";
    //应用密钥
    public String appKey = "";
    //渠道密钥
    public String channelKey = "";
    //游戏ID
    public String gameId = "";
    public String adId = "";
    public String pkgId = "";
    public String pId = "0";

    public String getAdId() {
        return adId;
    }

    public String getGameId() {
        return gameId == null ? "" : gameId;
    }

    public String getChannelKey() {
        return channelKey == null ? "" : channelKey;
    }

    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    public String getUserAgent() {
        return userAgent == null ? "" : userAgent;
    }

    public String getPlatformId() {
        return platformId == null ? "" : platformId;
    }

    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getVersionName() {//游戏版本
        return versionName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPkgId() {
        return pkgId == null ? "" : pkgId;
    }

    /**
     * Unlike most getters here, a null pId maps to "0" and not to an empty string.
     */
    public String getPid() {
        return pId == null ? "0" : pId;
    }

    /**
     * Takes the first ten digits of the millisecond clock, which is whole seconds while the
     * millisecond value has 13 digits; for example 1234567890123 gives "1234567890".
     */
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis()).substring(0, 10);
    }

    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public String statisticsAppId = "0";

    public String statisticsAppName = "0";

    public String statisticsSerialNumber = "0";

    public String getStatisticsAppId() {
        return statisticsAppId == null ? "" : statisticsAppId;
    }

    public String getStatisticsAppName() {
        return statisticsAppName == null ? "" : statisticsAppName;
    }

    public String getStatisticsSerialNumber() {
        return statisticsSerialNumber == null ? "" : statisticsSerialNumber;
    }

    /**
     * 保存当前Activity，首次调用时读取配置文件和应用信息
     */
    public void init(Activity activity) {
        // The Activity is replaced on every call, so later lookups such as loadDeviceId use the
        // most recent one.
        SdkConfig.this.activity = activity;
        if (firstInit) {
            loadConfig(activity);//读取配置文件
            loadPackageName(activity);
            loadAppInfo(activity);
            onActivityReady(activity);
            // The flag is cleared only after all loads have run; if one of them throws, the next
            // init tries them all again.
            firstInit = false;
        }
    }

    public final void onActivityReady(Activity activity) {
    }

    @Override
    public void onAllGranted() {
        //设备ID获取
        loadDeviceId();
    }

    @Override
    public void onDeniedPermanently(String... permissions) {
    }

    @Override
    public void onRationaleNeeded(String... permissions) {
    }

    public final void onMessage(String msg) {

    }

    public final void loadDeviceId() { //获取设备ID
        // On API 29 and above no ID is read, so deviceId keeps its previous value, which is empty
        // unless set elsewhere.
        if (Build.VERSION.SDK_INT < 29) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(activity.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
    }

    public final void loadPackageName(Activity activity) {
        packageName = activity.getPackageName();
    }

    public final void loadUserAgent(final Activity activity) {
        // The WebView is built inside runOnUiThread, so userAgent may still be empty just after
        // this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userAgent = new WebView(activity).getSettings().getUserAgentString();
            }
        });
    }

    public final void loadAppInfo(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packInfo;
        try {
            // If the package cannot be found, versionName and appName keep their previous values.
            packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionName = packInfo.versionName;
            appName = String.valueOf(activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //读取 pridevio_config.json 中的配置
    public void loadConfig(Context context) {
        String json = ApiParamsCodec.readAssetText("pridevio_config.json");
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Keys are read in order and a missing key throws, so the fields before it take the
            // new values while that field and the rest keep their defaults.
            gameId = jsonObject.getString("gameid");
            adId = jsonObject.getString("adId");
            pkgId = jsonObject.getString("pkgId");
            pId = jsonObject.getString("pId");
            statisticsAppId = jsonObject.getString("statisticsAppId");
            statisticsAppName = jsonObject.getString("statisticsAppName");
            statisticsSerialNumber = jsonObject.getString("statisticsSerialNumber");
            csjAppId = jsonObject.getString("csjAppId");
            csjRewardVideoId = jsonObject.getString("csjRewardVideoId");
            txAppId = jsonObject.getString("txAppId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String txAppId = "0";
    public String csjAppId = "0";
    public String csjRewardVideoId = "0";

    public String getTxAppId() {
        return txAppId == null ? "0" : txAppId;
    }

    public String getCsjAppId() {
        String value = AppUtils2.getChannel("CSJ_AD_APPID");
        // A non-empty channel value wins; only an empty string falls back to the value from the
        // config file.
        return value.length() > 0 ? value : csjAppId;
    }

    public String getCsjRewardVideoId() {
        String value = AppUtils2.getChannel("CSJ_AD_RVID");
        return value.length() > 0 ? value : csjRewardVideoId;
    }
}
