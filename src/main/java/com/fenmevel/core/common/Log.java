/*
 * Thin static wrappers over android.util.Log: the one-argument forms log under TAG, and the
 * two-argument forms log under the caller's tag.
 */
package com.fenmevel.core.common;

/**
 * The SDK's log: every line goes to android.util.Log under one tag unless a tag is given.
 */
public class Log {
    public static final String TAG = "YJSDK";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so a null never reaches
        // android.util.Log.
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String format, Object... args) {
        // No valueOf here: a null format throws, and a format that needs more arguments than are
        // given throws from String.format.
        android.util.Log.e(tag, String.format(format, args));
    }
}
