/*
 * Payment result callbacks, both default no-ops, so implementers override only what they need.
 */
package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BaseView;

public interface PayCallbackView extends BaseView {

    default void onPaySuccess(PayBean payBean) {
    }

    default void onPayFailure(PayBean payBean) {
    }
}
