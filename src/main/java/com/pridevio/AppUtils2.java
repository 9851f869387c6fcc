/*
 * Static helpers around one stored application context: device ids, manifest meta-data, version
 * code, pixel conversion and a shared fast-click check. init must run before getAndroidId,
 * getChannel and getVersionCode, which read appContext directly.
 */
package com.pridevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * The application context and what the SDK reads from the app and the device.
 */
public class AppUtils2 {
    public static Context appContext;
    public static long lastClickTime = 0;
    /** Two calls closer together than this count as one fast click. */
    public static final long FAST_CLICK_MS = 1000;

    public static void init(Context context) {
        // The application context is kept instead of the one passed in, so no activity is held in
        // a static field.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * An id made from the build's fields, the same on every start of the same device.
     */
    public static String getPseudoDeviceId() {
        String info = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // Integer.toHexString writes negative hashes as eight digits, so a hash of -1 yields
        // "35ffffffff", while smaller non-negative hashes give shorter ids.
        return "35" + Integer.toHexString(info.hashCode());
    }

    /**
     * The manifest meta-data value under metaKey, as text; "" when it is absent.
     */
    public static String getChannel(String metaKey) {
        Object value = getMetaData(appContext).get(metaKey);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getVersionCode() {
        try {
            // A package that cannot be found yields "0" instead of an exception.
            return String.valueOf(appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static int getMetaDataInt(Context context, String key) {
        return getMetaDataIntOr(context, key, 0);
    }

    public static int getMetaDataIntOr(Context context, String key, int defaultValue) {
        // Bundle.getInt returns defaultValue when the key is missing or holds a value that is not
        // an int.
        return getMetaData(context).getInt(key, defaultValue);
    }

    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Never returns null: absent meta-data or a failed lookup gives a fresh empty Bundle.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static void setFullScreen(Dialog dialog) {
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int dpToPx(Context context, int dp) {
        // The fraction is cut off by the cast: 15dp at density 1.5 is 22.5, which is returned as
        // 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * True when the last call came less than FAST_CLICK_MS ago; the time is noted either way.
     */
    public static boolean isFastClick(Activity activity) {
        long now = System.currentTimeMillis();
        // lastClickTime is static, so every caller shares one clock. The first call compares
        // against 0 and returns false; for calls at 5000 and 5600 ms, the second returns true and
        // moves the mark to 5600.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }
}
