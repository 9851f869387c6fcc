/*
 * Serves as the one facade the activity uses for the channel SDK: it builds the PlatformSDK, which
 * starts SDK initialisation, attaches the event listener, and forwards each game request and
 * Activity lifecycle call to it unchanged. Calls that PlatformSDK does not override reach
 * BasePlatformSDK's empty bodies, so sdkShare, translateText, bindAccount and several others do
 * nothing. The Egret runtime handle must be supplied through setNative before finish is called.
 */
package com.quavalin.cs;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PersistableBundle;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class SDKManager {

    private MainActivity mActivity;
    private EgretNativeAndroid mNativeAndroid = null;
    private PlatformSDK platformSDK = null;

    /**
     * The listener is attached only after the PlatformSDK constructor has already called initSDK.
     */
    public SDKManager(MainActivity mActivity, Bundle savedInstanceState, BasePlatformSDK.OnSdkEventrListener listener) {
        this.mActivity = mActivity;
        platformSDK = new PlatformSDK(mActivity, savedInstanceState);
        platformSDK.setSdkCompletionListener(listener);
    }

    /**
     * PlatformSDK.finish reads this handle to call into the game.
     */
    public void setNative(EgretNativeAndroid nativeAndroid) {
        mNativeAndroid = nativeAndroid;
        platformSDK.setNative(nativeAndroid);
    }

    public void adjustEvent(String json) {
        platformSDK.adjustEvent(json);
    }

    /**
     * Does not close the activity; PlatformSDK asks the running game to submit role info instead.
     */
    public void finish() {
        platformSDK.finish();
    }

    /**
     * Hands the back press to YJAPI's exit flow; PlatformSDK's onExit callback finishes the
     * activity and the process.
     */
    public void onBackPressed() {
        platformSDK.onBackPressed();
    }

    public void sdkLogin() {
        platformSDK.sdkLogin();
    }

    public void sdkLogout() {
        platformSDK.sdkLogout();
    }

    public void sdkShare() {
        platformSDK.sdkShare();
    }

    /**
     * PlatformSDK shows a toast and ignores the request until a login has succeeded.
     */
    public void sdkPay(String params) {
        platformSDK.sdkPay(params);
    }

    public void submitGiftCode(String code) {
        platformSDK.submitGiftCode(code);
    }

    public void subUserInfo(String object) {
        platformSDK.subUserInfo(object);
    }

    /**
     * This call and the wxSharedImage, showUserCenter, showCustomerService and showQiYuDialog
     * forwards reach empty base methods, since PlatformSDK does not override them.
     */
    public void submitUserOnlineTime(int type, int onlineTime) {
        platformSDK.submitUserOnlineTime(type, onlineTime);
    }

    public void wxSharedImage(Bitmap bitmap, int sceneInt) {
        platformSDK.wxSharedImage(bitmap, sceneInt);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platformSDK.onActivityResult(requestCode, resultCode, data);
    }

    public void showUserCenter() {
        platformSDK.showUserCenter();
    }

    public void showCustomerService() {
        platformSDK.showCustomerService();
    }

    public void showQiYuDialog() {
        platformSDK.showQiYuDialog();
    }

    public void translateText(String text) {
        platformSDK.translateText(text);
    }

    public void onNewIntent(Intent intent) {
        platformSDK.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platformSDK.onConfigurationChanged(newConfig);
    }


    ///////////////////androidsdk//////////////////////////////////////
    protected void attachBaseContext(Context base) {
        // PlatformSDK keeps the empty base attachBaseContext, so this call has no effect.
        if (platformSDK != null) {
            platformSDK.attachBaseContext(base);
        }
    }

    /**
     * getRealNameInfo and authorizeAgain also reach empty base methods.
     */
    public void getRealNameInfo(String params) {
        platformSDK.getRealNameInfo(params);
    }

    public void authorizeAgain(String params) {
        platformSDK.authorizeAgain(params);
    }

    public void onSaveInstanceState(Bundle outState) {
        platformSDK.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        platformSDK.onRestoreInstanceState(savedInstanceState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        platformSDK.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    /**
     * The no-argument overload forwards the Bundle saved at construction to YJAPI; the Bundle
     * overload is the empty base method, so the savedInstanceState passed here goes unused.
     */
    protected void onCreate(Bundle savedInstanceState) {
        platformSDK.onCreate();
        platformSDK.onCreate(savedInstanceState);
    }

    protected void onStart() {
        platformSDK.onStart();
    }

    protected void onResume() {
        platformSDK.onResume();
    }

    protected void onPause() {
        platformSDK.onPause();
    }

    protected void onStop() {
        platformSDK.onStop();
    }

    protected void onRestart() {
        platformSDK.onRestart();
    }

    protected void onDestroy() {
        platformSDK.onDestroy();
    }

    /**
     * PlatformSDK does not override this, so focus changes are ignored.
     */
    protected void onWindowFocusChanged(boolean hasFocus) {
        platformSDK.onWindowFocusChanged(hasFocus);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        platformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /////SDK添加接口//////////////////
    public void destroySDK() {
        // destroySDK and bindAccount below reach empty base methods.
        platformSDK.destroySDK();
    }

    public void showStoreReview() {
        platformSDK.showStoreReview();
    }

    public void bindAccount(String params) {
        platformSDK.bindAccount(params);
    }
}
