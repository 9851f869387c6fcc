/*
 * Declares two login entry points, each reporting its outcome through the GameApiListener passed
 * in.
 */
package com.pridevio;

/**
 * 账号相关api
 */
public interface AccountApi {


    void phoneNumberOperatorLogin(String token, String number, GameApiListener gameApiListener);


    void channelLogin(String type, String api, String data, GameApiListener gameApiListener);

}
