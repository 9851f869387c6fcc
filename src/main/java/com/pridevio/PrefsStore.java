/*
 * Keeps login, device, payment and permission state in the private SharedPreferences file
 * "YouYiData" through static fields, so init must run before any other method. Maps are stored as
 * strings produced by ObjectSerializer. They are read back through getters that turn a null result
 * into an empty LinkedHashMap, and each save reads the whole map, changes it and writes it back.
 * All writes go through one shared Editor and apply.
 */
package com.pridevio;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class PrefsStore {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("YouYiData", context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static void removePhoneLogin(String uid) {
        Map<String, String> map = getPhoneLoginData();
        map.remove(uid);
        editor.putString("phoneLoginData", ObjectSerializer.serialize(map));
        editor.apply();
    }

    public static void saveLoginPhone(String mobile, String password) {
        editor.putString("loginPhone", mobile);
        editor.putString("loginPhonePassword", password);
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String, PayBean> getPayOrders(String uid) {
        // Orders are stored per user under "xj_" + uid + "payOrder", and each map is keyed by
        // out_trade_no.
        LinkedHashMap<String, PayBean> model = (LinkedHashMap<String, PayBean>) ObjectSerializer.deserialize(prefs.getString("xj_" + uid + "payOrder", ""));
        if (model == null) {
            return new LinkedHashMap<>();
        } else {
            return model;
        }
    }

    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String, UserBean> getUserBeans(String key) {
        LinkedHashMap<String, UserBean> model = (LinkedHashMap<String, UserBean>) ObjectSerializer.deserialize(prefs.getString(key, ""));
        if (model == null) {
            return new LinkedHashMap<>();
        } else {
            return model;
        }
    }


    /**
     * Returns the mobile and password as a two-element array, with empty strings where nothing was
     * saved.
     */
    public static String[] getLoginPhone() {
        return new String[]{prefs.getString("loginPhone", ""), prefs.getString("loginPhonePassword", "")};
    }

    public static void saveDevId(String clientId) {
        editor.putString("devid", clientId);
        editor.apply();
    }

    public static String getToken() {
        return prefs.getString("token", "");
    }

    public static void saveToken(String token) {
        editor.putString("token", token);
        editor.apply();
    }

    public static void saveOaid(String oaid) {
        editor.putString("oaid", oaid);
        editor.apply();
    }

    public static String getDevId() {
        return prefs.getString("devid", "");
    }

    public static void markFlag(String flag) {
        editor.putBoolean(flag, true);
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String, String> getPhoneLoginData() {
        // A missing key reads as null, and a null from the deserializer becomes an empty map, so
        // callers can modify the result directly.
        LinkedHashMap<String, String> model = (LinkedHashMap<String, String>) ObjectSerializer.deserialize(prefs.getString("phoneLoginData", null));
        if (model == null) {
            return new LinkedHashMap<>();
        } else {
            return model;
        }
    }

    public static void markFirstLoginDone() {
        // Writes only on the first call; afterwards isFirstLogin already returns false.
        if (PrefsStore.isFirstLogin()) {
            editor.putBoolean("firstLoginStatus", false);
            editor.apply();
        }
    }

    public static void savePayOrder(String uid, PayBean bean) {
        // Orders without a trade number are skipped because the number is the map key. An order
        // whose number already exists replaces the earlier entry.
        if (bean == null || bean.getOut_trade_no() == null) {
            return;
        }
        LinkedHashMap<String, PayBean> model = getPayOrders(uid);
        model.put(bean.getOut_trade_no(), bean);
        editor.putString("xj_" + uid + "payOrder", ObjectSerializer.serialize(model));
        editor.apply();
    }

    public static String getOaid() {
        return prefs.getString("oaid", "");
    }

    public static void savePhoneLoginData(String uid, String mobile) {
        LinkedHashMap<String, String> map = getPhoneLoginData();
        // Removing before putting moves an existing uid to the end of insertion order, so the most
        // recently saved phone login is last. A null or empty uid adds nothing, but the map is
        // still rewritten.
        if (uid != null && uid.length() > 0) {
            map.remove(uid);
            map.put(uid, mobile);
        }
        editor.putString("phoneLoginData", ObjectSerializer.serialize(map));
        editor.apply();
    }

    public static boolean isPermissionGranted() {
        // Defaults to true until PermissionUtils.onPermissionResult(0) stores false.
        return prefs.getBoolean("permissionStatus", true);
    }

    public static void saveOptionalAccount(String uid, String account) {
        Map<String, String> map = getOptionalAccounts();
        if (uid != null && uid.length() > 0) {
            map.remove(uid);
            map.put(uid, account);
        }
        editor.putString("optionalAccountLoginData", ObjectSerializer.serialize(map));
        editor.apply();
    }

    public static boolean isFlagSet(String flag) {
        // Unset flags read as false, so a flag only becomes true through markFlag.
        return prefs.getBoolean(flag, false);
    }

    public static void removePayOrder(String uid, String out_trade_no) {
        LinkedHashMap<String, PayBean> model = getPayOrders(uid);
        model.remove(out_trade_no);
        editor.putString("xj_" + uid + "payOrder", ObjectSerializer.serialize(model));
        editor.apply();
    }


    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String, String> getOptionalAccounts() {
        LinkedHashMap<String, String> model = (LinkedHashMap<String, String>) ObjectSerializer.deserialize(prefs.getString("optionalAccountLoginData", null));
        if (model == null) {
            return new LinkedHashMap<>();
        } else {
            return model;
        }
    }

    public static boolean isFirstLogin() {
        return prefs.getBoolean("firstLoginStatus", true);
    }

    public static void saveUserBean(String key, UserBean model) {
        if (model == null || model.getUid() == null) {
            return;
        }
        // Each save replaces whatever was stored under the key with a one-entry map, so
        // getUserBeans on that key returns only the latest bean.
        LinkedHashMap<String, UserBean> map = new LinkedHashMap<>();
        map.put(key, model);
        editor.putString(key, ObjectSerializer.serialize(map));
        editor.apply();
    }

    public static void setPermissionStatus(boolean status) {
        editor.putBoolean("permissionStatus", status);
        editor.apply();
    }


    public static void removeOptionalAccount(String uid) {
        Map<String, String> map = getOptionalAccounts();
        map.remove(uid);
        editor.putString("optionalAccountLoginData", ObjectSerializer.serialize(map));
        editor.apply();
    }
}
