/*
 * Reports a uid mismatch in two ways, a log warning and a toast on the stored activity, and both
 * include the uid.
 */
package com.pridevio;

import android.app.Activity;

import com.fenmevel.core.common.Log;
import com.fenmevel.core.utils.ToastUtils;

/**
 * Warns that role data came with a uid other than the logged-in user's.
 */
public class UidMismatchHandler {
    public Activity activity;

    public UidMismatchHandler(Activity activity) {
        this.activity = activity;
    }

    public void handle(String uid) {
        Log.w("role uid does not match the login uid: " + uid);
        ToastUtils.toastShow(activity, "uid mismatch: " + uid);
    }
}
