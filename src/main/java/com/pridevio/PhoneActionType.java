/*
 * Three purposes for a code request, login, forget and bind, each sent as its value string.
 */
package com.pridevio;

/**
 * What a verification code is requested for, sent as its "type".
 */
public enum PhoneActionType {
    LOGIN("login"),
    FORGET_PASSWOR("forget"),
    BIND_PHONe("bind");

    public final String value;

    PhoneActionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
