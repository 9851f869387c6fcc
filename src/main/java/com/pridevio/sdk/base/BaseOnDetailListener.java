/*
 * The default onFailure ignores failures, so an implementer overrides it only when it needs to
 * react.
 */
package com.pridevio.sdk.base;

/**
 * Failure of a model request: which request, the server's code (-1 for a network failure) and the
 * message.
 */
public interface BaseOnDetailListener {
    default void onFailure(int requestType, int code, String message) {
    }
}
