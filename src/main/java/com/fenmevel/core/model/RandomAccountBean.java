/*
 * Read-only pair of suggested credentials; without setters, both stay null unless they are filled
 * by other means.
 */
package com.fenmevel.core.model;

/**
 * An account name and password suggested by the server for registration.
 */
public class RandomAccountBean {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
