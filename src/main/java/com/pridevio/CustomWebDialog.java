/*
 * Full-screen dialog holding a CustomWebView that loads the configured base URL followed by a
 * query string of device, app, user and role fields. It also connects the page's file inputs to
 * the system content picker. FileChooserClient hands WebView callbacks to openFileChooser, which
 * stores them in fileCallback or filesCallback and starts a picker activity. The hosting Activity
 * must pass its result with FILE_CHOOSER_REQUEST_CODE to handleFileResult, which answers and
 * clears the stored callback. Closing from the page reopens the user center and clears the
 * manager's reference to this dialog.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.view.weidgets.CustomWebView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class CustomWebDialog extends BaseDialog2 {
    /**
     * The hosting Activity matches this code in onActivityResult before forwarding to
     * handleFileResult, so it must differ from the other request codes that Activity uses.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 50000;
    /**
     * 回调
     */
    public ValueCallback<Uri> fileCallback = null;
    /**
     * Each chooser request sets only one of the two: fileCallback for the single-Uri overloads,
     * filesCallback for onShowFileChooser.
     */
    public ValueCallback<Uri[]> filesCallback = null;

    public CustomWebDialog(Context context) {
        // The style is looked up by name at runtime through ResourceHelper, so a style with that
        // name must exist among the app's resources.
        super(context, ResourceHelper.getInstance(context).getStyleId("yj_common_custom_dialog"));
        setCancelable(true);
    }

    /**
     * Builds key=value pairs, each followed by '&', with every value URL-encoded as UTF-8. HashMap
     * order makes the order of the pairs vary, and String.valueOf turns a null value into the text
     * 'null'. The result always ends with an empty screenResolution parameter, and no '?' is
     * added, so it is appended to the base URL exactly as built.
     */
    private String buildQueryParams() {
        StringBuilder s = new StringBuilder();
        HashMap<String, Object> params = new HashMap<>();
        //设备id
        String devId;
        // devid uses the stored id if there is one. Otherwise the first non-empty value among
        // OAID, the configured device id and the Android id wins, with the pseudo id as fallback,
        // and the choice is saved for later calls. For example, with nothing stored, an empty OAID
        // and a configured id 'abc', devid becomes 'abc'.
        if (PrefsStore.getDevId().length() > 0) {
            devId = PrefsStore.getDevId();
        } else {
            devId = AppUtils2.getPseudoDeviceId();
            if (!TextUtils.isEmpty(PrefsStore.getOaid())) {
                devId = PrefsStore.getOaid();
            } else if (!TextUtils.isEmpty(SdkConfig.getInstance().getDeviceId())) {
                devId = SdkConfig.getInstance().getDeviceId();
            } else if (!TextUtils.isEmpty(AppUtils2.getAndroidId())) {
                devId = AppUtils2.getAndroidId();
            }
            PrefsStore.saveDevId(devId);
        }
        params.put("devid", devId);
        String oaid = PrefsStore.getOaid();
        params.put("oaid", oaid);
        String deviceid2 = SdkConfig.getInstance().getDeviceId();
        params.put("imei", deviceid2);
        String android_id = AppUtils2.getAndroidId();
        params.put("android", android_id);
        Object gameid = AppUtils2.getChannel(SdkConstants2.GAME_ID_KEY);
        params.put("gameid", gameid);
        String pkgbnd = AppUtils2.getAppContext().getPackageName();
        params.put("pkgbnd", pkgbnd);
        String sdkver = SdkConstants2.SDK_VERSION;
        params.put("sdkver", sdkver);
        String os = String.valueOf(SdkConstants2.initFlag);
        params.put("os", os);
        String lang = Locale.getDefault().getLanguage();
        params.put("lang", lang);
        String release = Build.VERSION.RELEASE;
        params.put("osver", release);
        String model = Build.MODEL;
        params.put("exmodel", model);
        String versionCode = AppUtils2.getVersionCode();
        params.put("versioncode", versionCode);
        String adid = SdkConfig.getInstance().getAdId();
        params.put("adid", adid);
        String pkgid = SdkConfig.getInstance().getPkgId();
        params.put("pkgid", pkgid);
        String externalId = YLManager.getInstance().getPromotionId();
        params.put("extend_id", externalId);
        String uid = YLManager.getInstance().getUserBean().getUid();
        params.put("uid", uid);
        // Without role data, every role and server field is sent as the string '0', so the query
        // always carries the same set of keys.
        if (YLManager.getInstance().getYLUserExtraData() != null) {
            String roleId = YLManager.getInstance().getYLUserExtraData().getRoleID();
            params.put("roleId", roleId);
            String roleName = YLManager.getInstance().getYLUserExtraData().getRoleName();
            params.put("roleName", roleName);
            String roleLevel = YLManager.getInstance().getYLUserExtraData().getRoleLevel();
            params.put("roleLevel", roleLevel);
            String roleCreateTime = YLManager.getInstance().getYLUserExtraData().getRoleCreateTime();
            params.put("roleCreateTime", roleCreateTime);
            String serverId = YLManager.getInstance().getYLUserExtraData().getServerID();
            params.put("serverId", serverId);
            String serverName = YLManager.getInstance().getYLUserExtraData().getServerName();
            params.put("serverName", serverName);
            String gender = YLManager.getInstance().getYLUserExtraData().getGender();
            params.put("sex", gender);
        } else {
            params.put("roleId", "0");
            params.put("roleName", "0");
            params.put("roleLevel", "0");
            params.put("roleCreateTime", "0");
            params.put("serverId", "0");
            params.put("serverName", "0");
            params.put("sex", "0");
        }
        // The model and the OS release each appear twice in the query, under exmodel and model and
        // under osver and relese.
        String brand = Build.BRAND;
        params.put("brand", brand);
        String model1 = Build.MODEL;
        params.put("model", model1);
        String sDKVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put("sdkInt", sDKVersion);
        String relese = Build.VERSION.RELEASE;
        params.put("relese", relese);
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                // If encoding throws, that key is left out and the loop goes on with the rest.
                s.append(key).append("=").append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")).append("&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        s.append("screenResolution=");
        return s.toString();
    }

    @Override
    public void initView(View view) {
        CustomWebView webView = view.findViewById(getViewId("gr_custom_view"));
        //回调接口
        webView.setCloseListener(new CloseListener() {
            // The listener body runs on the UI thread through the dialog's context, which must
            // therefore be an Activity. It reopens the user center, clears the manager's
            // mYjCustomDialog field and then cancels this dialog.
            @Override
            public void close() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YLManager.getInstance().openUsercenter();
                        YLManager.getInstance().mYjCustomDialog = null;
                        cancel();
                    }
                });
            }
        });
        // The chrome client is set before loadUrl so that file inputs on the first page already
        // reach openFileChooser.
        webView.setWebChromeClient(new FileChooserClient());
        String url = YLManager.getInstance().getCstUrl() + buildQueryParams();
        // The full URL, device identifiers included, is written to the log at error level.
        Log.e("GAME_SDK", "url:" + url);
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return getLayoutId("yl_view_custom_dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to match the parent in both directions once super.onCreate has run.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Any callback still pending from an earlier request is answered with null first, because
     * WebView waits for each callback to be answered once and would otherwise stay stuck on the
     * old request. The picker asks for openable content limited to image and video MIME types. If
     * starting the picker throws, the request is cancelled through handleFileResult, so the new
     * callback also gets null.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filesCallback, boolean isMultiple) {
        try {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = uploadMsg;
            if (this.filesCallback != null) {
                this.filesCallback.onReceiveValue(null);
            }
            this.filesCallback = filesCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            if (isMultiple) {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            i.setType("*/*");
            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            ((Activity) context).startActivityForResult(i, FILE_CHOOSER_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            handleFileResult(null, FILE_CHOOSER_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * Other request codes are ignored. On RESULT_OK with data, fileCallback takes precedence and
     * gets the single data Uri. Otherwise filesCallback gets an array built from the data string,
     * or from ClipData when several items were picked; for example, two picked files give a
     * two-element array. Any other outcome answers the stored callback with null, and each path
     * clears the callback it answered.
     */
    public void handleFileResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            try {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(data.getData());
                        fileCallback = null;
                    } else if (filesCallback != null) {
                        // 选取结果解析出错时仍回传已解析的部分
                        Uri[] datas = null;
                        try {
                            String dataString = data.getDataString();
                            if (dataString != null) {
                                datas = new Uri[]{Uri.parse(data.getDataString())};
                            } else if (data.getClipData() != null) {
                                final int itemCount = data.getClipData().getItemCount();
                                datas = new Uri[itemCount];
                                for (int i = 0; i < itemCount; i++) {
                                    datas[i] = data.getClipData().getItemAt(i).getUri();
                                }
                            } else {
                                datas = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        filesCallback.onReceiveValue(datas);
                        filesCallback = null;
                    }
                } else {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    } else if (filesCallback != null) {
                        filesCallback.onReceiveValue(null);
                        filesCallback = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 网页文件选择
    public class FileChooserClient extends WebChromeClient {

        /**
         * These overloads do not override a public WebChromeClient method. All of them end in the
         * single-Uri path and drop acceptType and capture, so the picker's own MIME filter always
         * applies.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            CustomWebDialog.this.openFileChooser(uploadMsg, null, false);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells WebView that the app now owns filePathCallback and will answer
            // it later through handleFileResult.
            boolean isMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
            CustomWebDialog.this.openFileChooser(null, filePathCallback, isMultiple);
            return true;
        }
    }

}
