/*
 * Contract for a channel SDK plugin on top of MWPlugin. Implementations must supply login, pay and
 * switchAccountLogin. Every other method has a default that does nothing, and the two String
 * methods return an empty string. A plugin therefore overrides only what its channel supports.
 */
package com.pridevio.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.XJGameTaskInfo;
import com.pridevio.sdk.callback.IGmTopupCallback;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.ServerCanEnterCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;
import com.pridevio.sdk.constant.FunctionType;

public interface MWChannels extends MWPlugin {

    void login(Activity activity, LoginCallBack callback);

    void pay(YLPayParams payParams, PayBean orderRequest, PayStatusCallBack callback);

    void switchAccountLogin();

    /**
     * An empty string stands for no channel number; XJChannels returns the same when no plugin is
     * loaded.
     */
    default String sdkChannelNumber() {
        return "";
    }

    default void onNewIntent(Intent intent) {
    }

    default void creatingRole(YLUserExtraData extraData) {
    }

    default void loginRole(YLUserExtraData extraData) {
    }

    default void levelLog(YLUserExtraData extraData) {
    }

    default void onGameTaskNotify(Activity activity, XJGameTaskInfo info) {
    }

    /**
     * Callbacks passed to these defaults are never invoked, so a caller waiting on one gets an
     * answer only if the plugin overrides the method.
     */
    default void subscriptionProductStatus(Activity activity, YLPayParams params, StatusCallBack callBack) {
    }

    default void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack callBack) {
    }

    default void openGMStore(FunctionType type, Activity activity, IGmTopupCallback callback) {
    }

    default void registerGameTaskCallback(XJGameTaskCallback callback) {
    }

    default void addChannelRecoveryViewCallback(MethodPasserCallback callback) {
    }

    /**
     * Activity result, permission, state and configuration hooks are optional; callers forward
     * them whatever the plugin, and the defaults ignore them.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }

    default String modifyUserData(String type) {
        return "";
    }
}
