/*
 * Plugin contract whose hooks are grouped by what they receive. attachBaseContext and
 * onApplicationInit take the Application, init and the lifecycle hooks take an Activity, and
 * exitGame, agreementStatus and showRewardVideoAd serve game actions. isSupportMethod lets a
 * caller check a method name before relying on the hook. Because every hook has a body, a plugin
 * that overrides nothing is still valid and does nothing.
 */
package com.pridevio.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.ExitCallBack;

/**
 * Base of every plugin PluginFactory loads. Every hook defaults to a no-op, so a plugin overrides
 * only what it uses.
 */
public interface MWPlugin {

    default void attachBaseContext(Application application) {
    }

    default void onApplicationInit(Application application, String... args) {
    }

    /**
     * args carries any extra init values after reportData, and the default ignores all of them.
     */
    default void init(Activity activity, boolean isTouristLogin, ReportData reportData, String... args) {
    }

    /**
     * False unless the plugin says it implements the method named by the string.
     */
    default boolean isSupportMethod(String methodName) {
        return false;
    }

    default void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    default void onStart(Activity activity) {
    }

    default void onResume(Activity activity) {
    }

    default void onPause(Activity activity) {
    }

    default void onStop(Activity activity) {
    }

    default void onRestart(Activity activity) {
    }

    default void onDestroy(Activity activity) {
    }

    /**
     * The default never calls callBack, so the caller must handle exit itself.
     */
    default void exitGame(ExitCallBack callBack) {
    }

    default void agreementStatus(boolean isAgree) {
    }

    /**
     * The default never calls either callback, so a caller gets no ad result from a plugin that
     * does not override this hook.
     */
    default void showRewardVideoAd(ADParams params, ADCallback callback, ADDataCallBack dataCallBack) {
    }
}
