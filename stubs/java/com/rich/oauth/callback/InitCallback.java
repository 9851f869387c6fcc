package com.rich.oauth.callback;

/**
 * Stand-in for the one-key phone login SDK, which is not served: the answer to its set-up.
 */
public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String msg);
}
