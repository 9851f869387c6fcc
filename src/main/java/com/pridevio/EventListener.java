/*
 * Extends the detail listener with heartbeat and media-registration callbacks, both empty by
 * default, so implementers override only what they need.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseOnDetailListener;
import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;

public interface EventListener extends BaseOnDetailListener {
    default void onSuccessHeartbeatEvent(HeartbeatEventBean heartEventBean) {
    }
    default void onSuccessMediaRegistrationEventReport(CurrencyDataBean currencyDataBean) {
    }
}
