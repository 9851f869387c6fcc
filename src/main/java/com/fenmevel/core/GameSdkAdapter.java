/*
 * Routes the game's SDK calls either to the built-in login and pay screens or to a channel SDK
 * reached through XJChannels. The choice is made per call from isPrideVioSDK() and from the ofilog
 * and ofipay flags of the package detail. initSDK must run first: it stores the game callback,
 * loads the PackageDetailBean into YLManager, and then initialises the ad, one-key login, media
 * and channel SDKs. Login results from the dialogs or the channel are stored as YLManager user
 * state and reported through sdkCallBack. Activity lifecycle calls are forwarded to XJSDK, and in
 * built-in mode a shake of the device opens the floating window.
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
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.UserRequester;
import com.pridevio.ApiCallback;
import com.pridevio.AfterNoticeDialog;
import com.pridevio.AppUtils2;
import com.pridevio.AnnouncementDialog;
import com.pridevio.AutoLoginDialog;
import com.pridevio.ChannelAdapter;
import com.pridevio.CustomWebDialog;
import com.pridevio.PayCallbackView;
import com.pridevio.PayHandler;
import com.pridevio.UidMismatchHandler;
import com.pridevio.GamePresenter;
import com.pridevio.PermissionRequestManager;
import com.pridevio.PrefsStore;
import com.pridevio.OneKeyLoginManager;
import com.pridevio.PhoneLoginView;
import com.pridevio.SdkConfig;
import com.pridevio.LoginDialog;
import com.pridevio.ResultCallback;
import com.pridevio.UserView;
import com.pridevio.RegisterByAccountDialog;
import com.pridevio.AccountStore;
import com.pridevio.RequestManager;
import com.pridevio.SdkView;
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
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.plugins.XJChannels;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.MappingDerUtil;
import com.pridevio.sdk.utils.ThreadPoolUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes every game-facing call either to the built-in login and pay screens (when isPrideVioSDK()
 * is true, or when the package flags ofilog/ofipay equal 1) or to the channel SDK through
 * XJChannels.
 */
public class GameSdkAdapter implements ChannelAdapter, SensorEventListener {
    /**
     * Compared against the magnitude of the accelerometer vector in m/s², which includes gravity
     * (about 9.8 at rest), so only a sharp jolt exceeds 25.
     */
    public static final int SHAKE_THRESHOLD = 25;
    /**
     * Assigned in initSDK, which also hands it to YLManager. exit and logout use this field while
     * other handlers use YLManager's copy, so both are null until initSDK runs.
     */
    public YJAPI.SDKCallBack sdkCallBack;
    /**
     * Set only in onCreate and only in built-in mode, so resume, pause and the sensor callback
     * must tolerate null.
     */
    public SensorManager sensorManager;
    /**
     * Stays null when the device reports no default accelerometer; onSensorChanged then returns at
     * once.
     */
    public Sensor sensor;
    /**
     * Time in milliseconds of the last accepted shake; it starts at 0, so the first shake always
     * passes the 1000 ms gap check.
     */
    public long lastShakeTime;
    /**
     * Debounce flag for showLoginDialog. It is cleared when a dialog opens, set back by a
     * scheduled task, and reset by logout and switchAccount so that a deliberate re-login is never
     * suppressed.
     */
    public boolean canShowDialog = true;
    /**
     * True means the pre-login announcement has not yet been offered; login clears it, so the
     * announcement appears at most once per adapter instance.
     */
    public boolean beforeNoticeShown = true;


    @Override
    public void addChannelRecoveryViewCallback(MethodPasserCallback callback) {
        XJChannels.getInstance().addChannelRecoveryViewCallback(callback);
    }

    @Override
    public void exit(Activity activity) {
        // In built-in mode a confirm dialog is shown: confirm reports onExit, cancel only
        // dismisses. Otherwise the channel runs its own exit flow and onExit is reported when its
        // ExitCallBack fires.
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

    /**
     * Picks the built-in login UI from local state. Any current user is cleared and the floating
     * window hidden before the debounce check, so even a suppressed call leaves the player logged
     * out.
     */
    public final void showLoginDialog(final Activity activity) {
        if (YLManager.getInstance().getUserBean() != null) {
            YLManager.getInstance().clear();
            //关闭悬浮窗
            YLManager.getInstance().hideFloat();
        }
        // Repeat calls return here until the task scheduled below restores the flag, which keeps
        // rapid taps from stacking several login dialogs.
        if (!canShowDialog) return;
        canShowDialog = false;
        ThreadPoolUtil.cancelableSchedule(new Runnable() {
            @Override
            public void run() {
                canShowDialog = true;
            }
        }, 3);
        // First login: account registration when phone registration is hidden, otherwise one-key
        // login, with the phone login view shown only when checkAndLogin calls onResult. Each
        // dialog is made non-cancelable.
        if (PrefsStore.isFirstLogin()) {
            if (YLManager.getInstance().isHidePhoneSupplierRegistration) {
                RegisterByAccountDialog registerDialog = RegisterByAccountDialog.getInstance(activity);
                registerDialog.setCancelableFlag(false);
                registerDialog.show();
            } else {
                OneKeyLoginManager.getInstance().checkAndLogin(activity, new ResultCallback() {
                    @Override
                    public void onResult() {
                        PhoneLoginView phoneLoginView = new PhoneLoginView(activity);
                        phoneLoginView.setCancelableFlag(false);
                        phoneLoginView.show();
                    }
                });
            }
        } else {
            // AccountStore returns the stored account as a string; a non-empty value means a saved
            // account exists, so auto-login is offered instead of a login form.
            if (!TextUtils.isEmpty(AccountStore.getUserBean(activity))) {
                new AutoLoginDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog")).show();
            } else {
                // Without a saved account, isHideAccountLogin selects phone-only login over the
                // account login dialog.
                if (YLManager.getInstance().isHideAccountLogin) {
                    PhoneLoginView phoneLoginView = new PhoneLoginView(activity);
                    phoneLoginView.setCancelableFlag(false);
                    phoneLoginView.show();
                } else {
                    LoginDialog loginDialog = LoginDialog.getInstance(activity);
                    loginDialog.setCancelableFlag(false);
                    loginDialog.show();
                }
            }

        }
    }

    @Override
    public void login(final Activity activity) {
        // The activity is stored first so that dialogs and toasts raised later through
        // YLManager.getActivity() have a window to attach to.
        YLManager.getInstance().setActivity(activity);
        // The package detail arrives asynchronously in initSDK; calling login before it is loaded
        // only shows a toast.
        if (YLManager.getInstance().packageDetailBean == null) {
            ToastUtils.toastShow(activity, "please init frist");
            return;
        }
        int state = YLManager.getInstance().getPackageDetailBean().getBefore_notice().getState();
        // With before_notice state 1, the first call shows the announcement and defers startLogin
        // until onPass; later calls skip straight to startLogin.
        if (state == 1 && beforeNoticeShown) {
            beforeNoticeShown = false;
            new AnnouncementDialog(activity).showNotice(new MethodPasserCallback() {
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
     * Three routes: built-in mode uses showLoginDialog. Channel mode with ofilog 1 offers
     * auto-login for a saved account directly, bypassing the clear and debounce in
     * showLoginDialog, and otherwise falls back to showLoginDialog. All other cases hand login to
     * the channel.
     */
    public final void startLogin(Activity activity) {
        if (XJChannels.getInstance().isPrideVioSDK()) {
            showLoginDialog(activity);
        } else {
            if (YLManager.getInstance().getPackageDetailBean().getOfilog() == 1) {
                if (!TextUtils.isEmpty(AccountStore.getUserBean(activity))) {
                    new AutoLoginDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog")).show();
                } else {
                    showLoginDialog(activity);
                }
                return;
            }
            // Both loginData overloads end in loginWithChannel. The channel's logout and switch
            // events report codes 11 and 10, the same codes logout() and switchAccount() send in
            // built-in mode.
            XJChannels.getInstance().login(activity, new LoginCallBack() {

                @Override
                public void loginData(String channelId, String channelName, String channelData) {
                    loginWithChannel(channelId, channelName, channelData, null);
                }

                @Override
                public void logoutAccount() {
                    YLManager.getInstance().sdkCallBack.onLogoutResult(11);
                }

                @Override
                public void switchAccount() {
                    YLManager.getInstance().sdkCallBack.onLogoutResult(10);
                }

                @Override
                public void verificationData(int code, String orderId) {
                    // No order exists in this flow, so verification runs against an empty PayBean.
                    handleVerification(code, orderId, new PayBean());
                }

                @Override
                public void loginData(String channelId, String channelName, String channelData, LoginDataCallBack loginDataCallBack) {
                    loginWithChannel(channelId, channelName, channelData, loginDataCallBack);
                }
            });
        }
    }

    @Override
    public void logout(Activity activity) {
        // Reset so that a following login can open its dialog at once, even inside the debounce
        // window.
        canShowDialog = true;
        // The local branch clears the user, hides the float and cancels the heartbeat before
        // reporting 11. In channel mode no result is sent here; the channel is only asked to
        // switch accounts.
        if (XJChannels.getInstance().isPrideVioSDK() || YLManager.getInstance().getPackageDetailBean().getOfilog() == 1) {
            //清空用户
            YLManager.getInstance().clear();
            //关闭悬浮窗
            YLManager.getInstance().hideFloat();
            //关闭心跳的工作线程计划
            ThreadPoolUtil.heartbeatCancelable();
            //回调
            sdkCallBack.onLogoutResult(11);
        } else {
            XJChannels.getInstance().switchAccountLogin();
        }
        // Runs in both modes so that the ad plugin also drops the old account.
        XJADs.getInstance().switchAccountLogin();
    }

    public final void initMediaSdk(final Activity activity) {
        // The media SDK is started only when YLManager accepts the statistics SDK type. Its events
        // are reported under the "mediaReport" category, the same category reportMediaPoint uses.
        if (YLManager.getInstance().isInitMediaSDK(XJStatistics.getInstance().sdkType())) {
            XJSDK.getInstance().initMediaSDK(activity, true, new ReportData() {
                @Override
                public void report(String eventName, HashMap<String, String> params) {
                    new GamePresenter().reportEvent("mediaReport", eventName, params);
                }
            }, SdkConfig.getInstance().getStatisticsAppId(), SdkConfig.getInstance().getStatisticsAppName(), PrefsStore.getOaid());
        }
    }

    public final void initChannelSdk(Activity activity) {
        // Channel SDK events are reported to the server under the "behavior" category.
        XJSDK.getInstance().initChannel(activity, true, new ReportData() {
            @Override
            public void report(String eventName, HashMap<String, String> params) {
                //这里是回调的SDK事件
                new GamePresenter().reportEvent("behavior", eventName, params);
            }
        }, SdkConfig.getInstance().getStatisticsAppId(), SdkConfig.getInstance().getStatisticsAppName());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only file-chooser results from the web dialog go to YLManager; every result is also
        // forwarded to XJSDK.
        if (requestCode == CustomWebDialog.FILE_CHOOSER_REQUEST_CODE) {
            YLManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        }
        XJSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity, Bundle state) {
        XJSDK.getInstance().onCreate(activity, state);
        // The accelerometer is looked up only in built-in mode, so shake-to-show never runs for
        // channel builds.
        if (!XJChannels.getInstance().isPrideVioSDK()) return;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        XJSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onGameTaskNotify(Activity activity, XJGameTaskInfo info) {
        XJChannels.getInstance().onGameTaskNotify(activity, info);
    }

    @Override
    public void onPause(Activity activity) {
        XJSDK.getInstance().onPause(activity);
        // Unregistering on pause, paired with registering in onResume, limits shake detection to
        // the time the activity is in the foreground.
        if (!XJChannels.getInstance().isPrideVioSDK()) return;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void handleIntent(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {
        XJSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        XJSDK.getInstance().onResume(activity);
        // The permission manager is notified on every resume, in either mode, before the
        // built-in-only sensor registration.
        PermissionRequestManager.getInstance(activity).onResume(activity);
        if (!XJChannels.getInstance().isPrideVioSDK()) return;
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    // 摇一摇显示悬浮窗，两次触发至少间隔1秒
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Magnitude example: a device at rest reads about (0, 0, 9.8), giving 9.8, which is
        // ignored. A jolt of (15, 15, 15) gives sqrt(675), about 25.98, which exceeds 25 and
        // counts as a shake.
        if (sensor == null) return;
        if (event.sensor == sensor) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            double acceleration = Math.sqrt(x * x + y * y + z * z);
            if (acceleration > SHAKE_THRESHOLD) {
                long currentTime = System.currentTimeMillis();
                // Readings within 1000 ms of the last accepted shake are dropped, so one vigorous
                // shake opens the float once, not on every sample.
                if (currentTime - lastShakeTime > 1000) {
                    lastShakeTime = currentTime;
                    // The float needs the activity recorded by login; shakes before any login call
                    // do nothing.
                    if (YLManager.getInstance().getActivity() != null) {
                        YLManager.getInstance().showFloat(YLManager.getInstance().getActivity());
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStart(Activity activity) {
        XJSDK.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        XJSDK.getInstance().onStop(activity);
    }

    @Override
    public void setScreenOrientation(int orientation) {

    }

    @Override
    public void openTapTapReview() {
        XJADs.getInstance().openTapTapReview();
    }


    @Override
    public void registerGameTaskCallback(XJGameTaskCallback callback) {
        XJChannels.getInstance().registerGameTaskCallback(callback);
    }

    @Override
    public void subscriptionProductStatus(Activity activity, YLPayParams params, StatusCallBack callback) {
        XJChannels.getInstance().subscriptionProductStatus(activity, params, callback);
    }


    @Override
    public String getDevId() {
        // Priority order: cached ID, then OAID, then the configured device ID, then the Android
        // ID, with the pseudo ID as the last fallback. The result is saved, so a later OAID does
        // not change an ID already issued. Example: with no OAID and no configured ID, an Android
        // ID "abc" is returned and stored. If everything, including the pseudo ID, is empty, the
        // stored value has length 0 and the next call computes it again.
        String device = "";
        if (PrefsStore.getDevId().length() > 0) {
            device = PrefsStore.getDevId();
        } else {
            device = AppUtils2.getPseudoDeviceId();
            if (!TextUtils.isEmpty(PrefsStore.getOaid())) {
                device = PrefsStore.getOaid();
            } else if (!TextUtils.isEmpty(SdkConfig.getInstance().getDeviceId())) {
                device = SdkConfig.getInstance().getDeviceId();
            } else if (!TextUtils.isEmpty(AppUtils2.getAndroidId())) {
                device = AppUtils2.getAndroidId();
            }
            PrefsStore.saveDevId(device);
        }
        return device;
    }

    @Override
    public void initSDK(final Activity activity, YJAPI.SDKCallBack sdkCallBack) {
        // The callback is stored before the request so that the async result below can be reported
        // through it.
        this.sdkCallBack = sdkCallBack;
        YLManager.getInstance().setSdkCallBack(this.sdkCallBack);
        SdkConfig.getInstance().init(activity);
        RequestManager.getInstance().getPackageDetail(activity, new ApiCallback<PackageDetailBean>() {
            @Override
            public void onResult(String pkgID, PackageDetailBean response) {
                // A missing package detail is reported as -6 and stops all further initialisation.
                if (response == null) {
                    GameSdkAdapter.this.sdkCallBack.onInitResult(-6);
                    return;
                }
                YLManager.getInstance().setPackageDetailBean(response);
                // The game hears 0 before the ad, one-key login, media and channel SDKs are
                // initialised in the lines below.
                GameSdkAdapter.this.sdkCallBack.onInitResult(0);
                MiddlewareParams params = new MiddlewareParams();
                // Reward-video IDs are passed only when watchAD exists and its status is 1; the
                // share keys are passed in every case.
                if (YLManager.getInstance().getPackageDetailBean().getWatchAD() != null && YLManager.getInstance().getPackageDetailBean().getWatchAD().getStatus() == 1) {
                    params.setAppId(response.getWatchAD().getAppid());
                    params.setAppKey(response.getWatchAD().getAppkey());
                    params.setRewardVideoId(response.getWatchAD().getPlacementid());
                }
                params.setShare_wx_appId(response.getShare_wxAppId());
                params.setShare_wx_appKey(response.getShare_wxAppKey());

                XJSDK.getInstance().initAD(activity, null, params);
                OneKeyLoginManager.getInstance().initSdk(activity);
                initMediaSdk(activity);
                initChannelSdk(activity);
            }
        });
    }

    /**
     * Channel ID and name are stored before the server call because pay and verifyAndPay read them
     * later from YLManager.
     */
    public final void loginWithChannel(String channelID, final String channelName, String channelData, final LoginDataCallBack loginDataCallBack) {
        YLManager.getInstance().setChannelId(channelID);
        YLManager.getInstance().setChannelName(channelName);
        new GamePresenter().channelLogin(channelID, channelName, channelData, new UserView() {
            @Override
            public void onLoginSuccess(UserBean userBean) {
                // Media points bracket the hand-off: "receiveData" when the server accepts the
                // login, and "afferentCP" after the token reaches the game. Both use the channel
                // name as the event name.
                reportMediaPoint(channelName, "receiveData");
                YLManager.getInstance().setUserBean(userBean);
                // The token always carries code 0 on this path; failures never build a token and
                // only show a toast.
                YJToken token = new YJToken();
                token.setCode(0);
                token.setUserID(userBean.getUid());
                token.setUsername(userBean.getUsername());
                token.setSign(userBean.getSign());
                token.setZone(userBean.getZone());
                YLManager.getInstance().sdkCallBack.onLoginResult(token);
                reportMediaPoint(channelName, "afferentCP");
                // Only the four-argument channel callback supplies this; the channel receives JSON
                // with openId set to the username and the channel access token.
                if (loginDataCallBack != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("openId", userBean.getUsername());
                        jsonObject.put("accessToken", userBean.getChannelData().getAccessToken());
                        loginDataCallBack.userUidReturn(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                //公告
                if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
                    // The after-login notice has no once-only flag, so it appears on every
                    // successful channel login while its state is 1.
                    new AfterNoticeDialog(YLManager.getInstance().getActivity()).show();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Toast.makeText(YLManager.getInstance().getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void reportMediaPoint(String eventName, String pointPosition) {
        // The position is sent as the "point_position" parameter under the given event name.
        HashMap<String, String> params = new HashMap<>();
        params.put("point_position", pointPosition);
        new GamePresenter().reportEvent("mediaReport", eventName, params);
    }

    @Override
    public void switchAccount(Activity activity) {
        canShowDialog = true;
        // Same local cleanup as logout. login() is then called directly, so the package-detail
        // check still applies, and the announcement does not reappear because its flag was already
        // cleared. The game is told 10 after the login UI has been requested.
        if (XJChannels.getInstance().isPrideVioSDK() || YLManager.getInstance().getPackageDetailBean().getOfilog() == 1) {
            //清空用户
            YLManager.getInstance().clear();
            //关闭悬浮窗
            YLManager.getInstance().hideFloat();
            //关闭心跳的工作线程计划
            ThreadPoolUtil.heartbeatCancelable();
            //直接显示登录
            login(activity);
            //回调
            sdkCallBack.onLogoutResult(10);
        } else {
            //联系渠道切换账号
            XJChannels.getInstance().switchAccountLogin();
        }
        XJADs.getInstance().switchAccountLogin();
    }

    @Override
    public boolean isLogged() {
        // Reads only YLManager's user, which both the dialogs and loginWithChannel set.
        return YLManager.getInstance().userBean != null;
    }

    @Override
    public void submitExtendData(Activity activity, YLUserExtraData ylUserExtraData) {
        // Extra data needs a logged-in user. A UID mismatch is passed to UidMismatchHandler, but
        // processing continues with the submitted data.
        if (YLManager.getInstance().getUserBean() == null) {
            ToastUtils.toastShow(activity, "please login frist");
            return;
        }
        if (!YLManager.getInstance().getUserBean().getUid().equals(ylUserExtraData.getUid())) {
            new UidMismatchHandler(activity).handle(ylUserExtraData.getUid());
        }
        YLManager.getInstance().setYLUserExtraData(ylUserExtraData);
        // Data type 2 reports role creation, 3 a role login and 4 a level change. Other types are
        // only stored and uploaded.
        if (ylUserExtraData.getDataType() == 2) {
            //上传角色创建
            XJSDK.getInstance().creatingRole(ylUserExtraData);
        } else if (ylUserExtraData.getDataType() == 4) {
            //更新等级
            XJSDK.getInstance().levelLog(ylUserExtraData);
        } else if (ylUserExtraData.getDataType() == 3) {
            //上传角色登录
            XJSDK.getInstance().loginRole(ylUserExtraData);
        }
        new UserRequester(activity).uploadUserExtraData(ylUserExtraData);
    }

    @Override
    public void pay(final Activity activity, final YLPayParams params) {
        // Payment uses the channel only when not in built-in mode and ofipay is not 1. Because
        // ofipay is checked apart from ofilog, a package with ofilog 1 and ofipay 0 logs in
        // locally but pays through the channel.
        if (!XJChannels.getInstance().isPrideVioSDK() && YLManager.getInstance().getPackageDetailBean().getOfipay() != 1) {
            XJChannels.getInstance().modifyUserData(YLManager.getInstance().getChannelUserData());
            // A server order is created first; the channel pay starts only when it succeeds, and
            // it carries that order's PayBean.
            new GamePresenter().requestPay(params, YLManager.getInstance().getChannelId(), new PayCallbackView() {
                @Override
                public void onPaySuccess(final PayBean payBean) {
                    XJChannels.getInstance().pay(params, payBean, createPayCallBack(payBean));
                }


                @Override
                public void onFailure(String errorMessage) {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The built-in path needs a local user; a null activity or null params makes it return
            // without any result.
            if (YLManager.getInstance().getUserBean() == null) {
                ToastUtils.toastShow(activity, "请先登录游戏");
                return;
            }
            if (activity != null && params != null) {
                new PayHandler(activity).pay(params);
            }
        }
    }

    /**
     * Maps channel pay outcomes to game codes: close to -1, failure to -150, success to -153.
     * Verification requests carry the PayBean of the server order.
     */
    public PayStatusCallBack createPayCallBack(final PayBean payBean) {
        return new PayStatusCallBack() {
            @Override
            public void closePay() {
                YLManager.getInstance().sdkCallBack.onPayResult(-1);
            }

            @Override
            public void payFailed() {
                YLManager.getInstance().sdkCallBack.onPayResult(-150);
            }

            @Override
            public void paySuccessful() {
                YLManager.getInstance().sdkCallBack.onPayResult(-153);
            }

            @Override
            public void verificationData(int code, String orderId) {
                handleVerification(code, orderId, payBean);
            }
        };
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        XJSDK.getInstance().onSaveInstanceState(bundle);
    }

    @Override
    public void deleteAccount() {
        // On successful cancellation the toast is followed by a full logout through YJAPI, which
        // runs this adapter's logout flow.
        new GamePresenter().accountCancellation(new SdkView() {
            @Override
            public void onAccountCancelled() {
                Toast.makeText(YLManager.getInstance().getActivity(), "注销成功", Toast.LENGTH_SHORT).show();
                YJAPI.getInstance().logout(YLManager.getInstance().getActivity());
            }
        });
    }

    @Override
    public boolean hasPermission(String permission) {
        // The application context is used, so the check works without an activity.
        return PermissionRequestManager.getInstance(AppUtils2.getAppContext()).isPermissionGranted(AppUtils2.getAppContext(), permission);
    }

    @Override
    public void shareImage(Activity activity, XJShareUserExtraData shareUserExtraData) {
        XJADs.getInstance().shareUrl(activity, shareUserExtraData, new MethodPasserCallback() {
            @Override
            public void onPass() {

            }
        });
    }

    public void handleVerification(int code, String orderId, PayBean payBean) {
        // Code 0 starts polling the order at once; code 1 first asks the server about the channel
        // order. Any other code is ignored.
        switch (code) {
            case 0://开始支付
                startPay(payBean);
                break;
            case 1://查单
                verifyAndPay(orderId, payBean);
                break;
        }
    }

    public void verifyAndPay(String orderId, final PayBean payBean) {
        new GamePresenter().channelOrderNotify(YLManager.getInstance().getChannelId(), YLManager.getInstance().getChannelName(), orderId, payBean, new PayCallbackView() {
            @Override
            public void onPaySuccess(PayBean bean) {
                // Polling starts only when the server reports pay_status 1; any other status
                // leaves the order alone.
                if (bean.getPay_status() == 1) {
                    startPay(payBean);
                }
            }
        });
    }

    public void startPay(PayBean payBean) {
        // Polling uses the activity recorded by login, not the one passed to pay.
        new PayHandler(YLManager.getInstance().getActivity()).pollOrder(payBean, null);
    }

    @Override
    public void requestPermission(Activity activity, String scene, PermissionRequestManager.ResultCallback resultCallback, PermissionRequestManager.DenyCallback denyCallback, String... permissions) {
        PermissionRequestManager.getInstance(activity).requestPermissionsForScene(activity, scene, resultCallback, denyCallback, permissions);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        XJSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        XJSDK.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    public void onRestoreInstanceState(Activity activity, Bundle bundle) {
        XJSDK.getInstance().onRestoreInstanceState(bundle);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results go to both XJSDK and the permission manager, so either can complete its own
        // pending request.
        XJSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequestManager.getInstance(activity).onPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void showRewardVideoAd(ADParams adParams, ADCallback adCallback) {
        // Reward-video results reach the game only through adCallback; the data callback does
        // nothing.
        XJADs.getInstance().showRewardVideoAd(adParams, adCallback, new ADDataCallBack() {
            @Override
            public void sdkNotify(String flag, String param) {

            }
        });
    }

    @Override
    public void openCustomerService(Activity activity, YLUserExtraData ylUserExtraData) {
        XJADs.getInstance().openCustomerService(activity, ylUserExtraData);
    }

    @Override
    public String getPkgId() {
        return SdkConfig.getInstance().getPkgId();
    }

    @Override
    public Context getConfigurationContext(Context context) {
        // The returned context copies the current configuration with fontScale set to 1.0, so
        // views built from it ignore the user's system font-size setting.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }

    @Override
    public void addCustomerServiceListener(CustomerServiceListener listener) {
        XJADs.getInstance().setCustomerServiceListener(listener);
    }
}
