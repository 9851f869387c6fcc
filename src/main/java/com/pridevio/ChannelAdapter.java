/*
 * Contract each channel implementation fulfils so the SDK can hand work to a channel SDK. This
 * covers activity lifecycle events, initialisation, login, switch, logout and account deletion,
 * payment and subscription status, image sharing, reward-video ads, customer service, reviews,
 * game tasks, runtime permissions and user data reports. Most calls take the current Activity.
 * Results come back through callbacks or listeners passed in or registered, not through return
 * values.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.XJGameTaskInfo;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;

public interface ChannelAdapter {
    /**
     * ChannelRecoveryCallback is one implementation of the callback type registered here.
     */
    void addChannelRecoveryViewCallback(MethodPasserCallback callback);

    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * Takes a Context and returns the one the channel wants used for configuration. An
     * implementation may return the argument unchanged.
     */
    Context getConfigurationContext(Context context);


    void onPause(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle bundle);

    void onRestoreInstanceState(Activity activity, Bundle bundle);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void handleIntent(Activity activity);

    void addCustomerServiceListener(CustomerServiceListener listener);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);


    /**
     * initSDK takes the activity the channel SDK is bound to.
     */
    void initSDK(Activity activity, YJAPI.SDKCallBack callBack);

    /**
     * Returns nothing. Login results reach the SDK through callbacks such as LoginCallbackHandler.
     */
    void login(Activity activity);

    void switchAccount(Activity activity);

    void logout(Activity activity);

    void deleteAccount();

    boolean isLogged();

    /**
     * Returns nothing. The outcome reaches the SDK through pay status callbacks.
     */
    void pay(Activity activity, YLPayParams payParams);

    void shareImage(Activity activity, XJShareUserExtraData extraData);

    /**
     * Passes the orientation on as given. Its meaning belongs to the channel.
     */
    void setScreenOrientation(int orientation);

    void exit(Activity activity);

    void onGameTaskNotify(Activity activity, XJGameTaskInfo taskInfo);


    /**
     * The ad's outcome is delivered to the given callback.
     */
    void showRewardVideoAd(ADParams params, ADCallback callback);

    void openCustomerService(Activity activity, YLUserExtraData extraData);


    /**
     * 跳转TapTap评价
     */
    void openTapTapReview();

    void registerGameTaskCallback(XJGameTaskCallback callback);

    /**
     * The subscription status is reported through callBack.
     */
    void subscriptionProductStatus(Activity activity, YLPayParams payParams, StatusCallBack callBack);

    /**
     * 动态权限申请
     */
    void requestPermission(Activity activity, String scene,
                           PermissionRequestManager.ResultCallback resultCallback,
                           PermissionRequestManager.DenyCallback denyCallback,
                           String... permissions);

    String getPkgId();

    String getDevId();

    /**
     * Answers whether the app holds the permission named by the string.
     */
    boolean hasPermission(String permission);

    /**
     * 上报用户相关数据
     */
    void submitExtendData(Activity activity, YLUserExtraData extraData);
}
