/*
 * Callback with a single onResult method that takes no arguments and returns nothing.
 */
package com.pridevio;

public interface ResultCallback {
    void onResult();
}
