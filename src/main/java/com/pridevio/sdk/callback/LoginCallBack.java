/*
 * Channel plugins report login results through the two loginData overloads, the second also taking
 * a LoginDataCallBack, plus logout, switch-account and verification notices.
 */
package com.pridevio.sdk.callback;

/**
 * Events a channel plugin sends back about its login.
 */
public interface LoginCallBack {
    void loginData(String channelId, String channelName, String channelData);

    void loginData(String channelId, String channelName, String channelData, LoginDataCallBack loginDataCallBack);

    void logoutAccount();

    void switchAccount();

    void verificationData(int code, String orderId);
}
