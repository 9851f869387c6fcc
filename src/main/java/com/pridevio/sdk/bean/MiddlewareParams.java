/*
 * A mutable holder of five string ids, each written through its own setter with no checking, so a
 * field left unset stays null. The two share fields keep their underscore names, so their setters
 * are setShare_wx_appId and setShare_wx_appKey.
 */
package com.pridevio.sdk.bean;

/**
 * Ids the ad and share middleware is started with.
 */
public class MiddlewareParams {
    private String appId;
    private String appKey;
    private String rewardVideoId;
    private String share_wx_appId;
    private String share_wx_appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }

    public void setShare_wx_appId(String share_wx_appId) {
        this.share_wx_appId = share_wx_appId;
    }

    public void setShare_wx_appKey(String share_wx_appKey) {
        this.share_wx_appKey = share_wx_appKey;
    }
}
