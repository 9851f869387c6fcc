/*
 * Defines a do-nothing adapter for a channel SDK: every Activity lifecycle hook and every SDK
 * operation has an empty body, so a subclass overrides only what its channel supports and all
 * other calls are silently ignored. The constructor keeps the activity and saved state, and
 * setNative keeps the Egret runtime handle. The protected fields hold the login flag, channel name
 * and listener for subclasses to fill in.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PersistableBundle;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;

public class BasePlatformSDK {

    /**
     * Callback a subclass uses to report SDK results; the subclass decides what each eventId
     * means, and params may be null.
     */
    public interface OnSdkEventrListener {
        void onSdkEvent(int eventId, JSONObject params);
    }

    /**
     * Null until a subclass assigns it; nothing in this class sets it.
     */
    protected OnSdkEventrListener mSdkEventListener;
    protected Activity mContext = null;
    /**
     * Egret runtime handle that subclasses use to call into the game; null until setNative runs.
     */
    protected EgretNativeAndroid mNativeAndroid = null;
    protected Boolean isLogin = false;
    protected String channelName = "";

    /**
     * Saved state captured at construction, so the no-argument onCreate can use it without taking
     * a parameter.
     */
    protected Bundle mSavedInstanceState;

    public void setNative(EgretNativeAndroid nativeAndroid) {
        mNativeAndroid = nativeAndroid;
    }

    public BasePlatformSDK(Activity activity, Bundle savedInstanceState) {
        mContext = activity;
        mSavedInstanceState = savedInstanceState;
    }

    /**
     * Hook for starting the channel SDK; this class never calls it, so a subclass decides when it
     * runs.
     */
    protected void _sdkInit() {
    }

    protected void onCreate() {
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onRestart() {
    }

    protected void onDestroy() {
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    protected void attachBaseContext(Context baseContext) {
    }

    public void finish() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onRestoreInstanceState(Bundle state) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
    }

    /////////////////////// SDK ///////////////////////////////
    public void translateText(String text) {
    }

    public void submitGiftCode(String object) {
    }

    public void subUserInfo(String object) {
    }

    public void wxSharedImage(Bitmap bitmap, int type) {
    }

    public void sdkLogin() {
    }

    public void sdkShare() {
    }

    public void sdkPay(String object) {
    }

    public void sdkLogout() {
    }

    public void showUserCenter() {
    }

    public void showCustomerService() {
    }

    public void showQiYuDialog() {
    }

    public void showStoreReview() {
    }

    public void getRealNameInfo(String object) {
    }

    public void authorizeAgain(String object) {
    }

    public void onBackPressed() {
    }

    public void submitUserOnlineTime(int type, int onlinetime) {
    }

    public void adjustEvent(String json) {
    }

    public void bindAccount(String json) {
    }

    public void destroySDK() {
    }
}
