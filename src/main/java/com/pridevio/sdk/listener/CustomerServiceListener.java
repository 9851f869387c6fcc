/*
 * A listener with no methods; XJADs accepts one but keeps nothing.
 */
package com.pridevio.sdk.listener;

public interface CustomerServiceListener {
}
