package com.rich.oauth.callback;

/**
 * Stand-in for the one-key phone login SDK, which is not served: the answer to its sign-in.
 */
public interface TokenCallback {
    void onTokenSuccessResult(String token, String accessCode);

    void onTokenFailureResult(String msg);
}
