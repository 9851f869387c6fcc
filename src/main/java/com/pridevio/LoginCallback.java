/*
 * Declares a start hook plus getters for what a login attempt produced, including any error.
 */
package com.pridevio;

public interface LoginCallback {
    void onStart();

    Object getData();

    String getToken();

    String getUid();

    String getMessage();

    Exception getError();
}
