package com.pridevio.sdk.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.pridevio.AppUtils2;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;

/**
 * Ad, share, store and customer-service facade. Reward videos are handed on to the loaded channel
 * plugin (none shows one without a plugin). No share SDK is built in, so a share fails. The store
 * calls open this game's store page, and customer service opens the built-in customer-service page.
 */
public class XJADs {
    private static final XJADs XJ_ADS = new XJADs();

    private XJADs() {
    }

    public static XJADs getInstance() {
        return XJ_ADS;
    }

    /**
     * No ad SDK keeps account state, so there is nothing to switch.
     */
    public void switchAccountLogin() {
    }

    public void openTapTapReview() {
        Context context = AppUtils2.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The context is the application's, not an activity's, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from outside one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The update is taken from the same store page.
     */
    public void updateGame() {
        openTapTapReview();
    }

    public void shareUrl(Activity activity, XJShareUserExtraData shareUserExtraData, MethodPasserCallback callback) {
        // Reports failure at once; onPass is never called, and neither the activity nor the share
        // data is read.
        callback.onFail();
    }

    public void showRewardVideoAd(ADParams params, ADCallback callback, ADDataCallBack dataCallBack) {
        XJChannels.getInstance().showRewardVideoAd(params, callback, dataCallBack);
    }

    public void openCustomerService(Activity activity, YLUserExtraData extraData) {
        // extraData is not used; only the activity is passed on.
        YLManager.getInstance().showCustomDialog(activity);
    }

    /**
     * The listener is not stored, so it never receives anything.
     */
    public void setCustomerServiceListener(CustomerServiceListener listener) {
    }
}
