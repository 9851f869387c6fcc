/*
 * Callback interface for currency data and heartbeat results; both methods are no-op defaults, so
 * implementers override only what they need.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseView;
import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;

/**
 * {@link CurrencyDataBean} 与 {@link HeartbeatEventBean} 结果回调接口。
 */
public interface SdkDataListener extends BaseView {
    default void onCurrencyData(CurrencyDataBean data) {}
    default void onHeartbeat(HeartbeatEventBean data) {}
}
