/*
 * Tags every line with TAG and sends debug and error lines to android.util.Log. init sets openLog
 * from the app's FLAG_DEBUGGABLE bit, and isOpenLog reads it back.
 */
package com.pridevio.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Formatted log lines; full logging is on only in a debuggable app.
 */
public class LogUtil {
    public static final String TAG = "PRIDEVIO";
    public static boolean openLog = false;

    public static void init(Context context) {
        openLog = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isOpenLog() {
        return openLog;
    }

    public static void d(String format, Object... args) {
        // With no args the format is logged as it stands, so a message holding a bare % never
        // reaches String.format, which would throw on it.
        android.util.Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void e(String format, Object... args) {
        android.util.Log.e(TAG, args.length == 0 ? format : String.format(format, args));
    }
}
