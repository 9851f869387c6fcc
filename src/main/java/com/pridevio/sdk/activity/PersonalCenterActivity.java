/*
 * Shows the personal center web page in a WebView and lets the page call back into the game
 * through the object registered as "Native". onCreate reads the template extra and inflates the
 * layout by resource name. init then sets the orientation, configures the WebView and loads the
 * center URL with device, user and role data appended as a query string. Every finish of this
 * activity, including those requested by the page, posts showFloat to the game's main activity so
 * the floating view comes back.
 */
package com.pridevio.sdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.AppUtils2;
import com.pridevio.PrefsStore;
import com.pridevio.SdkConfig;
import com.pridevio.SdkConstants2;
import com.pridevio.UrlConfig;
import com.pridevio.sdk.utils.LogUtil;
import com.pridevio.sdk.utils.MappingDerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends Activity {
    private Activity activity;
    private WebView webView;
    /**
     * 1 selects landscape and any other value selects portrait; the value is also sent to the page
     * as the template parameter.
     */
    private int template = 1;
    private final Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Rebuilt by separateDomain on every init; it is public so code outside the activity can read
     * it.
     */
    public StringBuffer domain = new StringBuffer();//引导域名

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        template = getIntent().getIntExtra("template", 1);
        setContentView(MappingDerUtil.getResource(this, "layout", "xj_personal_center_layout"));
        bindView();
        init();
    }

    private void bindView() {
        webView = findViewById(MappingDerUtil.getResource(activity, "id", "wv_xj_personal_center_view"));
    }

    private void init() {
        if (template == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//是否支持Js
        webSettings.setSupportZoom(false);//是否支持缩放
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认模式
        webSettings.setDomStorageEnabled(true);//是否打开本地存储
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        webSettings.setUseWideViewPort(true);
        webView.addJavascriptInterface(new js(), "Native");//添加交互协议
        webView.setBackgroundColor(0);// 设置背景色
        separateDomain();
        String baseUrl = YLManager.getInstance().getPackageDetailBean().getH5centerurl();
        // The query ends with a trailing '&', and its key order follows HashMap iteration, so the
        // page cannot rely on parameter order.
        String url = baseUrl + "?" + userInfo();
        // 参数中含有token，只记录基础地址
        LogUtil.e("url:" + baseUrl);
        webView.loadUrl(url);
    }


    //分割出域名，给h5参考
    private void separateDomain() {
        // Cleared first so a repeated call does not append a second address.
        domain.setLength(0);
        String gameCenterUrl = YLManager.getInstance().getPackageDetailBean().getH5centerurl();
        domain.append("http://");
        // A null value, a string of two characters or fewer, or one not starting with http falls
        // back to UrlConfig.domainName. Otherwise the first label of the host is dropped, so host
        // a.b.c gives b.c.
        if (gameCenterUrl == null || gameCenterUrl.length() <= 2) {
            domain.append(UrlConfig.domainName);
        } else if (gameCenterUrl.startsWith("http") || gameCenterUrl.startsWith("https")) {
            try {
                Uri uri = Uri.parse(gameCenterUrl);
                String host = uri.getHost();
                // A host with no dot appends nothing, which leaves only the scheme prefix.
                if (!TextUtils.isEmpty(host) && host.contains(".")) {
                    domain.append(host.substring(host.indexOf(".") + 1, host.length()));
                }
            } catch (Exception e) {
                domain.append(UrlConfig.domainName);
            }
        } else {
            domain.append(UrlConfig.domainName);
        }
    }

    private String userInfo() {
        StringBuilder sb = new StringBuilder();
        Map<String, Object> map = new HashMap<>();
        String devid;
        // A saved devid is reused as is; otherwise one is picked and saved, so the page sees the
        // same id on later opens.
        if (PrefsStore.getDevId().length() > 0) {
            devid = PrefsStore.getDevId();
        } else {
            // The pseudo id is the last resort: the OAID wins if present, then the SdkConfig
            // device id, then the Android id.
            devid = AppUtils2.getPseudoDeviceId();
            if (!TextUtils.isEmpty(PrefsStore.getOaid())) {
                devid = PrefsStore.getOaid();
            } else if (!TextUtils.isEmpty(SdkConfig.getInstance().getDeviceId())) {
                devid = SdkConfig.getInstance().getDeviceId();
            } else if (!TextUtils.isEmpty(AppUtils2.getAndroidId())) {
                devid = AppUtils2.getAndroidId();
            }
            PrefsStore.saveDevId(devid);
        }

        map.put("type", "app");
        map.put("devid", devid);
        map.put("oaid", PrefsStore.getOaid());
        // These raw identifiers are sent alongside devid, whichever source devid came from.
        map.put("imei", SdkConfig.getInstance().getDeviceId());
        map.put("android", AppUtils2.getAndroidId());
        map.put("gameid", AppUtils2.getChannel(SdkConstants2.GAME_ID_KEY));
        map.put("pkgbnd", AppUtils2.getAppContext().getPackageName());
        map.put("sdkver", SdkConstants2.SDK_VERSION);
        map.put("os", SdkConstants2.initFlag);
        map.put("lang", Locale.getDefault().getLanguage());
        map.put("osver", Build.VERSION.RELEASE);
        map.put("exmodel", Build.MODEL);
        map.put("versioncode", AppUtils2.getVersionCode());
        map.put("adid", SdkConfig.getInstance().getAdId());
        map.put("pkgid", SdkConfig.getInstance().getPkgId());
        map.put("extend_id", YLManager.getInstance().getPromotionId());
        map.put("token", YLManager.getInstance().getUserBean().getToken());
        map.put("uid", YLManager.getInstance().getUserBean().getUid());
        // Sent as an Integer. Like every value, it becomes text through String.valueOf before
        // encoding, so a null value goes out as the text null.
        map.put("template", template);

        // Without extra role data, every role field is sent as "0" and mobile is left out
        // entirely.
        if (YLManager.getInstance().getYLUserExtraData() != null) {
            map.put("roleId", YLManager.getInstance().getYLUserExtraData().getRoleID());
            map.put("roleName", YLManager.getInstance().getYLUserExtraData().getRoleName());
            map.put("roleLevel", YLManager.getInstance().getYLUserExtraData().getRoleLevel());
            map.put("roleCreateTime", YLManager.getInstance().getYLUserExtraData().getRoleCreateTime());
            map.put("serverId", YLManager.getInstance().getYLUserExtraData().getServerID());
            map.put("serverName", YLManager.getInstance().getYLUserExtraData().getServerName());
            map.put("sex", YLManager.getInstance().getYLUserExtraData().getGender());
            map.put("mobile", YLManager.getInstance().getUserBean().getMobile());
        } else {
            map.put("roleId", "0");
            map.put("roleName", "0");
            map.put("roleLevel", "0");
            map.put("roleCreateTime", "0");
            map.put("serverId", "0");
            map.put("serverName", "0");
            map.put("sex", "0");
        }

        // 手机
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        map.put("release", Build.VERSION.RELEASE);

        // Only the values are URL-encoded with UTF-8; the keys are appended as they are.
        for (String key : map.keySet()) {
            try {
                sb.append(key).append("=").append(URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not reached in
                // practice.
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }

    @Override
    public void finish() {
        super.finish();
        // Posted to YLManager's activity because the floating view is shown there.
        YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YLManager.getInstance().showFloat();
            }
        });
    }

    /**
     * Script calls these methods on a WebView background thread, which is why UI work is posted
     * through runOnUiThread.
     */
    public class js {

        //退出应用，终止应用容器进程
        @JavascriptInterface
        public void exitGame() {
            // finish queues showFloat on the main activity's UI thread before System.exit is
            // queued, so the two run in that order.
            finish();
            YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            });
        }

        //切换账号
        @JavascriptInterface
        public void switchAccount() {
            finish();
            YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs after this page has been asked to finish, so the switch happens on the
                    // game's own activity.
                    YJAPI.getInstance().switchAccount(YLManager.getInstance().getActivity());
                }
            });
        }

        //隐藏悬浮球
        @JavascriptInterface
        public void hideFloatView() {
            YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YLManager.getInstance().hideFloat();
                }
            });
        }

        //支付接口
        @JavascriptInterface
        public void redPackPay(String params) {
            // A params string that is not valid JSON, or that lacks payUrl, throws a
            // RuntimeException out of the bridge call.
            try {
                JSONObject jsonObject = new JSONObject(params);
                String payUrl = jsonObject.getString("payUrl");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        //关闭界面
        @JavascriptInterface
        public void closeNoticeView() {
            // Closes only this page; the finish override still brings the floating view back.
            finish();
        }
    }
}
