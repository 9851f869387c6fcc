/*
 * Describes a created order: its trade number, a URL string, a status and a nested Domain holder,
 * all read through getters only.
 */
package com.fenmevel.core.model;

import java.io.Serializable;

/**
 * An order created by the server. Unfinished orders are stored serialized, so this and Domain
 * are Serializable.
 */
public class PayBean implements Serializable {
    private String out_trade_no;
    private String qzf_url;
    private int pay_status;
    private Domain domain;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    /**
     * The getter name differs from the field qzf_url that it returns.
     */
    public String getQzfUrl() {
        return qzf_url;
    }

    public int getPay_status() {
        return pay_status;
    }

    public Domain getDomain() {
        return domain;
    }

    public static class Domain implements Serializable {
        private String pay;

        public String getPay() {
            return pay;
        }
    }
}
