/*
 * Single-method callback, so it can be written as a lambda.
 */
package com.pridevio.sdk.base;

/**
 * Receives the "result" text of a successful reply.
 */
public interface BaseBeanCallBack {
    void onSuccess(String result);
}
