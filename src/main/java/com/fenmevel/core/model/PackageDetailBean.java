/*
 * Holds one package's configuration: game and package ids, login and notice settings, links,
 * domain names and per-SDK options grouped in small nested classes. The outer class offers only
 * getters, and many of them turn a missing value into a default: nested objects become fresh empty
 * instances, strings become "" or a fixed value, so callers can chain calls without null checks.
 * These default objects are new on each call and never stored, so changes made to one are lost.
 * Not every getter does this: share, qzf, watch_ad and plain strings such as privacy and protocol
 * can come back null.
 */
package com.fenmevel.core.model;

import com.pridevio.sdk.ADParams;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class PackageDetailBean implements Serializable {
    /**
     * Fixed so a serialized bean stays readable by builds whose fields remain compatible.
     */
    private static final long serialVersionUID = 5738056248099073078L;
    private String float_icon;
    private HideRegType hide_reg_type;
    private String url;
    private String name;
    private BeforeNotice before_notice;
    private AfterNotice after_notice;
    private String ui_logo;
    private String share_wxAppId;
    private String share_wxAppKey;
    private Share share;
    private Domain domain;
    private String h5entry;
    private int authtype;
    private int gameid;
    private String pkgbnd;
    private int status;
    private int id;
    private String csturl;
    private int os;
    private int sort;
    private SDKType wechat;
    private SDKType uc;
    private SDKType baidu;
    private SDKType ks;
    private WatchAD watch_ad;
    private SDKType gdt;
    private SDKType jrtt;
    private String privacy;
    private String protocol;
    /**
     * Starts at 2, unlike the other int fields which start at 0, and keeps that value unless the
     * loaded data sets it.
     */
    private int logoff = 2;
    private int ofipay;
    private int ofilog;
    private String logurl;
    private PhoneSDKData rapid;
    private QZF qzf;

    private SDKType taptap;
    private String onlinetime;
    private String show_service;
    private String show_unbind;
    private String h5centerurl;

    public String getOnlinetime() {
        return onlinetime;
    }

    public Share getShare() {
        return share;
    }

    public String getShare_wxAppId() {
        return share_wxAppId;
    }

    public String getShare_wxAppKey() {
        return share_wxAppKey;
    }

    public AfterNotice getAfter_notice() {
        // A new AfterNotice is returned each time the field is null; for example
        // getAfter_notice().setText("x") then edits a throwaway copy, and a later call still gives
        // empty text.
        if (after_notice == null){
            return new AfterNotice();
        }
        return after_notice;
    }

    public QZF getQzf() {
        return qzf;
    }

    public HideRegType getHide_reg_type() {
        if (hide_reg_type == null){
            return new HideRegType();
        }
        return hide_reg_type;
    }

    public String getUi_logo() {
        // Null and empty both fall back to the built-in logo address; getFloat_icon uses the same
        // address.
        if (ui_logo == null || "".equals(ui_logo)){
            return "https://cdn.example/uploads/login_logo.png";
        }
        return ui_logo;
    }

    public String getFloat_icon() {
        if (float_icon == null || "".equals(float_icon)){
            return "https://cdn.example/uploads/login_logo.png";
        }
        return float_icon;
    }

    public BeforeNotice getBefore_notice() {
        if(before_notice == null){
            return new BeforeNotice();
        }
        return before_notice;
    }

    public PhoneSDKData getRapid() {
        // A null rapid gives an empty PhoneSDKData whose getAppid returns "".
        if (rapid == null){
            return new PhoneSDKData();
        }
        return rapid;
    }

    public int getLogoff() {
        return logoff;
    }

    public int getOfipay() {
        return ofipay;
    }

    public int getOfilog() {
        return ofilog;
    }

    public String getPrivacy() {
        // Can be null; AgreementSplashActivity passes this and getProtocol straight to the
        // agreement dialog.
        return privacy;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getName() {
        return name;
    }

    /**
     * Like the other SDK getters, a missing entry yields a fresh SDKType with reporttype "" and
     * wakestore 0.
     */
    public SDKType getGDT() {
        if (gdt == null){
            return new SDKType();
        }
        return gdt;
    }

    public SDKType getKS() {
        if (ks == null){
            return new SDKType();
        }
        return ks;
    }
    public SDKType getTaptap(){
        if (taptap == null){
            return new SDKType();
        }
        return taptap;
    }


    public String getShow_service() {
        return show_service;
    }

    public String getShow_unbind() {
        return show_unbind;
    }


    public SDKType getJRTT() {
        if (jrtt == null){
            return new SDKType();
        }
        return jrtt;
    }

    public int getAuthtype() {
        return authtype;
    }

    public int getOs() {
        return os;
    }

    public SDKType getBaiDu() {
        if (baidu == null){
            return new SDKType();
        }
        return baidu;
    }

    public int getId() {
        return id;
    }


    public int getGameid() {
        return  gameid;
    }


    public int getStatus() {
        return status;
    }

    public Domain getDomain() {
        if (domain == null){
            return new Domain();
        }
        return domain;
    }

    public String getUrl() {
        return url;
    }

    public WatchAD getWatchAD() {
        // No fallback here: null when the data holds no watch_ad entry, so callers must check
        // before reading advs or ids.
        return watch_ad;
    }

    public String getH5entry() {
        return h5entry;
    }

    public String getLogurl() {
        return logurl;
    }

    public SDKType getWechat() {
        if (wechat == null){
            return new SDKType();
        }
        return wechat;
    }

    public String getCsturl() {
        return csturl;
    }

    public int getSort() {
        return sort;
    }

    public String getPkgbnd() {
        return pkgbnd;
    }
    public SDKType getUC() {
        if (uc == null){
            return new SDKType();
        }
        return uc;
    }
    /**
     * A non-static inner class, so each instance is tied to an enclosing PackageDetailBean; the
     * same holds for every nested class here except AfterNotice.
     */
    public class WatchAD implements Serializable {
        private String appid;
        private String appkey;
        private String placementid;
        private String tobid_appid;
        private int status;
        private ArrayList<ADParams> advs;

        public String getTobid_appid() {
            return tobid_appid;
        }

        public ArrayList<ADParams> getAdvs() {
            // Returns the stored list itself, so a caller's changes show in this bean; null when
            // absent.
            return advs;
        }

        public String getAppid() {
            return appid;
        }

        public String getAppkey() {
            return appkey;
        }

        public String getPlacementid() {
            return placementid;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Static, so it can be built without an outer bean, as its public constructors allow.
     */
    public static class AfterNotice implements Serializable {
        private int state;
        private int close;
        private String text;
        private String close_time;

        public int getState() {
            return state;
        }

        public int getClose() {

            return close;
        }

        public AfterNotice(){}
        public String getText() {
            // Null text reads as "", so callers can show or compare it directly.
            if (text == null){
                return "";
            }
            return text;
        }
        public String getClose_time() {
            return close_time;
        }
        /**
         * Sets state, close and close_time only; text stays null until setText, and getText
         * returns "" meanwhile.
         */
        public AfterNotice(int st,int ct,String closeTime){
            state = st;
            close = ct;
            close_time = closeTime;
        }

        public void setText(String text) {
            this.text = text;
        }
    }





    public class HideRegType implements Serializable {
        private String account;
        private String mobile;
        private String rapid;
        private String web;

        public String getAccount() {
            // Each getter in this class maps null to "", so all four values can be compared
            // without null checks.
            if (account == null){
                return "";
            }
            return account;
        }

        public String getMobile() {
            if (mobile == null){
                return "";
            }
            return mobile;
        }

        public String getRapid() {
            if (rapid == null){
                return "";
            }
            return rapid;
        }

        public String getWeb() {
            if (web == null){
                return "";
            }
            return web;
        }
    }


    public class BeforeNotice implements Serializable {
        private int state;
        private int close;
        private String text;
        private String url;
        private String game_version;

        public String getGame_version() {
            // A missing version reads as "1", not "", unlike the other string getters here.
            if(game_version == null){
                return "1";
            }
            return game_version;
        }

        public int getState() {
            return state;
        }

        public int getClose() {
            return close;
        }

        public String getText() {
            if (text == null){
                return "";
            }
            return text;
        }

        public String getUrl() {
            if (url == null){
                return "";
            }
            return url;
        }
    }

    public class SDKType implements Serializable {
        /**
         * Starts as "", yet the getter still maps null to "", covering data that writes null over
         * the default.
         */
        private String reporttype = "";
        private int wakestore = 0;

        public String getReporttype() {
            if (reporttype == null){
                return "";
            }
            return reporttype;
        }

        public int getWakestore() {
            return wakestore;
        }

    }

    public class Domain implements Serializable {
        private String pay;
        private String sdk;
        private String report;

        /**
         * All three domain getters map null to ""; an absent Domain as a whole is covered by
         * getDomain.
         */
        public String getPay() {
            if (pay == null){
                return "";
            }
            return pay;
        }

        public String getSdk() {
            if (sdk == null){
                return "";
            }
            return sdk;
        }

        public String getReport() {
            if (report == null){
                return "";
            }
            return report;
        }
    }

    public class Share implements Serializable {
        private String type;
        private String url;
        private String img;

        /**
         * Share's getters return raw values, null included, and getShare itself may return null.
         */
        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }
    }

    public class QZF implements Serializable {
        private String pf;
        private int enable;
        private String condition;
        private int pmid_1;

        /**
         * QZF values are returned unchanged; getQzf has no fallback, so the object itself may be
         * null.
         */
        public String getPf() {
            return pf;
        }

        public int getEnable() {
            return enable;
        }

        public String getCondition() {
            return condition;
        }

        public int getPmid_1() {
            return pmid_1;
        }
    }

    public class PhoneSDKData implements Serializable {
        private String appid;

        public String getAppid() {
            if (appid == null){
                return "";
            }
            return appid;
        }
    }
    public String getH5centerurl(){
        // Null reads as "", unlike h5entry and url, which are returned as they are.
        if (h5centerurl == null){
            return "";
        }
        return h5centerurl;
    }
}
