// Stand-in for the Xiaomi game SDK, which is not served: pay result listener.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
