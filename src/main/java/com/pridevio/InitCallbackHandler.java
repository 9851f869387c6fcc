/*
 * Handles the package-detail reply that ends SDK initialisation. With a non-null bean, it stores
 * the bean in YLManager and reports init result 0 to the bridge's callbacks. It then initialises
 * ads with the watch-ad and WeChat share parameters and binds the activity to PrivacyUrlListener.
 * Last it runs the bridge's two post-init steps in order. A null bean reports -6 and does nothing
 * else.
 */
package com.pridevio;

import android.app.Activity;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.sdk.XJSDK;
import com.pridevio.sdk.bean.MiddlewareParams;

public class InitCallbackHandler implements ResultCallback3<PackageDetailBean> {
    public final SdkCallbackBridge bridge;
    public final Activity activity;

    public InitCallbackHandler(SdkCallbackBridge bridge, Activity activity) {
        this.bridge = bridge;
        this.activity = activity;
    }

    /**
     * The message argument is not read; success is judged only by whether detailBean is non-null.
     */
    public void onResult(String message, PackageDetailBean detailBean) {
        if (detailBean != null) {
            YLManager.getInstance().setPackageDetailBean(detailBean);
            SdkCallbackBridge.getCallbacks(this.bridge).onInitResult(0);
            MiddlewareParams params = new MiddlewareParams();
            // Ad ids are copied only when the watch-ad section exists and its status is 1.
            // Otherwise the params carry only the share values, and initAD is still called.
            if (YLManager.getInstance().getPackageDetailBean().getWatchAD() != null && YLManager.getInstance().getPackageDetailBean().getWatchAD().getStatus() == 1) {
                params.setAppId(detailBean.getWatchAD().getAppid());
                params.setAppKey(detailBean.getWatchAD().getAppkey());
                params.setRewardVideoId(detailBean.getWatchAD().getPlacementid());
            }

            params.setShare_wx_appId(detailBean.getShare_wxAppId());
            params.setShare_wx_appKey(detailBean.getShare_wxAppKey());
            XJSDK.getInstance().initAD(this.activity, null, params);
            PrivacyUrlListener.getInstance().bindActivity(this.activity);
            // These run last, after the bean is stored and ads are initialised.
            SdkCallbackBridge.runPostInit(this.bridge, this.activity);
            SdkCallbackBridge.runPostInitExtras(this.bridge, this.activity);
        } else {
            SdkCallbackBridge.getCallbacks(this.bridge).onInitResult(-6);
        }

    }
}
