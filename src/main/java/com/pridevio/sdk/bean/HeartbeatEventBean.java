/*
 * Read-only serializable holder for a heartbeat result: a message, a token, a remaining time and
 * two integer flags, exposed only through getters.
 */
package com.pridevio.sdk.bean;

import java.io.Serializable;

public class HeartbeatEventBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across builds as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 3527903393603527026L;
    private int clicking;
    private String msg;
    private int remain_time;
    private String token;
    private int un_adult;

    public int getClicking() {
        return this.clicking;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getRemain_time() {
        return this.remain_time;
    }

    public String getToken() {
        return this.token;
    }

    public int getUn_adult() {
        return this.un_adult;
    }
}
