/*
 * Only mobile is defined; its driver string is sent with a code request.
 */
package com.pridevio;

/**
 * The driver sent with a verification-code request.
 */
public enum LoginType {
    MOBILE("mobile");

    public final String driver;

    LoginType(String driver) {
        this.driver = driver;
    }

    public String getDriver() {
        return driver;
    }
}
