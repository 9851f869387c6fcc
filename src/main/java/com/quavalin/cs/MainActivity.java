/*
 * The activity owns the engine bridge and an SDKManager. onCreate builds both and gives the
 * manager this activity as its context and its event listener. Every lifecycle callback calls
 * super first and then the SDKManager method of the same name. Events come back through
 * onSdkEvent, which wraps the id and its JSON params in one string for the engine's "sdkEvent"
 * interface. The back key goes only to the SDK.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;

/**
 * The game's activity: hosts the engine and the SDK, forwards its lifecycle to SDKManager and
 * hands every SDK event to the game as the external interface "sdkEvent".
 */
public class MainActivity extends Activity implements BasePlatformSDK.OnSdkEventrListener {
    /**
     * Set in onCreate and read by onSdkEvent, so events are expected only after onCreate.
     */
    public EgretNativeAndroid nativeAndroid;
    public SDKManager sdkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the SDKManager, so nativeAndroid is already set by the time the manager
        // holds this activity as its event listener.
        nativeAndroid = new EgretNativeAndroid();
        sdkManager = new SDKManager(this, savedInstanceState, this);
        // The manager's onCreate receives the saved state before setNative hands it the engine.
        sdkManager.onCreate(savedInstanceState);
        sdkManager.setNative(nativeAndroid);
    }

    public boolean getIsRunGame() {
        // True once onCreate has assigned nativeAndroid; nothing here clears it, so it stays true
        // after onDestroy.
        return nativeAndroid != null;
    }

    @Override
    public void onSdkEvent(int eventId, JSONObject params) {
        // For eventId 6 and params {"isOk":true} the string is
        // {"eventId":6,"params":{"isOk":true}}. A null params gives "params":null, which is still
        // valid JSON.
        nativeAndroid.callExternalInterface("sdkEvent", "{\"eventId\":" + eventId + ",\"params\":" + params + "}");
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkManager.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkManager.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkManager.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkManager.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdkManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sdkManager.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The SDK's exit flow decides whether the game closes.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so nothing here finishes the activity unless the SDK
        // does.
        sdkManager.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdkManager.onWindowFocusChanged(hasFocus);
    }
}
