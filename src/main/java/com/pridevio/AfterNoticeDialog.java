/*
 * Shows a full-screen, non-cancelable WebView dialog that loads the after-notice page and lets
 * that page close it through a script bridge. The page URL is read from the YLManager package
 * details, and buildRequestParams appends a query string of device, app, user and role values plus
 * a JSON copy of the notice settings. onCreate finds the WebView before configWebView uses it, and
 * show() relies on the dialog already being created before it loads the URL.
 */
package com.pridevio;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.LogUtil;
import com.pridevio.sdk.utils.MappingDerUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AfterNoticeDialog extends BaseDialog {

    /**
     * Kept so that resource lookups by name in onCreate and initView resolve against the host
     * activity.
     */
    public Activity activity;
    /**
     * Set only by initView; it stays null until onCreate has run.
     */
    public WebView webView;

    public AfterNoticeDialog(Activity context) {
        super(context, MappingDerUtil.getResource(context, "style", "yj_common_custom_dialog"));
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "xj_after_notice_layout"));
        // Back presses and outside touches cannot close the dialog, so the page's closeNoticeView
        // call is the only way it is dismissed.
        setCancelable(false);
        initView();
        // Must run after initView, because it dereferences webView.
        configWebView();
    }

    @Override
    public void setCancelable(boolean cancel) {
        super.setCancelable(cancel);
    }

    public final void configWebView() {
        WebSettings webViewSettings = webView.getSettings();

        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setSupportZoom(false);
        webViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webViewSettings.setUseWideViewPort(true);//宽度自适应

        // Stretches the dialog window to the full screen width and height rather than the wrapped
        // size of the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Page script reaches this object as window.Native, for example by calling
        // Native.closeNoticeView().
        webView.addJavascriptInterface(new JsBridge(), "Native");
    }

    public class JsBridge {
        @JavascriptInterface
        public void closeNoticeView() {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Dialog.show() runs onCreate on the first call, so webView exists before loadUrl below.
        super.show();
        String requestParams = buildRequestParams();
        // The configured notice text is used as the base URL, with the encoded parameters after a
        // "?".
        String url = YLManager.getInstance().packageDetailBean.getAfter_notice().getText() + "?" + requestParams;
        LogUtil.e("url:" + url);
        webView.loadUrl(url);

    }

    public final String buildRequestParams() {
        StringBuilder sb = new StringBuilder();
        Map<String, String> map = new HashMap<>();
        String devid = "";
        // A stored id wins. Otherwise the pseudo id is the fallback, overridden in priority order
        // by OAID, then the SdkConfig device id, then the Android id, and the result is saved. For
        // example, with no stored id, an empty OAID and a device id of "abc", devid becomes "abc",
        // and later calls read "abc" from the store.
        if (PrefsStore.getDevId().length() > 0) {
            devid = PrefsStore.getDevId();
        } else {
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

        String oaid = PrefsStore.getOaid();
        String imei = SdkConfig.getInstance().getDeviceId();
        String androidId = AppUtils2.getAndroidId();
        String gameId = AppUtils2.getChannel(SdkConstants2.GAME_ID_KEY);
        String pkgbnd = AppUtils2.getAppContext().getPackageName();
        String sdkver = SdkConstants2.SDK_VERSION;
        String os = String.valueOf(SdkConstants2.initFlag);
        String lang = Locale.getDefault().getLanguage();
        String osver = Build.VERSION.RELEASE;
        String exmodel = Build.MODEL;
        String vercode = AppUtils2.getVersionCode();
        String adid = SdkConfig.getInstance().getAdId();
        String pkgid = SdkConfig.getInstance().getPkgId();
        String extend_id = YLManager.getInstance().getPromotionId();
        String uid = YLManager.getInstance().getUserBean().getUid();

        map.put("devid", devid);
        map.put("oaid", oaid);
        map.put("imei", imei);
        map.put("android", androidId);
        map.put("gameid", gameId);
        map.put("pkgbnd", pkgbnd);
        map.put("sdkver", sdkver);
        map.put("os", os);
        map.put("lang", lang);
        map.put("osver", osver);
        map.put("exmodel", exmodel);
        map.put("versioncode", vercode);
        map.put("adid", adid);
        map.put("pkgid", pkgid);
        map.put("extend_id", extend_id);
        map.put("uid", uid);

        // Without extra data, every role field is sent as "0", so the page always receives the
        // same set of keys.
        if (YLManager.getInstance().getYLUserExtraData() != null) {
            String roleId = YLManager.getInstance().getYLUserExtraData().getRoleID();
            String roleLevel = YLManager.getInstance().getYLUserExtraData().getRoleLevel();
            String roleName = YLManager.getInstance().getYLUserExtraData().getRoleName();
            String serverName = YLManager.getInstance().getYLUserExtraData().getServerName();
            String roleCreateTime = YLManager.getInstance().getYLUserExtraData().getRoleCreateTime();
            String serverId = YLManager.getInstance().getYLUserExtraData().getServerID();
            String gender = YLManager.getInstance().getYLUserExtraData().getGender();

            map.put("roleId", roleId);
            map.put("roleName", roleName);
            map.put("roleLevel", roleLevel);
            map.put("roleCreateTime", roleCreateTime);
            map.put("serverId", serverId);
            map.put("serverName", serverName);
            map.put("sex", gender);
        } else {
            map.put("roleId", "0");
            map.put("roleName", "0");
            map.put("roleLevel", "0");
            map.put("roleCreateTime", "0");
            map.put("serverId", "0");
            map.put("serverName", "0");
            map.put("sex", "0");
        }
        String brand = Build.BRAND;
        String model = Build.MODEL;

        map.put("brand", brand);
        map.put("model", model);
        map.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        map.put("relese", osver);

        // HashMap iteration order is unspecified, so the order of the parameters is not fixed;
        // only after_notice is guaranteed to come last.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            // Each pair ends with "&", which the final after_notice pair completes. String.valueOf
            // turns a null value into the text "null", so a missing oaid is sent as oaid=null.
            sb.append(key).append("=").append(Uri.encode(String.valueOf(map.get(key)))).append("&");
        }

        PackageDetailBean.AfterNotice after_notice = YLManager.getInstance().getPackageDetailBean().getAfter_notice();
        // Copies only the state, close and close_time values into a new AfterNotice, so just those
        // three fields are serialized.
        PackageDetailBean.AfterNotice afterNotice = new PackageDetailBean.AfterNotice(after_notice.getState(), after_notice.getClose(), after_notice.getClose_time());
        String result_notice = JsonUtils.toJson(afterNotice);
        // Appended after the loop without a trailing "&", so the query string ends cleanly.
        sb.append("after_notice=").append(Uri.encode(result_notice));
        return sb.toString();
    }

    private void initView() {
        // Looks up the view id by resource name, so a missing id in the layout leaves webView null
        // and makes configWebView fail.
        webView = findViewById(MappingDerUtil.getResource(activity, "id", "wv_xj_after_notice_view"));
    }
}
