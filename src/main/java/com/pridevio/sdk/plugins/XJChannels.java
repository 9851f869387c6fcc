/*
 * Singleton dispatcher that stands in for the channel plugins. attachBaseContext loads every
 * MWChannels plugin through PluginFactory. attachBaseContext, onApplicationInit and init then go
 * to all of them, while every other call goes only to the first plugin in the list. With no plugin
 * loaded, calls do nothing, String methods return an empty string and isSupportMethod returns
 * false; isPrideVioSDK reports that case. attachBaseContext must run before the rest, because it
 * replaces the list and drops channels added earlier through addYyChannels.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.XJGameTaskInfo;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.IGmTopupCallback;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.ServerCanEnterCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;
import com.pridevio.sdk.constant.FunctionType;

import java.util.ArrayList;
import java.util.List;

public class XJChannels implements MWChannels {
    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private static final XJChannels XJ_CHANNELS = new XJChannels();
    /**
     * Shared by every method. Index 0 is the channel used by all single-target calls. It may
     * become null if PluginFactory returns null, which is why each method checks for null.
     */
    private List<MWChannels> sdkChannels = new ArrayList<>();

    private XJChannels() {
    }

    public static XJChannels getInstance() {
        return XJ_CHANNELS;
    }

    @Override
    public void attachBaseContext(Application application) {
        // Empties the previous list before the factory result replaces it, so earlier entries no
        // longer take part.
        if (sdkChannels != null) {
            sdkChannels.clear();
        }
        sdkChannels = PluginFactory.getPluginInstance(MWChannels.class);
        // Every loaded plugin receives the application, not only the first.
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            for (MWChannels channels : sdkChannels) {
                channels.attachBaseContext(application);
            }
        }
    }

    /**
     * Passes args unchanged to each plugin in list order.
     */
    @Override
    public void onApplicationInit(Application application, String... args) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            for (MWChannels channels : sdkChannels) {
                channels.onApplicationInit(application, args);
            }
        }
    }

    /**
     * Initialization also reaches every plugin, unlike login and the lifecycle calls below.
     */
    @Override
    public void init(Activity activity, boolean isTouristLogin, ReportData reportData, String... strings) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            for (MWChannels channels : sdkChannels) {
                channels.init(activity, isTouristLogin, reportData, strings);
            }
        }
    }

    /**
     * Only the first plugin handles login; with none loaded the callback is never called.
     */
    @Override
    public void login(Activity activity, LoginCallBack callBack) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).login(activity, callBack);
        }
    }

    /**
     * Payment follows the same first-plugin rule, and callBack gets no answer when the list is
     * empty.
     */
    @Override
    public void pay(YLPayParams payParams, PayBean orderRequest, PayStatusCallBack callBack) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).pay(payParams, orderRequest, callBack);
        }
    }

    @Override
    public void subscriptionProductStatus(Activity activity, YLPayParams payParams, StatusCallBack callBack) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).subscriptionProductStatus(activity, payParams, callBack);
        }
    }

    /**
     * Activity results and permission results reach only the first plugin, so any other plugin in
     * the list never sees them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void switchAccountLogin() {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).switchAccountLogin();
        }
    }

    /**
     * Role creation, role login and level events go to the first plugin only; the MWChannels
     * defaults do nothing unless that plugin overrides them.
     */
    @Override
    public void creatingRole(YLUserExtraData extraData) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).creatingRole(extraData);
        }
    }

    @Override
    public void loginRole(YLUserExtraData extraData) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).loginRole(extraData);
        }
    }

    @Override
    public void levelLog(YLUserExtraData extraData) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).levelLog(extraData);
        }
    }

    /**
     * Returns an empty string when no plugin is loaded, matching the MWChannels default.
     */
    @Override
    public String sdkChannelNumber() {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            return sdkChannels.get(0).sdkChannelNumber();
        }
        return "";
    }

    /**
     * Appends to the end, so a channel added after plugins were loaded is not first and gets no
     * single-target calls. It becomes the active channel only when the list was empty. Creates the
     * list if the factory left it null.
     */
    public void addYyChannels(MWChannels channels) {
        if (sdkChannels == null) {
            sdkChannels = new ArrayList<>();
        }
        sdkChannels.add(channels);
    }

    /**
     * True only when no channel plugin is present. Also replaces a null list with an empty one, so
     * later checks find a list.
     */
    public boolean isPrideVioSDK() {
        if (sdkChannels == null) {
            sdkChannels = new ArrayList<>();
        }
        return sdkChannels.size() <= 0;
    }

    /**
     * Returns false when no plugin is loaded, so every method counts as unsupported in that case.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            return sdkChannels.get(0).isSupportMethod(methodName);
        }
        return false;
    }

    /**
     * Activity lifecycle calls from onCreate through onDestroy go to the first plugin only.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onRestart(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onNewIntent(intent);
        }
    }

    /**
     * Exit also targets only the first plugin; with none loaded no ExitCallBack result arrives.
     */
    @Override
    public void exitGame(ExitCallBack callBack) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).exitGame(callBack);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onConfigurationChanged(newConfig);
        }
    }

    /**
     * The callback fires only if a plugin is loaded and that plugin's implementation calls it; the
     * MWChannels default never does.
     */
    @Override
    public void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack callBack) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).serverCanEnter(serverId, serverName, callBack);
        }
    }

    @Override
    public void openGMStore(FunctionType type, Activity activity, IGmTopupCallback callback) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).openGMStore(type, activity, callback);
        }
    }

    @Override
    public void agreementStatus(boolean isAgree) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).agreementStatus(isAgree);
        }
    }

    @Override
    public void addChannelRecoveryViewCallback(MethodPasserCallback callback) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).addChannelRecoveryViewCallback(callback);
        }
    }

    @Override
    public void registerGameTaskCallback(XJGameTaskCallback callback) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).registerGameTaskCallback(callback);
        }
    }

    @Override
    public void onGameTaskNotify(Activity activity, XJGameTaskInfo info) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onGameTaskNotify(activity, info);
        }
    }

    /**
     * Reward video requests go to the first plugin; with an empty list neither callback receives
     * anything.
     */
    @Override
    public void showRewardVideoAd(ADParams params, ADCallback callback, ADDataCallBack dataCallBack) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).showRewardVideoAd(params, callback, dataCallBack);
        }
    }

    /**
     * Returns the first plugin's answer, or an empty string when none is loaded.
     */
    @Override
    public String modifyUserData(String type) {
        if (sdkChannels != null && !sdkChannels.isEmpty()) {
            return sdkChannels.get(0).modifyUserData(type);
        }
        return "";
    }
}
