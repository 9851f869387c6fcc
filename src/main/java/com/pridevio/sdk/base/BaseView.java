/*
 * The default onFailure discards the message unless an implementation overrides it.
 */
package com.pridevio.sdk.base;

/**
 * A view of a presenter; failures reach it as a message.
 */
public interface BaseView {
    default void onFailure(String message) {
    }
}
