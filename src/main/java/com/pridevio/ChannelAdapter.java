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

/**
 * Contract for one channel SDK. Activity lifecycle, result and permission callbacks are forwarded
 * to it by name.
 */
public interface ChannelAdapter {
    void addChannelRecoveryViewCallback(MethodPasserCallback callback);

    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * Returns the context to use in place of the given one.
     */
    Context wrapContext(Context context);


    void onPause(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void clearCache();

    void onRestart(Activity activity);

    void onBackPressed(Activity activity);

    void restoreState(Activity activity, Bundle bundle);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void setCustomerServiceListener(CustomerServiceListener listener);

    void onPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);


    /**
     * init, prepareLogin and initWithBundle take the activity the channel SDK is bound to.
     */
    void init(Activity activity);

    void prepareLogin(Activity activity);

    void initWithBundle(Activity activity, Bundle bundle);

    void setSdkCallBack(Activity activity, YJAPI.SDKCallBack callBack);

    void login(Activity activity);

    void logout(Activity activity);

    /**
     * Reports whether this channel currently has a logged-in user.
     */
    boolean isLogged();

    void pay(Activity activity, YLPayParams payParams);

    void submitUserExtraData(Activity activity, YLUserExtraData extraData);

    void shareUserExtraData(Activity activity, XJShareUserExtraData extraData);

    /**
     * Passes a raw status code to the channel. Its meaning belongs to the channel.
     */
    void notifyStatus(int status);

    void exit(Activity activity);

    void onGameTaskNotify(Activity activity, XJGameTaskInfo taskInfo);


    void loadAd(ADParams params, ADCallback callback);


    /**
     * 跳转TapTap评价
     */
    void openTapTapReview();

    void registerGameTaskCallback(XJGameTaskCallback callback);

    void subscriptionProductStatus(Activity activity, YLPayParams payParams, StatusCallBack callBack);

    /**
     * 动态权限申请
     */
    void requestPermissionsForScene(Activity activity, String scene,
                                    PermissionRequestManager.ResultCallback resultCallback,
                                    PermissionRequestManager.DenyCallback denyCallback,
                                    String... permissions);

    /**
     * 获取版本信息
     */
    String getVersionInfo();

    String getChannelInfo();

    /**
     * Answers whether this channel implements the method named by the string.
     */
    boolean isSupported(String methedString);

    YJAPI.SDKCallBack getSdkCallBack();

    /**
     * 上报用户相关数据
     */
    void reportUserExtraData(Activity activity, YLUserExtraData extraData);
}
