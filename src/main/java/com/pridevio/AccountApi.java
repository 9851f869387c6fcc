package com.pridevio;

/**
 * 账号相关api
 */
public interface AccountApi {


    /**
     * 获取验证码
     *
     * @param phoneNum 手机号码
     * @param type     获取验证码类型
     */

    void requestCode(String phoneNum, String type, GameApiListener gameApiListener);


    void requestCodeWithPassword(String phoneNum, String verificationCode, String type, GameApiListener gameApiListener);

}
