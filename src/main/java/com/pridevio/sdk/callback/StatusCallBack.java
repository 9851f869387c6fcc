/*
 * An interface with no methods, so an empty anonymous instance satisfies it.
 */
package com.pridevio.sdk.callback;

public interface StatusCallBack {
}
