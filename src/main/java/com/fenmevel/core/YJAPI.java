/*
 * Singleton facade that the host game calls for SDK work: lifecycle events, init, login, payment,
 * ads, sharing, customer service and permissions. The private constructor creates one
 * GameSdkAdapter, held as a ChannelAdapter, and every public method except getInstance,
 * setLogDebug and getmPresenter passes its arguments to that adapter. login and pay are
 * synchronized on the same instance and return early when AppUtils2 reports a fast repeated click.
 * requestPermission turns the int request code into a string id for the adapter and parses it back
 * for the caller.
 */
package com.fenmevel.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.common.Log;
import com.pridevio.AppUtils2;
import com.pridevio.ChannelAdapter;
import com.pridevio.PermissionRequestManager;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.XJGameTaskInfo;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;

public class YJAPI {

    /**
     * Assigned only in the constructor, so every call on the singleton reaches the same adapter
     * instance.
     */
    private ChannelAdapter mPresenter;

    private static YJAPI singleton;

    private YJAPI() {
        mPresenter =  new GameSdkAdapter();
    }

    /** 单例实例化 **/
    public static YJAPI getInstance() {
        // The class lock is taken on every call, even after creation. Because of this only one
        // YJAPI, and so one GameSdkAdapter, is ever built.
        synchronized (YJAPI.class) {
            if (singleton == null) {
                singleton = new YJAPI();
            }
        }
        return singleton;
    }

    //  ------------ 生命周期相关函数  ----------------------  //

    public void onCreate(final Activity activity, final Bundle savedInstanceState) {
        // Lifecycle relays pass the Activity and state through unchanged; the adapter only sees
        // these events when the host Activity makes these calls from its own callbacks.
        mPresenter.onCreate(activity, savedInstanceState);
    }

    public void onStart(final Activity activity) {
        mPresenter.onStart(activity);
    }

    public void onRestart(final Activity activity) {
        mPresenter.onRestart(activity);
    }

    public void onResume(final Activity activity) {
        mPresenter.onResume(activity);
    }

    public void onPause(final Activity activity) {
        mPresenter.onPause(activity);
    }

    public void onStop(final Activity activity) {
        mPresenter.onStop(activity);
    }

    public void onSaveInstanceState(final Activity activity, final Bundle bundle) {
        mPresenter.onSaveInstanceState(activity, bundle);
    }

    public void onDestroy(final Activity activity) {
        mPresenter.onDestroy(activity);
    }

    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode,
            final Intent data) {
        // Request and result codes and the Intent reach the adapter as received, with no filtering
        // here.
        mPresenter.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(final Activity activity, final Intent intent) {
        mPresenter.onNewIntent(activity, intent);
    }

    public void onConfigurationChanged(final Activity activity, final Configuration newConfig) {
        mPresenter.onConfigurationChanged(activity, newConfig);
    }

    public void onRequestPermissionsResult(final Activity activity, final int requestCode,
            final String[] permissions, final int[] grantResults) {
        // Here the request code stays an int, whereas requestPermission below sends the adapter a
        // string id.
        mPresenter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onGameTaskNotify(Activity activity, XJGameTaskInfo gameTaskInfo) {
        mPresenter.onGameTaskNotify(activity, gameTaskInfo);
    }

    public void onRestoreInstanceState(final Activity activity, final Bundle savedInstanceState) {
        mPresenter.onRestoreInstanceState(activity, savedInstanceState);
    }

    public void handleIntent(final Activity activity) {
        mPresenter.handleIntent(activity);
    }

    public void registerGameTaskCallback(XJGameTaskCallback callback){
        mPresenter.registerGameTaskCallback(callback);
    }

    //  ------------ 接入方调用的函数  ----------------------  //

    /** sdk初始化 **/
    public void initSDK(final Activity activity, SDKCallBack sdkCallBack) {
        // The callback is handed to the adapter; SDKCallBack below lists the init, login, pay,
        // logout and exit results it can carry.
        mPresenter.initSDK(activity,sdkCallBack);
    }

    /** sdk 账户登陆 **/
    public synchronized void login(final Activity activity) {

        // When the click check fires, the call is dropped silently. Because the method is
        // synchronized, it shares a monitor with pay, so a login and a payment never run this
        // check-and-forward at the same time.
        if (AppUtils2.isFastClick(activity)) {
            return;
        }
        mPresenter.login(activity);
    }

    /** sdk 切换账号 **/
    public void switchAccount(final Activity activity) {
        mPresenter.switchAccount(activity);
    }

    /** 上报游戏数据 **/
    public void submitExtendData(final Activity activity, final YLUserExtraData data) {
        mPresenter.submitExtendData(activity, data);
    }

    /** 账户登出 **/
    public void logout(final Activity activity) {
        mPresenter.logout(activity);
    }

    /** 支付 **/
    public synchronized void pay(final Activity activity, final YLPayParams payParams) {

        // Same guard as login, but a dropped payment is logged as a warning.
        if (AppUtils2.isFastClick(activity)) {
            Log.w("click interval is fast");
            return;
        }
        mPresenter.pay(activity, payParams);
    }

    /** 退出资源回收 **/
    public void exit(final Activity activity) {
        mPresenter.exit(activity);
    }

    /** 账户注销 **/
    public void deleteAccount() {
        mPresenter.deleteAccount();
    }

    /** 保留接口，不做任何处理 **/
    public void setLogDebug(boolean debugFlag) {
    }

    /** 获取配置后的Context **/
    public Context getConfigurationContext(Context context) {
        // Returns whatever Context the adapter builds from the given one; no wrapping happens
        // here.
        return mPresenter.getConfigurationContext(context);
    }

    /** 是否登陆 **/
    public boolean isLogged() {
        return mPresenter.isLogged();
    }

    /** 获取渠道ID **/
    public String getPkgId() {
        return mPresenter.getPkgId();
    }

    public String getDevId() {
        return mPresenter.getDevId();
    }

    /** 设置横竖屏 **/
    public void setScreenOrientation(int orientation) {
        // The SCREEN_ORIENTATION_* constants at the end of this class define 0, 1 and 2; the int
        // is passed on as is.
        mPresenter.setScreenOrientation(orientation);
    }

    /** 打开评价框 **/
    public void openTapTapReview() {
        mPresenter.openTapTapReview();
    }

    /** 展示激励视频广告 **/
    public void showRewardVideoAd(ADParams params, ADCallback callback) {
        mPresenter.showRewardVideoAd(params, callback);
    }

    /** 客服相关 **/
    public void  openCustomerService(Activity activity, YLUserExtraData data) {
        mPresenter.openCustomerService(activity, data);
    }

    public void  addCustomerServiceListener(CustomerServiceListener listener) {
        mPresenter.addCustomerServiceListener(listener);
    }

    public void addChannelRecoveryViewCallback(MethodPasserCallback callback) {
        mPresenter.addChannelRecoveryViewCallback(callback);
    }

    public void shareImage(Activity activity, XJShareUserExtraData data) {
        mPresenter.shareImage(activity, data);
    }

    public void subscriptionProductStatus(Activity activity, YLPayParams params, StatusCallBack statusCallBack){
        mPresenter.subscriptionProductStatus(activity, params, statusCallBack);
    }
    public boolean hasPermission(String permission){
        return mPresenter.hasPermission(permission);
    }

    /**
     * Reports back the caller's original int request code, not the permissions or grant results.
     */
    public interface PermissionCallback {
        /**
         * The callback method when the permission request is completed
         * @param resultCode 请求权限时传入的请求码
         * */
        void onResult(int resultCode);
    }

    public void requestPermission(Activity activity, int requestCode, PermissionCallback resultCallback, String... permissions) {
        // Wraps the int callback only when one is given; a null callback stays null for the
        // adapter. For example, requestCode 7 is sent as "7", and Integer.valueOf turns the
        // returned id back into 7, which works while the adapter hands back the same id. The
        // permissions list passed to the wrapper is dropped, so the caller can check each one with
        // hasPermission.
        PermissionRequestManager.ResultCallback callback = resultCallback != null ? new PermissionRequestManager.ResultCallback() {
            @Override
            public void onResult(String requestId, String... permissions) {
                resultCallback.onResult(Integer.valueOf(requestId));
            }
        }: null;
        // The fourth argument to the adapter is always null from this entry point.
        mPresenter.requestPermission(activity, String.valueOf(requestCode), callback, null, permissions);
    }

    /**
     * Gives direct access to the adapter, so calls made through it skip the fast-click guards of
     * login and pay.
     */
    public ChannelAdapter getmPresenter() {
        return mPresenter;
    }

    // --------------  回调接口定义  ------------- //
    public interface SDKCallBack {
        /**
         * 初始化通知
         *
         * @param code 初始化结果
         */
        void onInitResult( int code);

        /**
         * 登录结果通知
         *
         * @param token 登录返回的令牌
         */
        void onLoginResult( YJToken token);

        /** 支付返回 **/
        void onPayResult(int code);

        /** 账号登出结果 **/
        void onLogoutResult(int code);

        //退出回调
        void onExit();
    }

    // --------------- 屏幕方向常量 ---------------------//

    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    /**
     * LANDSCAPE and AUTO follow PORTRAIT (0) as 1 and 2.
     */
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;

}
