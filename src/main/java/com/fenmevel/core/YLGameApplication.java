/*
 * Application subclass that brings up the SDK when the process starts. attachBaseContext hands the
 * base context to XJSDK. onCreate then runs these steps in order: it initializes the helper stores
 * with this Application and loads the URL config, suppresses the hidden-API warning dialog on
 * Android 9 and later, and decides whether to install the instrumentation hook. Last, it loads
 * SdkConfig and passes its statistics values to XJSDK.onApplicationInit.
 */
package com.fenmevel.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.fenmevel.core.common.Log;
import com.pridevio.AccountStore;
import com.pridevio.AppUtils;
import com.pridevio.AppUtils2;
import com.pridevio.HttpUtil;
import com.pridevio.InstrumentationHooker;
import com.pridevio.PrefsStore;
import com.pridevio.SdkConfig;
import com.pridevio.UrlConfig;
import com.pridevio.sdk.XJSDK;
import com.pridevio.sdk.utils.LogUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class YLGameApplication extends Application {
    @Override
    public void attachBaseContext(Context base){
        super.attachBaseContext(base);
        Log.d("YJApplication attachBaseContext");
        // Called after super.attachBaseContext, so the Application's own base context is already
        // set when XJSDK receives it.
        XJSDK.getInstance().onAppAttachBaseContext(this, base);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("YJApplication onConfigurationChanged");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("YJApplication onCreate");
        // Each helper is given this Application before the hook decision and config loading below.
        AppUtils2.init(YLGameApplication.this);
        LogUtil.init(YLGameApplication.this);
        PrefsStore.init(YLGameApplication.this);
        UrlConfig.loadUrlConfig(YLGameApplication.this);
        // 屏蔽Android P弹窗
        disableAPIDialog();
        // 判断闪屏开关代码
        InputStream inputStream = AppUtils.openAssetStream(YLGameApplication.this, "xj_splash_bg.png");
        InputStream announcementInputStream = AppUtils.openAssetStream(YLGameApplication.this, "xj_announcement_splash_bg.png");
        // The hook is installed when privacy has not yet been agreed. When it has been agreed, the
        // hook is installed only if at least one splash asset stream is non-null; with both null,
        // no hook is installed.
        if(!AccountStore.isPrivacyAgreed(YLGameApplication.this)){//第一次打开做Hook
            InstrumentationHooker.hookInstrumentation();
        }else if(inputStream != null || announcementInputStream != null){//如果填入图片则做Hook 否则不做Hook
            InstrumentationHooker.hookInstrumentation();
        }
        // The streams are opened only to test whether the assets exist, and are closed right
        // after, including when null.
        HttpUtil.closeQuietly(inputStream);
        HttpUtil.closeQuietly(announcementInputStream);
        // loadConfig must come before onApplicationInit, because that call's arguments are all
        // read from SdkConfig.
        SdkConfig.getInstance().loadConfig(getApplicationContext()); // 加载游戏配置信息
        XJSDK.getInstance().onApplicationInit(this, SdkConfig.getInstance().getStatisticsAppId(),SdkConfig.getInstance().getStatisticsAppName(), SdkConfig.getInstance().getStatisticsSerialNumber(), SdkConfig.getInstance().getPkgId());
    }

    /**
     * 屏蔽隐藏API警告弹窗
     */
    private void disableAPIDialog() {
        // Below Android 9 (P) nothing is changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            // Reflection fetches the current ActivityThread through its static
            // currentActivityThread method and sets its mHiddenApiWarningShown flag to true. Any
            // exception, such as a missing field, is swallowed and leaves the flag untouched.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread", null);
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null, null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("YJApplication onTerminate");
    }

}
