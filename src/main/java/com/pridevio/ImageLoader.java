/*
 * Fetches a bitmap over HTTP on a new thread for each call, then posts it to the view's thread to
 * display it.
 */
package com.pridevio;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Loads a picture from a URL on a background thread and shows it in an ImageView.
 */
public class ImageLoader {

    /**
     * A null or empty url does nothing, and so does a picture that cannot be fetched.
     */
    public static void load(Context context, final ImageView imageView, final String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Each call starts its own thread and nothing is cached, so loading one URL twice fetches
        // it twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = HttpUtil.fetchBitmap(url);
                // A failed fetch gives null and leaves the view's current image in place.
                if (bitmap != null) {
                    // post runs the setter on the view's UI thread, because views may not be
                    // changed from the worker thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }
}
