/*
 * Keeps SDK state in one SharedPreferences file through static helpers: flags, login history,
 * pending pay orders, per-id user records, first-login status, saved phone credentials and device
 * identifiers. init must run before any other method, because they all use the static prefs and
 * editor it sets, which are null until then. Map values are stored as strings from
 * JsonUtils.serialize and read back with JsonUtils.deserialize, with a null result becoming an
 * empty map. Every write finishes with apply on the shared editor.
 */
package com.pridevio;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;

import java.util.LinkedHashMap;

public class SpUtils {

    public static SharedPreferences prefs;

    /**
     * One Editor is shared by all writers. Each method puts its values and then calls apply.
     */
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("YouYiData", 0);
        editor = prefs.edit();
    }

    public static void savePermissionStatus(boolean status) {
        editor.putBoolean("permissionStatus", status);
        editor.apply();
    }

    public static boolean getPermissionStatus() {
        // Defaults to true when nothing has been saved.
        return prefs.getBoolean("permissionStatus", true);
    }


    public static void setFlag(String key) {
        editor.putBoolean(key, true);
        editor.apply();
    }

    public static boolean getFlag(String key) {
        // An unset flag reads false. setFlag can only ever store true.
        return prefs.getBoolean(key, false);
    }


    /**
     * Removing before putting moves an existing key to the end of the insertion order, so the
     * latest login comes last. For example, {a=1, b=2} saved with ("a","3") becomes {b=2, a=3}. A
     * null or empty key skips the update but still rewrites the unchanged map.
     */
    public static void savePhoneLoginData(String str, String str2) {
        LinkedHashMap<String, String> phone = getPhoneLoginData();
        if (str != null && str.length() > 0) {
            phone.remove(str);
            phone.put(str, str2);
        }
        editor.putString("phoneLoginData", JsonUtils.serialize(phone));
        editor.apply();
    }


    public static void removePhoneLoginData(String str) {
        LinkedHashMap<String, String> phone = getPhoneLoginData();
        // Removing a key that isn't present still rewrites the stored string.
        phone.remove(str);
        editor.putString("phoneLoginData", JsonUtils.serialize(phone));
        editor.apply();
    }


    public static LinkedHashMap<String, String> getPhoneLoginData() {
        // A missing entry passes null to deserialize. A null result is replaced by a fresh empty
        // map, so callers can always modify what they get back.
        LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) JsonUtils.deserialize(prefs.getString("phoneLoginData", null));
        if (map == null) {
            return new LinkedHashMap<String, String>();
        }
        return map;
    }


    /**
     * Uses the same move-to-end update as savePhoneLoginData, under its own key.
     */
    public static void saveOptionalAccountLoginData(String str, String str2) {
        LinkedHashMap<String, String> optionalAccountLoginData = getOptionalAccountLoginData();
        if (str != null && str.length() > 0) {
            optionalAccountLoginData.remove(str);
            optionalAccountLoginData.put(str, str2);
        }
        editor.putString("optionalAccountLoginData", JsonUtils.serialize(optionalAccountLoginData));
        editor.apply();
    }


    public static void removeOptionalAccountLoginData(String str) {
        LinkedHashMap<String, String> optionalAccountLoginData = getOptionalAccountLoginData();
        optionalAccountLoginData.remove(str);
        editor.putString("optionalAccountLoginData", JsonUtils.serialize(optionalAccountLoginData));
        editor.apply();
    }


    public static LinkedHashMap<String, String> getOptionalAccountLoginData() {
        LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) JsonUtils.deserialize(prefs.getString("optionalAccountLoginData", null));
        if (map == null) {
            return new LinkedHashMap<String, String>();
        }
        return map;
    }


    public static void savePayOrder(String str, PayBean payBean) {
        // Beans without an out trade number are ignored. Orders are kept in one map per str, keyed
        // by trade number and stored under "xj_" + str + "payOrder" (str "u1" gives
        // "xj_u1payOrder"). Saving the same number again replaces the bean and keeps its place in
        // the order.
        if (null == payBean || null == payBean.getOut_trade_no()) {
            return;
        }
        LinkedHashMap<String, PayBean> payOrders = getPayOrders(str);
        payOrders.put(payBean.getOut_trade_no(), payBean);
        editor.putString("xj_" + str + "payOrder", JsonUtils.serialize(payOrders));
        editor.apply();
    }


    public static void removePayOrder(String str, String mOutTradeNo) {
        LinkedHashMap<String, PayBean> payOrders = getPayOrders(str);
        payOrders.remove(mOutTradeNo);
        editor.putString("xj_" + str + "payOrder", JsonUtils.serialize(payOrders));
        editor.apply();
    }

    public static LinkedHashMap<String, PayBean> getPayOrders(String str) {
        // Unlike the login-data readers, this one defaults to "" rather than null. A null
        // deserialize result still becomes an empty map.
        String string = prefs.getString("xj_" + str + "payOrder", "");
        LinkedHashMap<String, PayBean> payBeanLinkedHashMap = (LinkedHashMap<String, PayBean>) JsonUtils.deserialize(string);
        if (payBeanLinkedHashMap == null) {
            return new LinkedHashMap<String, PayBean>();
        }
        return payBeanLinkedHashMap;
    }

    public static void saveUserBean(String id, UserBean userBean) {
        // Beans without a uid are skipped. Otherwise whatever was under id is overwritten with a
        // one-entry map {id=userBean}, stored under id itself.
        if (null == userBean || null == userBean.getUid()) {
            return;
        }

        LinkedHashMap<String, UserBean> userBeanLinkedHashMap = new LinkedHashMap<>();
        userBeanLinkedHashMap.put(id, userBean);
        editor.putString(id, JsonUtils.serialize(userBeanLinkedHashMap));
        editor.apply();
    }

    public static LinkedHashMap<String, UserBean> getUserMap(String id) {
        String string = prefs.getString(id, "");
        LinkedHashMap<String, UserBean> userBeanLinkedHashMap = (LinkedHashMap<String, UserBean>) JsonUtils.deserialize(string);
        if (userBeanLinkedHashMap == null) {
            return new LinkedHashMap<String, UserBean>();
        }
        return userBeanLinkedHashMap;
    }


    public static void clearFirstLogin() {
        // Writes only while the flag is still true, so later calls just read.
        if (isFirstLogin()) {
            editor.putBoolean("firstLoginStatus", false);
            editor.apply();
        }
    }


    public static boolean isFirstLogin() {
        return prefs.getBoolean("firstLoginStatus", true);
    }


    public static void saveLoginPhone(String mUsername, String mPassword) {
        // Replaces the previous pair under fixed keys. getLoginPhoneAndPassword returns it as
        // [phone, password], with "" for anything unsaved.
        editor.putString("loginPhone", mUsername);
        editor.putString("loginPhonePassword", mPassword);
        editor.apply();
    }


    public static String[] getLoginPhoneAndPassword() {
        return new String[]{prefs.getString("loginPhone", ""), prefs.getString("loginPhonePassword", "")};
    }


    public static void saveToken(String str) {
        // Token, devid, oaid and androidId each store a single string under a fixed key. Their
        // getters return "" when nothing has been saved.
        editor.putString("token", str);
        editor.apply();
    }

    public static String getToken() {
        return prefs.getString("token", "");
    }

    public static void saveDevid(String str) {
        editor.putString("devid", str);
        editor.apply();
    }

    public static String getDevid() {
        return prefs.getString("devid", "");
    }

    public static void saveOaid(String str) {
        editor.putString("oaid", str);
        editor.apply();
    }

    public static String getOaid() {
        return prefs.getString("oaid", "");
    }


    public static void saveAndroidId(String androidId) {
        editor.putString("androidId", androidId);
        editor.apply();
    }

    public static String getAndroidId() {
        return prefs.getString("androidId", "");
    }
}
