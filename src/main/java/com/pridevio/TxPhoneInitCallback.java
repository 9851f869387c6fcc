/*
 * Records the outcome of RichAuth initialization. Success marks the given listener as initialized.
 * Failure is only logged and leaves that flag untouched.
 */
package com.pridevio;

import com.fenmevel.core.common.Log;
import com.rich.oauth.callback.InitCallback;

public class TxPhoneInitCallback implements InitCallback {


    public final PrivacyUrlListener listener;

    public TxPhoneInitCallback(PrivacyUrlListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onInitFailure(String error) {
        // Nothing is retried here and the listener is not told about the failure.
        Log.e("XJ_SDK", "TXPhone InitFailure:" + error);
    }

    @Override
    public void onInitSuccess() {
        PrivacyUrlListener.setInitialized(listener, true);
    }
}
