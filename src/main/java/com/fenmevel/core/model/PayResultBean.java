/*
 * Read-only view of an order's reported state: status, report flag, product, an id and the amount.
 */
package com.fenmevel.core.model;

/**
 * The state of an order: status above 0 means paid.
 */
public class PayResultBean {
    private int status;
    private int is_report;
    private String productname;
    private String productid;
    private long dtorid;
    /**
     * A double here, whereas YLPayParams holds the amount as a float.
     */
    private double money;

    public int getStatus() {
        return status;
    }

    public int getIs_report() {
        return is_report;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductid() {
        return productid;
    }

    public long getDtorid() {
        return dtorid;
    }

    public double getMoney() {
        return money;
    }
}
