/*
 * Implements the game-facing SdkInterface by routing each call either to the SDK's own login, pay
 * and exit dialogs or to a channel plugin through XJChannels. init must run first. Its
 * asynchronous package-detail fetch stores the PackageDetailBean in YLManager, and login, logout,
 * pay and switchAccount read that bean; login stops until it exists. Login results, logout codes
 * and pay codes reach the game through YJAPI.SDKCallBack, held both here and in YLManager. Channel
 * pay verification passes through dispatchPay, payByChannel and sendPayToPlatform. Lifecycle
 * callbacks go to XJSDK, and in the SDK's own mode a hard shake of the device shows the float.
 */
package com.fenmevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.AccountDialog;
import com.pridevio.AccountStore;
import com.pridevio.ActionBridge;
import com.pridevio.AfterNoticeDialog;
import com.pridevio.ApiRequest;
import com.pridevio.BeforeNoticeDialog;
import com.pridevio.CustomWebDialog;
import com.pridevio.DataCallback;
import com.pridevio.DeleteAccountCallback;
import com.pridevio.DeviceInfo;
import com.pridevio.LoginDialog;
import com.pridevio.LoginResultCallback;
import com.pridevio.PackageApi;
import com.pridevio.PayCallback;
import com.pridevio.PayDialog;
import com.pridevio.PhoneLoginDialog;
import com.pridevio.PhoneOauthLogin;
import com.pridevio.QuickLoginDialog;
import com.pridevio.RoleReporter;
import com.pridevio.SdkInterface;
import com.pridevio.SpUtils;
import com.pridevio.SubmitDataCallback;
import com.pridevio.SystemInfo;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.XJGameTaskInfo;
import com.pridevio.sdk.XJSDK;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.LoginDataCallBack;
import com.pridevio.sdk.callback.LoginTypeCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.plugins.XJChannels;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.MappingDerUtil;
import com.pridevio.sdk.utils.ThreadPoolUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter behind SdkInterface with two modes. When XJChannels reports isPrideVioSDK, login, exit
 * and the shake-to-show-float listener are handled here with the SDK's own dialogs. Otherwise
 * login, logout and pay go to the channel, unless the package detail sets ofilog or ofipay to 1.
 */
public class YLChannelSdk implements SdkInterface, SensorEventListener {
    /**
     * Created on each login call once the package detail exists; submitExtraData uses it to report
     * a role uid that differs from the logged-in uid.
     */
    public RoleReporter roleReporter;
    /**
     * Stops the login flow from opening twice in quick succession. showLoginFlow clears it and
     * schedules it back to true, while logout and switchAccount set it to true at once so their
     * next flow is not blocked.
     */
    public boolean canShowLogin = true;
    /**
     * Limit on the acceleration magnitude in m/s², the unit Android's accelerometer reports.
     * Gravity alone gives about 9.8, so a reading must be roughly two and a half times that to
     * count as a shake.
     */
    public static final int SHAKE_THRESHOLD = 25;
    /**
     * Time in milliseconds of the last accepted shake; starting at 0 lets the first shake pass the
     * one-second gap check.
     */
    public long lastShakeTime;
    /**
     * Set in onCreate only in the SDK's own mode on API 23 or higher; otherwise it stays null and
     * onResume and onPause skip the listener calls.
     */
    public SensorManager sensorManager;
    public Sensor accelerometer;
    /**
     * The before-login notice is shown at most once per instance. The first login that finds the
     * notice state 1 clears this flag, and later calls go straight to startLogin.
     */
    public boolean beforeNoticePending = true;
    /**
     * Stored by init and also handed to YLManager; several callbacks below reach the game through
     * YLManager's copy instead.
     */
    public YJAPI.SDKCallBack sdkCallBack;


    /**
     * Stores the callback and initialises device info, then fetches the package detail
     * asynchronously; all later setup waits for that result. A non-null bean is stored in
     * YLManager before anything else, because the ad check below reads it back from there. The
     * game then gets onInitResult(0), and the middleware params are built and passed to initAD
     * before the media and channel SDKs start. A null bean only reports -6 and stores no package
     * detail.
     */
    @Override
    public void init(Activity activity, YJAPI.SDKCallBack callBack) {
        sdkCallBack = callBack;
        YLManager.getInstance().setSdkCallBack(sdkCallBack);
        DeviceInfo.getInstance().init(activity);
        PackageApi.getInstance().fetchPackageDetail(activity, new DataCallback<PackageDetailBean>() {
            @Override
            public void onResult(String code, PackageDetailBean packageDetailBean) {
                if (packageDetailBean != null) {
                    YLManager.getInstance().setPackageDetailBean(packageDetailBean);
                    sdkCallBack.onInitResult(0);
                    MiddlewareParams middlewareParams = new MiddlewareParams();
                    // Ad ids, the reward video placement and the ad list are copied only when a
                    // watch-AD block exists with status 1. Otherwise initAD gets params carrying
                    // just the share ids and possibly the phone auth app id.
                    if (null != YLManager.getInstance().getPackageDetailBean().getWatchAD() && YLManager.getInstance().getPackageDetailBean().getWatchAD().getStatus() == 1) {
                        middlewareParams.setAppId(packageDetailBean.getWatchAD().getAppid());
                        middlewareParams.setAppKey(packageDetailBean.getWatchAD().getAppkey());
                        middlewareParams.setRewardVideoId(packageDetailBean.getWatchAD().getPlacementid());
                        middlewareParams.setTobid_appid(packageDetailBean.getWatchAD().getTobid_appid());
                        middlewareParams.setAdList(packageDetailBean.getWatchAD().getAdvs());
                    }
                    middlewareParams.setShare_wx_appId(packageDetailBean.getShare_wxAppId());
                    middlewareParams.setShare_wx_appKey(packageDetailBean.getShare_wxAppKey());
                    // The phone one-tap login app id is set only when the rapid app id is
                    // non-empty.
                    if (!(YLManager.getInstance().getPackageDetailBean().getRapid().getAppid()).isEmpty()) {
                        middlewareParams.setPhone_oauth_appId(packageDetailBean.getRapid().getAppid());
                    }
                    // initAD receives null as its second argument. The media SDK starts after it,
                    // then the channel SDK.
                    XJSDK.getInstance().initAD(activity, null, middlewareParams);
                    initMediaSdk(activity);
                    initChannelSdk(activity);
                } else {
                    sdkCallBack.onInitResult(-6);
                }
            }
        });
    }

    /**
     * In channel mode (not the SDK's own mode, and ofilog not 1), logout is handed to the
     * channel's switchAccountLogin, and the LoginCallBack from startLogin reports back to the
     * game. Otherwise the local session is cleared, the float hidden, the heartbeat cancelled and
     * 11 sent to onLogoutResult. The ad plugin is told of the switch in both cases.
     */
    @Override
    public void logout(Activity activity) {
        canShowLogin = true;
        if (!XJChannels.getInstance().isPrideVioSDK() && YLManager.getInstance().getPackageDetailBean().getOfilog() != 1) {
            XJChannels.getInstance().switchAccountLogin();
        } else {
            YLManager.getInstance().clear();
            YLManager.getInstance().hideFloat();
            ThreadPoolUtil.heartbeatCancelable();
            sdkCallBack.onLogoutResult(11);
        }
        XJADs.getInstance().switchAccountLogin();

    }

    /**
     * Picks one login dialog for the SDK's own flow. An existing user is cleared and the float
     * hidden even when the guard then returns early. A first login uses phone login, one-tap phone
     * auth or the plain login dialog. A returning device with a stored last account gets the quick
     * login dialog; otherwise it gets the login or account dialog, depending on
     * isHideAccountLogin.
     */
    public final void showLoginFlow(final Activity activity) {
        if (YLManager.getInstance().getUserBean() != null) {
            YLManager.getInstance().clear();
            YLManager.getInstance().hideFloat();
        }
        if (!canShowLogin) {
            return;
        }
        // Cleared before the reset is scheduled, so a second call made during the delay of 3 given
        // to ThreadPoolUtil returns at the check above.
        canShowLogin = false;
        ThreadPoolUtil.cancelableSchedule(new Runnable() {
            @Override
            public void run() {
                canShowLogin = true;
            }
        }, 3L);
        if (SpUtils.isFirstLogin()) {
            if (YLManager.getInstance().isHidePhoneSupplierRegistration) {
                PhoneLoginDialog phoneLoginDialog = PhoneLoginDialog.create(activity);
                phoneLoginDialog.setCloseable(false);
                phoneLoginDialog.show();
            } else {
                // One-tap phone auth is tried only when the PhoneOauthSDK plugin is registered. On
                // success the token and extra go to PhoneOauthLogin; the ordinary-login fallback
                // shows the plain login dialog.
                if (PluginFactory.isHaveRegistered("PhoneOauthSDK")) {
                    XJADs.getInstance().phoneOauthLogin(activity, new LoginTypeCallback() {
                        @Override
                        public void onTokenSuccessResult(String token, String extra) {
                            new PhoneOauthLogin(activity).login(token, extra);
                        }

                        @Override
                        public void ordinaryPhoneLogin() {
                            showLoginDialog(activity);
                        }
                    });
                } else {
                    showLoginDialog(activity);
                }
            }
        } else {
            // A stored last account name leads to the quick login dialog, which, unlike the other
            // dialogs here, is not set non-closeable.
            if (!TextUtils.isEmpty(AccountStore.getLastAccount(activity))) {
                QuickLoginDialog quickLoginDialog = new QuickLoginDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog"));
                quickLoginDialog.show();
            } else {
                if (YLManager.getInstance().isHideAccountLogin) {
                    LoginDialog loginDialog = new LoginDialog(activity);
                    loginDialog.setCloseable(false);
                    loginDialog.show();
                } else {
                    AccountDialog accountDialog = AccountDialog.create(activity);
                    accountDialog.setCloseable(false);
                    accountDialog.show();
                }
            }

        }
    }

    /**
     * Non-closeable login dialog, used as the fallback of the first-login branches.
     */
    public final void showLoginDialog(Activity activity) {
        LoginDialog loginDialog = new LoginDialog(activity);
        loginDialog.setCloseable(false);
        loginDialog.show();
    }

    /**
     * Starts the channel SDK with the app id and key from DeviceInfo. Each event the channel
     * reports is sent to the server as a behavior report, with the channel's event name and
     * params.
     */
    public final void initChannelSdk(Activity activity) {
        XJSDK.getInstance().initChannel(activity, true, new ReportData() {
            @Override
            public void report(String eventName, HashMap<String, String> params) {
                new ApiRequest().report("behavior", eventName, params);
            }
        }, DeviceInfo.getInstance().getAppId(), DeviceInfo.getInstance().getAppKey());
    }

    /**
     * Starts the media SDK only when YLManager approves the statistics SDK type. The OAID is
     * passed in, and the SDK's events go to the server as mediaReport.
     */
    public final void initMediaSdk(Activity activity) {
        if (YLManager.getInstance().isInitMediaSDK(XJStatistics.getInstance().sdkType())) {
            XJSDK.getInstance().initMediaSDK(activity, true, new ReportData() {
                @Override
                public void report(String eventName, HashMap<String, String> params) {
                    new ApiRequest().report("mediaReport", eventName, params);
                }
            }, DeviceInfo.getInstance().getAppId(), DeviceInfo.getInstance().getAppKey(), SystemInfo.getOaid());
        }
    }

    /**
     * Records the activity for later dialogs and toasts, refuses to go on until init has stored
     * the package detail, and creates a fresh RoleReporter. When the before-notice state is 1 and
     * the notice is still pending, startLogin runs only after the notice dialog passes; otherwise
     * it runs at once.
     */
    @Override
    public void login(final Activity activity) {
        YLManager.getInstance().setActivity(activity);
        if (null == YLManager.getInstance().packageDetailBean) {
            ToastUtils.toastShow(activity, "please init frist");
            return;
        } else {
            roleReporter = new RoleReporter(activity);
        }
        if (YLManager.getInstance().getPackageDetailBean().getBefore_notice().getState() == 1 && beforeNoticePending) {
            beforeNoticePending = false;
            new BeforeNoticeDialog(activity).showNotice(new MethodPasserCallback() {
                @Override
                public void onPass() {
                    startLogin(activity);
                }
            });
        } else {
            startLogin(activity);
        }
    }

    /**
     * Chooses among three paths. The SDK's own mode always runs showLoginFlow. Channel mode with
     * ofilog 1 also uses the SDK's dialogs, showing the quick login dialog when a last account is
     * stored. Otherwise the channel logs in and its LoginCallBack drives the rest: login data goes
     * to loginChannel, channel logout and switch send codes 11 and 10, and pay verification goes
     * to dispatchPay with an empty PayBean.
     */
    public final void startLogin(final Activity activity) {
        if (XJChannels.getInstance().isPrideVioSDK()) {
            showLoginFlow(activity);
        } else {
            if (YLManager.getInstance().getPackageDetailBean().getOfilog() == 1) {
                if (!TextUtils.isEmpty(AccountStore.getLastAccount(activity))) {
                    QuickLoginDialog quickLoginDialog = new QuickLoginDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog"));
                    quickLoginDialog.show();
                } else {
                    showLoginFlow(activity);
                }
            } else {
                XJChannels.getInstance().login(activity, new LoginCallBack() {
                    @Override
                    public void loginData(String channelId, String channelName, String channelData) {
                        loginChannel(channelId, channelName, channelData, null);
                    }

                    @Override
                    public void logoutAccount() {
                        // These callbacks use YLManager's copy of the game callback, which init
                        // set to the same object held here.
                        YLManager.getInstance().sdkCallBack.onLogoutResult(11);
                    }

                    @Override
                    public void switchAccount() {
                        YLManager.getInstance().sdkCallBack.onLogoutResult(10);
                    }

                    @Override
                    public void verificationData(int code, String orderId) {
                        dispatchPay(code, orderId, new PayBean());
                    }

                    @Override
                    public void loginData(String channelId, String channelName, String channelData, LoginDataCallBack loginDataCallBack) {
                        loginChannel(channelId, channelName, channelData, loginDataCallBack);
                    }
                });
            }
        }
    }

    /**
     * Saves the channel id and name in YLManager first, since channel pay and payByChannel read
     * them later, then exchanges the channel data for a UserBean on the server. On success the
     * user is stored and a YJToken with code 0, carrying uid, username, sign and zone, goes to
     * onLoginResult. receiveData is reported before that hand-off and afferentCP after it. A
     * failure only shows the server message as a toast.
     */
    public final void loginChannel(final String channelId, final String channelName, final String channelData, final LoginDataCallBack loginDataCallBack) {
        YLManager.getInstance().setChannelId(channelId);
        YLManager.getInstance().setChannelName(channelName);
        new ApiRequest().channelLogin(channelId, channelName, channelData, new LoginResultCallback() {
            @Override
            public void onSuccess(UserBean userBean) {
                reportBehavior(channelName, "receiveData");
                YLManager.getInstance().setUserBean(userBean);
                YJToken yjToken = new YJToken();
                yjToken.setCode(0);
                yjToken.setUserID(userBean.getUid());
                yjToken.setUsername(userBean.getUsername());
                yjToken.setSign(userBean.getSign());
                yjToken.setZone(userBean.getZone());
                YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);
                reportBehavior(channelName, "afferentCP");
                // Channels that supply a LoginDataCallBack get back a JSON string; for username u1
                // and access token t it is {"openId":"u1","accessToken":"t"}. A JSONException is
                // only printed.
                if (null != loginDataCallBack) {
                    try {
                        JSONObject userUid = new JSONObject();
                        userUid.put("openId", userBean.getUsername());
                        userUid.put("accessToken", userBean.getChannelData().getAccessToken());
                        loginDataCallBack.userUidReturn(userUid.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The after-login notice uses the activity stored in YLManager, not a passed one,
                // and appears only when its state is 1.
                if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
                    new AfterNoticeDialog(YLManager.getInstance().getActivity()).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(YLManager.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends one behavior report named after the channel, with the login stage, such as receiveData
     * or afferentCP, as point_position.
     */
    public final void reportBehavior(String channelName, String point_position){
        HashMap<String, String> params = new HashMap<>();
        params.put("point_position",point_position);
        new ApiRequest().report("behavior", channelName, params);
    }

    /**
     * Only results carrying the web dialog's file chooser request code go to YLManager; every
     * result, that one included, is also forwarded to XJSDK.
     */
    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == CustomWebDialog.FILE_CHOOSER_REQUEST_CODE) {
            YLManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        }
        XJSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(Activity activity) {
        XJSDK.getInstance().onStart(activity);
    }

    /**
     * Forwards to XJSDK, then, in the SDK's own mode on API 23 or higher, looks up the
     * accelerometer for shake detection. If no sensor service is returned, accelerometer stays
     * null and onSensorChanged ignores every event.
     */
    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        XJSDK.getInstance().onCreate(activity, bundle);
        if (!XJChannels.getInstance().isPrideVioSDK()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        XJSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onLowMemory(Activity activity) {

    }

    /**
     * In the SDK's own mode a confirm dialog asks before exiting: the positive button calls
     * onExit, the negative one only dismisses. In channel mode the channel's exitGame decides, and
     * onExit fires only if the channel calls back.
     */
    @Override
    public void exit(final Activity activity) {
        if (XJChannels.getInstance().isPrideVioSDK()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("温馨提示");
            builder.setMessage("确认要退出游戏吗？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sdkCallBack.onExit();
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            XJChannels.getInstance().exitGame(new ExitCallBack() {
                @Override
                public void exit() {
                    YLManager.getInstance().sdkCallBack.onExit();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        XJSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        XJSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRestart(Activity activity) {
        XJSDK.getInstance().onRestart(activity);
    }

    /**
     * Unregisters the shake listener in the SDK's own mode, so the accelerometer is not read while
     * the activity is paused; onResume registers it again.
     */
    @Override
    public void onPause(Activity activity) {
        XJSDK.getInstance().onPause(activity);
        if (!XJChannels.getInstance().isPrideVioSDK()) return;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        XJSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        XJSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Registers this object for accelerometer events at normal rate, pairing with the unregister
     * in onPause.
     */
    @Override
    public void onResume(Activity activity) {
        XJSDK.getInstance().onResume(activity);
        if (!XJChannels.getInstance().isPrideVioSDK()) return;
        if (sensorManager != null) {
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onStop(Activity activity) {
        XJSDK.getInstance().onStop(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        XJSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * After the server confirms deletion, shows a toast and logs out through YJAPI, using the
     * activity stored in YLManager.
     */
    @Override
    public void deleteAccount() {
        new ApiRequest().deleteAccount(new DeleteAccountCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(YLManager.getInstance().getActivity(), "注销成功", Toast.LENGTH_SHORT).show();
                YJAPI.getInstance().logout(YLManager.getInstance().getActivity());
            }
        });
    }

    @Override
    public String getDeviceInfo() {
        return DeviceInfo.getInstance().getInfo();
    }

    /**
     * Needs a logged-in user; without one it toasts and stops. When the reported uid differs from
     * the logged-in uid and the user's is_white is 0, the reported uid goes to roleReporter. The
     * data is then stored and routed by type: 2 to creatingRole, 3 to loginRole, 4 to levelLog,
     * and any other type to none of them. Every call that passes the login check also submits the
     * data to the server.
     */
    @Override
    public void submitExtraData(Activity activity, YLUserExtraData extraData) {
        if (null == YLManager.getInstance().getUserBean()) {
            ToastUtils.toastShow(activity, "please login frist");
            return;
        }
        if (!YLManager.getInstance().getUserBean().getUid().equals(extraData.getUid()) && YLManager.getInstance().getUserBean().getIs_white() == 0) {
            roleReporter.reportUid(extraData.getUid());
        }
        YLManager.getInstance().setYLUserExtraData(extraData);
        if (extraData.getDataType() == 2) {
            XJSDK.getInstance().creatingRole(extraData);
        } else if (extraData.getDataType() == 4) {
            XJSDK.getInstance().levelLog(extraData);
        } else if (extraData.getDataType() == 3) {
            XJSDK.getInstance().loginRole(extraData);
        }
        new ApiRequest().submitExtraData(extraData, new SubmitDataCallback() {});
    }

    @Override
    public String getDeviceId() {
        // Cached id first; otherwise the first non-empty candidate, which is then cached
        String deviceId;
        // A cached id of length 0 counts as missing, so the candidates are read and saved again.
        if (SpUtils.getCachedDeviceId().length() > 0) {
            deviceId = SpUtils.getCachedDeviceId();
        } else {
            // Fallback order is OAID, then hardware id, then fallback id, then the default id read
            // here. With an empty OAID and hardware id abc, the result abc is saved, and later
            // calls return it from the cache.
            deviceId = SystemInfo.getDefaultId();
            if (!TextUtils.isEmpty(SystemInfo.getOaid())) {
                deviceId = SystemInfo.getOaid();
            } else if (!TextUtils.isEmpty(DeviceInfo.getInstance().getHardwareId())) {
                deviceId = DeviceInfo.getInstance().getHardwareId();
            } else if (!TextUtils.isEmpty(SystemInfo.getFallbackId())) {
                deviceId = SystemInfo.getFallbackId();
            }
            SpUtils.saveDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * Channel mode without ofipay 1 first pushes the channel user data to the channel, then
     * creates a server order under the stored channel id. Once the order exists, channel pay
     * starts with a status callback tied to that PayBean; an order failure toasts the message.
     * Otherwise the SDK's PayDialog handles pay, but only for a logged-in user with a non-null
     * activity and params.
     */
    @Override
    public void pay(final Activity activity, final YLPayParams payParams) {
        if (!XJChannels.getInstance().isPrideVioSDK() && YLManager.getInstance().getPackageDetailBean().getOfipay() != 1) {
            XJChannels.getInstance().modifyUserData(YLManager.getInstance().getChannelUserData());
            new ApiRequest().createOrder(payParams, YLManager.getInstance().getChannelId(), new PayCallback() {
                @Override
                public void onOrderCreated(PayBean payBean) {
                    XJChannels.getInstance().pay(payParams, payBean, createPayCallback(payBean));
                }

                @Override
                public void onFailure(String msg) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (YLManager.getInstance().getUserBean() == null) {
                ToastUtils.toastShow(activity, "请先登录游戏");
                return;
            }
            if (activity == null || payParams == null) return;
            new PayDialog(activity).startPay(payParams);
        }
    }

    /**
     * Maps channel pay outcomes to onPayResult codes: failure -150, success -153, close -1.
     * Verification requests go to dispatchPay with this order's PayBean, unlike the login
     * callback, which passes an empty one.
     */
    public PayStatusCallBack createPayCallback(final PayBean payBean) {
        return new PayStatusCallBack() {
            @Override
            public void payFailed() {
                YLManager.getInstance().sdkCallBack.onPayResult(-150);
            }

            @Override
            public void paySuccessful() {
                YLManager.getInstance().sdkCallBack.onPayResult(-153);
            }

            @Override
            public void closePay() {
                YLManager.getInstance().sdkCallBack.onPayResult(-1);
            }

            @Override
            public void verificationData(int code, String orderId) {
                dispatchPay(code, orderId, payBean);
            }
        };
    }

    /**
     * True exactly when YLManager holds a UserBean.
     */
    @Override
    public boolean isLogin() {
        if (null == YLManager.getInstance().userBean) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String getPromotionId() {
        return YLManager.getInstance().getPromotionId();
    }

    /**
     * Same split as logout, except that the local path restarts login and reports 10 instead of
     * 11. canShowLogin is reset first, so the restarted showLoginFlow is not blocked by a guard
     * still pending from an earlier flow.
     */
    @Override
    public void switchAccount(Activity activity) {
        canShowLogin = true;
        if (!XJChannels.getInstance().isPrideVioSDK() && YLManager.getInstance().getPackageDetailBean().getOfilog() != 1) {
            XJChannels.getInstance().switchAccountLogin();
        } else {
            YLManager.getInstance().clear();
            YLManager.getInstance().hideFloat();
            ThreadPoolUtil.heartbeatCancelable();
            // The game gets logout code 10 only after login(activity) has started the next login flow.
            login(activity);
            sdkCallBack.onLogoutResult(10);
        }
        XJADs.getInstance().switchAccountLogin();
    }

    /**
     * Reward video ads go through the channel when the QiYaoSDK channel plugin is registered, and
     * through the ad plugin otherwise; data notifications from either are ignored here.
     */
    @Override
    public void showRewardVideoAd(ADParams extData, ADCallback callback) {
        if (!PluginFactory.isHaveRegisteredChannel("QiYaoSDK")) {
            XJADs.getInstance().showRewardVideoAd(extData, callback, new ADDataCallBack() {
                @Override
                public void sdkNotify(String event, String data) {

                }
            });
        } else {
            XJChannels.getInstance().showRewardVideoAd(extData, callback, new ADDataCallBack() {
                @Override
                public void sdkNotify(String event, String data) {

                }
            });
        }
    }

    @Override
    public void invokeAction(Activity activity, String action, ActionBridge.SuccessFunc sucFunc, ActionBridge.ErrorFunc errFunc, String... severIds) {

    }

    @Override
    public void openTapTapReview() {
        XJADs.getInstance().openTapTapReview();
    }

    @Override
    public void openForumPage(String forumUrl) {
        XJChannels.getInstance().openForumPage(forumUrl);
    }

    @Override
    public void closeForumPage(String forumUrl) {
        XJChannels.getInstance().closeForumPage(forumUrl);
    }

    @Override
    public void registerGameTaskCallback(XJGameTaskCallback xjGameTaskCallback) {
        XJChannels.getInstance().registerGameTaskCallback(xjGameTaskCallback);
    }

    @Override
    public void onGameTaskNotify(Activity activity, XJGameTaskInfo xjGameTaskInfo) {
        XJChannels.getInstance().onGameTaskNotify(activity, xjGameTaskInfo);
    }

    @Override
    public void subscriptionProductStatus(Activity activity, YLPayParams ylPayParams, StatusCallBack statusCallBack) {
        XJChannels.getInstance().subscriptionProductStatus(activity, ylPayParams, statusCallBack);
    }

    /**
     * Returns a context built from a copy of the current configuration with fontScale forced to
     * 1.0. A system font scale of 1.3, for example, no longer enlarges text drawn through it, and
     * other settings stay as they were.
     */
    @Override
    public Context wrapContext(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = 1.0f;
        return context.createConfigurationContext(config);
    }

    @Override
    public YJAPI.SDKCallBack getSdkCallBack() {
        return sdkCallBack;
    }

    @Override
    public boolean checkOrder(String oid) {
        return false;
    }

    @Override
    public void setCustomerServiceListener(CustomerServiceListener customerServiceListener) {
        XJADs.getInstance().setCustomerServiceListener(customerServiceListener);
    }

    @Override
    public void setShowChat(int showChat) {

    }

    @Override
    public void openCustomerService(Activity activity, YLUserExtraData yjUserExtraData) {
        XJADs.getInstance().openCustomerService(activity, yjUserExtraData);
    }

    @Override
    public void share(Activity activity, XJShareUserExtraData extraData) {
        XJADs.getInstance().shareUrl(activity, extraData, new MethodPasserCallback() {
            @Override
            public void onPass() {
            }
        });
    }

    @Override
    public void addChannelRecoveryViewCallback(MethodPasserCallback methodPasserCallback) {
        XJChannels.getInstance().addChannelRecoveryViewCallback(methodPasserCallback);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Computes the acceleration magnitude from the three axes, gravity included. A reading above
     * the threshold shows the float on YLManager's activity, at most once per second. For x 20, y
     * 15, z 9.8 the magnitude is sqrt(400 + 225 + 96.04), about 26.9, which counts as a shake; for
     * x 20, y 10, z 9.8 it is about 24.4 and is ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (accelerometer != null && event.sensor == accelerometer) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            double acceleration = Math.sqrt(x * x + y * y + z * z);
            if (acceleration > SHAKE_THRESHOLD) {
                long currentTime = System.currentTimeMillis();
                // A shake 500 ms after the last accepted one is dropped and does not move
                // lastShakeTime, so only readings more than 1000 ms after the last accepted shake
                // show the float.
                if (currentTime - lastShakeTime > 1000) {
                    lastShakeTime = currentTime;
                    if (YLManager.getInstance().getActivity() != null) {
                        YLManager.getInstance().showFloat(YLManager.getInstance().getActivity());
                    }
                }
            }
        }
    }

    /**
     * Code 1 sends the order for server verification before continuing, code 0 goes straight to
     * the platform pay dialog, and any other code is ignored.
     */
    public void dispatchPay(int code, String orderId, PayBean payBean){
        switch (code) {
            case 1:
                payByChannel(orderId, payBean);
                break;
            case 0:
                sendPayToPlatform(payBean);
                break;
        }
    }

    /**
     * Verifies the order on the server with the stored channel id and name. Only pay_status 1
     * continues, and it continues with the PayBean passed in here, not the one the server
     * returned; no other status is handled here.
     */
    public void payByChannel(String orderId, PayBean payBean){
        new ApiRequest().verifyPay(YLManager.getInstance().getChannelId(), YLManager.getInstance().getChannelName(), orderId, payBean, new PayCallback() {
            @Override
            public void onPayStatus(PayBean payBean1) {
                if (payBean1.getPay_status() == 1) {
                    sendPayToPlatform(payBean);
                }
            }
        });
    }

    /**
     * Resumes payment in a PayDialog built on YLManager's activity, passing null as the second
     * argument.
     */
    public void sendPayToPlatform(PayBean payBean){
        new PayDialog(YLManager.getInstance().getActivity()).continuePay(payBean, null);
    }

}
