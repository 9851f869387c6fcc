/*
 * Requests account cancellation and phone rebinding, each passing the SdkView that receives the
 * outcome.
 */
package com.pridevio;

public interface SdkCallback {
    /**
     * 注销账号
     *
     * @param sdkView sdk视图
     */
    void accountCancellation(SdkView sdkView);

    /**
     * 换绑手机号
     *
     * @param sdkView sdk视图
     */
    void changePhone(String phone, String code, String oldPhone, String action, SdkView sdkView);
}
