/*
 * A single shared instance stores the current login and pay callbacks, and the channel's result
 * handlers reach them through the methods here. setLoginCallBack must come before setUserLoginRet,
 * and setPayStatusCallBack before the three pay methods, because each of those calls its callback
 * without a check. Each set call replaces the earlier callback.
 */
package com.pridevio.other.sdk;

import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the callbacks of the current Xiaomi login and pay and turns the Xiaomi results into them.
 */
public class MiCode {
    public static final String CHANNEL_NAME = "xiaomi";
    private static final MiCode MI_CODE = new MiCode();
    private LoginCallBack loginCallBack;
    private PayStatusCallBack payStatusCallBack;

    private MiCode() {
    }

    public static MiCode getInstance() {
        return MI_CODE;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void setPayStatusCallBack(PayStatusCallBack payStatusCallBack) {
        this.payStatusCallBack = payStatusCallBack;
    }

    /**
     * The Xiaomi uid and session go to the server as the channel login data.
     */
    public void setUserLoginRet(MiAccountInfo accountInfo) {
        HashMap<String, String> data = new HashMap<>();
        // The uid is turned into text with String.valueOf and sent with the session as a JSON
        // object with two keys.
        data.put("uid", String.valueOf(accountInfo.getUid()));
        data.put("session", accountInfo.getSessionId());
        // The channel name fills both of the first two arguments.
        loginCallBack.loginData(CHANNEL_NAME, CHANNEL_NAME, new JSONObject(data).toString());
    }

    /**
     * Xiaomi says paid: the order is polled from the server, which alone decides it is paid.
     */
    public void paySucceeded() {
        payStatusCallBack.verificationData(0, "");
    }

    public void payFailed() {
        payStatusCallBack.payFailed();
    }

    public void closePay() {
        payStatusCallBack.closePay();
    }
}
