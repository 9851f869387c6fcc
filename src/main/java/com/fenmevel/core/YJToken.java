/*
 * A plain holder for a login result: the numeric code plus the user id, name, sign and zone, each
 * stored and returned exactly as set, with no checks or derived values.
 */
package com.fenmevel.core;

/**
 * Login result handed to the game: code 0 is a successful login.
 */
public class YJToken {
    private int code;
    private String userID;
    private String username;
    /**
     * Stored as given; this class neither builds nor verifies it.
     */
    private String sign;
    private String zone;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
