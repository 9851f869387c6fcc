package com.rich.oauth.util;

import android.util.Log;

/**
 * Stand-in for the one-key phone login SDK, which is not served: its log.
 */
public final class RichLogUtil {
    public static void e(String msg) {
        Log.e("RichLogUtil", msg);
    }
}
