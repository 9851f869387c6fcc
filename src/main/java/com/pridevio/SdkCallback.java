package com.pridevio;

public interface SdkCallback {
    /**
     * 通知视图
     *
     * @param sdkView sdk视图
     */
    void notifyView(SdkView sdkView);

    /**
     * 带文本通知视图
     *
     * @param sdkView sdk视图
     */
    void notifyViewWithDetails(String tag, String info, String hint, String details, SdkView sdkView);
}
