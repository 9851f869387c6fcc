/*
 * One method that receives an ad notice as a type string and a data string.
 */
package com.pridevio.sdk.callback;

public interface ADDataCallBack {
    void sdkNotify(String type, String data);
}
