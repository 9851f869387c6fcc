/*
 * Handles the reply to a payment request. On success it passes the stored pay params, the returned
 * pay bean and a status callback from the bridge to XJChannels.pay. On failure it shows the
 * message in a toast on the stored activity.
 */
package com.pridevio;

import android.app.Activity;
import android.widget.Toast;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.plugins.XJChannels;

public class PayCallbackHandler implements UserCenterAdapter {
    public final SdkCallbackBridge bridge;
    public final YLPayParams payParams;
    public final Activity activity;

    public PayCallbackHandler(SdkCallbackBridge bridge, YLPayParams payParams, Activity activity) {
        this.bridge = bridge;
        this.payParams = payParams;
        this.activity = activity;
    }

    public void onSuccess(PayBean payBean) {
        // The status callback is built from this payBean, so later payment events are tied to this
        // order.
        XJChannels.getInstance().pay(this.payParams, payBean, this.bridge.createPayStatusCallback(payBean));
    }

    /**
     * The message is shown exactly as received.
     */
    public void onFailure(String message) {
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }
}
