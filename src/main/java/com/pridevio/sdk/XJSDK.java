/*
 * A single facade instance that the game calls from its Application and Activity. Every method
 * except the two init stubs passes its arguments unchanged to the XJChannels singleton.
 * onAppAttachBaseContext must come first, because it loads the plugins through PluginFactory
 * before XJChannels is used. The lifecycle methods match the Activity callbacks of the same names
 * and add nothing of their own.
 */
package com.pridevio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLUserExtraData;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJChannels;

/**
 * Middleware facade. Application, init, lifecycle and role calls are handed on to XJChannels.
 */
public class XJSDK {
    private static final XJSDK XJ_SDK = new XJSDK();

    private XJSDK() {
    }

    public static XJSDK getInstance() {
        return XJ_SDK;
    }

    /**
     * Loads the channel plugins, so it must run before any other call.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        // PluginFactory.init runs before XJChannels is touched here, so XJChannels.getInstance is
        // first reached only after the plugins have loaded.
        PluginFactory.init(base);
        XJChannels.getInstance().attachBaseContext(application);
    }

    /**
     * The varargs are passed on as the same array.
     */
    public void onApplicationInit(Application application, String... args) {
        XJChannels.getInstance().onApplicationInit(application, args);
    }

    /**
     * isTouristLogin and reportData are passed on unchanged, together with appId and appName.
     */
    public void initChannel(Activity activity, boolean isTouristLogin, ReportData reportData, String appId, String appName) {
        XJChannels.getInstance().init(activity, isTouristLogin, reportData, appId, appName);
    }

    /**
     * No media SDK is built in (XJStatistics.sdkType() names none), so there is nothing to start.
     */
    public void initMediaSDK(Activity activity, boolean isTouristLogin, ReportData reportData, String appId, String appName, String oaid) {
    }

    /**
     * No ad SDK is built in, so there is nothing to start.
     */
    public void initAD(Activity activity, ReportData reportData, MiddlewareParams params) {
    }

    /**
     * Each lifecycle method forwards the activity and the other arguments it gets, without
     * checking or changing them.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        XJChannels.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        XJChannels.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        XJChannels.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        XJChannels.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        XJChannels.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        XJChannels.getInstance().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        XJChannels.getInstance().onDestroy(activity);
    }

    /**
     * The result, intent, configuration, state and permission calls take no activity, so
     * XJChannels receives only the framework arguments.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XJChannels.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        XJChannels.getInstance().onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        XJChannels.getInstance().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        XJChannels.getInstance().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        XJChannels.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XJChannels.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * All three role events take the same YLUserExtraData type, and only the method called tells
     * XJChannels which event it is.
     */
    public void creatingRole(YLUserExtraData extraData) {
        XJChannels.getInstance().creatingRole(extraData);
    }

    public void levelLog(YLUserExtraData extraData) {
        XJChannels.getInstance().levelLog(extraData);
    }

    public void loginRole(YLUserExtraData extraData) {
        XJChannels.getInstance().loginRole(extraData);
    }
}
