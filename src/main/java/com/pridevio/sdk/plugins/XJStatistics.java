/*
 * A singleton whose members do nothing: sdkType returns an empty string, and registered and pay
 * ignore every argument, so a caller gets neither an effect nor an error.
 */
package com.pridevio.sdk.plugins;

/**
 * Media statistics facade. No media SDK is built in: sdkType() names none, so the media SDK is
 * never started, and registrations and payments are left to the server's own reports.
 */
public class XJStatistics {
    private static final XJStatistics XJ_STATISTICS = new XJStatistics();

    private XJStatistics() {
    }

    public static XJStatistics getInstance() {
        return XJ_STATISTICS;
    }

    public String sdkType() {
        return "";
    }

    public void registered(String type, String channel) {
    }

    public void pay(String productName, String productId, String orderId, boolean isSuccess, int money, String outTradeNo) {
    }
}
