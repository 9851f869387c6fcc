package com.pridevio;

/**
 * Receives account cancellation and login results from the channel SDK.
 */
public interface SdkCallbackBridge {
    void accountCancellation(AccountChangeListener listener);

    void changePhone(String phone, String token, String loginType, String loginExtra, AccountChangeListener listener);


}
