package com.pridevio;

/**
 * 消息回调
 *
 */
public interface MessageCallback {

    /**
     * 消息响应
     *
     * @param msg 消息描述
     */
    void onMessage(String msg);

}
