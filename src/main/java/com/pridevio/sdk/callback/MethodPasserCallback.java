/*
 * A pass-or-fail callback whose two methods default to doing nothing, so an implementer overrides
 * only the one it needs.
 */
package com.pridevio.sdk.callback;

public interface MethodPasserCallback {
    default void onPass() {
    }

    default void onFail() {
    }
}
