/*
 * Carries one purchase request from the game as plain fields: amount, callback address, role,
 * server and product details, and test flags. Every setter stores its argument unchanged and no
 * value is validated, so empty or null fields reach whoever reads the object.
 */
package com.fenmevel.core;

/**
 * Order the game asks to pay for.
 */
public class YLPayParams {
    /**
     * A float keeps about seven significant digits, so an amount like 0.1 is held approximately;
     * format it with a fixed number of decimals when it is turned into text.
     */
    private float money;
    private String cburl;
    private String attach;
    private String sid;
    private String servername;
    private String roleid;
    private String rolename;
    /**
     * Kept as an int here, unlike YLUserExtraData, whose level getter returns text.
     */
    private int roleLevel;
    private String productid;
    private String productdesc;
    private String productname;
    private String vip;
    /**
     * An int flag rather than a boolean; this class attaches no meaning to its values.
     */
    private int istest;
    /**
     * No setter exists in this class, so isSubscription always returns false.
     */
    private boolean subscription;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getCburl() {
        return cburl;
    }

    public void setCburl(String cburl) {
        this.cburl = cburl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getIstest() {
        return istest;
    }

    public void setIstest(int istest) {
        this.istest = istest;
    }

    public boolean isSubscription() {
        return subscription;
    }
}
