package com.pridevio;

/**
 * Sends the account requests of the user centre: cancellation and change of phone.
 */
public interface SdkCallbackBridge {
    void accountCancellation(AccountChangeListener listener);

    void changePhone(String phone, String code, String oldPhone, String action, AccountChangeListener listener);


}
