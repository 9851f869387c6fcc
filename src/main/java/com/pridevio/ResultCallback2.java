package com.pridevio;

public interface ResultCallback2 {
    /**
     * Single-method callback that delivers a PrivacyUrlCallback.
     */
    void onResult(PrivacyUrlCallback privacyUrlCallback);
}
