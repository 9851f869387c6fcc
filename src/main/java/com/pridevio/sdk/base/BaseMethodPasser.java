/*
 * Adds nothing to MethodPasserCallback and only gives that contract this name.
 */
package com.pridevio.sdk.base;

import com.pridevio.sdk.callback.MethodPasserCallback;

public interface BaseMethodPasser extends MethodPasserCallback {
}
