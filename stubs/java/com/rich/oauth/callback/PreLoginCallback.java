package com.rich.oauth.callback;

/**
 * Stand-in for the one-key phone login SDK, which is not served: the answer to its carrier check.
 */
public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String msg);
}
