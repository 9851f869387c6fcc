/*
 * A single callback that is handed a uid as a string.
 */
package com.pridevio.sdk.callback;

public interface LoginDataCallBack {
    void userUidReturn(String data);
}
