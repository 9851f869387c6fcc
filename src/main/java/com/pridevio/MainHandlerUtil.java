/*
 * Delivers a result on a handler's thread by posting a runnable that calls onResult there.
 * postResult targets a handler on the main looper, created on first use and reused, so results
 * reach the UI thread whichever thread calls it.
 */
package com.pridevio;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerUtil {
    public static Handler mainHandler;

    public static void postResultOn(final String methodName, final Object data, final ApiCallback passerCallback,Handler handler) {
        handler.post(new Runnable() {
            public void run() {
                passerCallback.onResult(methodName, data);
            }
        });
    }

    public static void postResult(final String methodName, final Object data, final ApiCallback passerCallback) {
        postResultOn(methodName,data,passerCallback,getMainHandler());
    }

    public static Handler getMainHandler() {
        if(null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
