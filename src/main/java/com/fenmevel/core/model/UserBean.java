/*
 * Holds a signed-in user's account data: ids, credentials, token, contact number, flags and nested
 * real-name and channel data. Only auth, isauth, token and mobile have setters; the rest stay as
 * loaded. getAuth, getChannelData and getToken replace null with a fresh object or "", while the
 * other getters return stored values, null included.
 */
package com.fenmevel.core.model;

import java.io.Serializable;

public class UserBean implements Serializable {
    private static final long serialVersionUID = 5273342178641815624L;
    private String uid;
    private long instime;
    private String username;
    private String password;
    private String token;
    private String mobile, zone;
    private int isauth;
    private int is_white;
    public int getIs_white() {
        return is_white;
    }

    private int regtype;
    private int isnew, isfst;
    private String sign;
    private ChannelData channel_data;
    private Auth auth;

    /**
     * A new Auth is made on each call while the field is null and is not stored; to keep values
     * set on it, pass it to setAuth.
     */
    public Auth getAuth() {
        if (auth == null)
            return new Auth();
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    public int getRegtype() {
        return regtype;
    }


    public ChannelData getChannelData() {
        if (channel_data == null)
            return new ChannelData();
        return channel_data;
    }

    public int getIsauth() {
        return isauth;
    }


    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }


    public int getIsnew() {
        return isnew;
    }


    public int getIsfst() {
        return isfst;
    }


    public String getSign() {
        return sign;
    }


    public String getUsername() {
        return username;
    }


    public String getPassword() {
        return password;
    }

    /**
     * Null reads as "", so a missing token never yields null.
     */
    public String getToken() {
        if (token == null)
            return "";
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public long getInstime() {
        return instime;
    }

    public String getUid() {
        return uid;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getZone() {
        return zone;
    }

    @Override
    public String toString() {
        // Leaves out zone, is_white and channel_data; the nested auth prints in Auth's default
        // Object text form.
        return "UserBean{" +
                "uid='" + uid + '\'' +
                ", instime=" + instime +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isauth=" + isauth +
                ", regtype=" + regtype +
                ", isnew=" + isnew +
                ", isfst=" + isfst +
                ", sign='" + sign + '\'' +
                ", auth=" + auth +
                '}';
    }

    /**
     * Static, so it can be made and filled with setRealname and setCard apart from a UserBean;
     * un_adult has no setter and keeps what was loaded, 0 by default.
     */
    public static class Auth implements Serializable {
        private static final long serialVersionUID = 4331454054492753831L;
        private String realname;
        private String card;
        private int un_adult;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public int getUn_adult() {
            return un_adult;
        }
    }

    public static class ChannelData implements Serializable {
        private static final long serialVersionUID = 2850449968774801100L;
        private String accessToken;

        public String getAccessToken() {
            // Null reads as "", in line with getChannelData's empty fallback.
            return accessToken == null ? "" : accessToken;
        }
    }
}
