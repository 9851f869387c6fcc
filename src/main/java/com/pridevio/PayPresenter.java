/*
 * Declares one operation, close, for the payment presenter that order tasks hold.
 */
package com.pridevio;

public interface PayPresenter {
    void close();

}
