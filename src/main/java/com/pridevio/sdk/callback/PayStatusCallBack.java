/*
 * The four outcomes a pay flow reports: closed, failed, successful, or an order to verify by code.
 */
package com.pridevio.sdk.callback;

/**
 * Events a channel plugin sends back about its pay. verificationData code 0 polls the order, 1
 * checks it with the server first.
 */
public interface PayStatusCallBack {
    void closePay();

    void payFailed();

    void paySuccessful();

    void verificationData(int code, String orderId);
}
