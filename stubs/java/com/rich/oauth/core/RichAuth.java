package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

/**
 * Stand-in for the one-key phone login SDK, which is not served: a sign-in service that signs a
 * user in by the number of the phone's SIM through the carrier. This device has no carrier, so
 * every step fails and the caller falls back to the phone login.
 */
public final class RichAuth {
    public static final String NO_CARRIER = "no carrier on this device";
    public static final RichAuth instance = new RichAuth();

    public static RichAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitCallback callback) {
        callback.onInitFailure(NO_CARRIER);
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        callback.onPreLoginFailure(NO_CARRIER);
    }

    public void login(Activity activity, UIConfigBuild config, TokenCallback callback) {
        callback.onTokenFailureResult(NO_CARRIER);
    }

    public void closeOauthPage() {
    }

    /**
     * "0": no carrier.
     */
    public String getOperatorType(Context context) {
        return "0";
    }
}
