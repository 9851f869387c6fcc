/*
 * Holds one HTTP response as its status code, body text and an optional payload, plus a Runnable
 * that later hands a key and payload to an ApiCallback.
 */
package com.pridevio;

public class HttpResult {
    /**
     * Callers such as PayApi compare this with HTTP_OK and parse body only when it matches.
     */
    public int code;
    public String body;
    public Object payload;


    /**
     * Holds a callback, a key and a payload so that delivery can run later on whichever thread
     * runs it.
     */
    public static final class DispatchRunnable
            implements Runnable {
        public final ApiCallback callback;
        public final String key;
        public final Object payload;

        public DispatchRunnable(ApiCallback callback, String key,
                         Object payload) {
            this.callback = callback;
            this.key = key;
            this.payload = payload;
        }

        @Override
        public void run() {
            // The stored key and payload are passed unchanged, on whatever thread executes this
            // Runnable.
            callback.onResult(key, payload);
        }
    }
}
