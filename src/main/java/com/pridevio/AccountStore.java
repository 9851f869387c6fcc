/*
 * Keeps the SDK's local state in two private SharedPreferences files: the saved-account list goes
 * to PREF_ACCOUNT_KEEPER under index-suffixed keys, and everything else goes to PREF_FILE_NAME.
 * Typed reads and writes pass through getValueInFile and putValueInFile, which choose the
 * SharedPreferences call from the runtime type of the default or the value. Per-user or per-game
 * entries join a base key, an underscore and a suffix. Several helpers are counters or one-shot
 * flags, so calling them changes what the next call returns.
 */
package com.pridevio;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenmevel.core.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 本地偏好存储（账号、标记位等）
 */
public class AccountStore {
    /**
     * These are key names; list entries append the index directly, as in yj_account_list0, while
     * per-user keys add KEY_SEPARATOR before the suffix.
     */
    public static final String KEY_ACCOUNT_LIST = "yj_account_list";
    public static final String KEY_PASSWORD_LIST = "yj_password_list";
    public static final String KEY_ACCOUNT_LIST_SIZE = "yj_account_list_size";
    public static final String KEY_USER_BEAN = "yl_user_bean";
    public static final String KEY_APP_VERSION = "current_app_version";
    public static final String PREF_ACCOUNT_KEEPER = "yj_account_keeper";
    public static final String PREF_FILE_NAME = "yjsdk.xml";
    public static final String KEY_IMEI = "yj_imei";
    public static final String KEY_CUSTOMER_PHONE = "yj_customer_phonenum";
    public static final String KEY_CUSTOMER_URL = "yj_customer_url";
    public static final String KEY_CUSTOMER_QQ = "yj_customer_qq";
    public static final String KEY_PAY_PRICE = "yj_pay_price";
    public static final String KEY_NOT_BIND_LAST_TIME = "yj_not_bind_last_time";
    public static final String KEY_HOTFIX_OPEN = "yj_hotfix_open";
    public static final String KEY_IS_UPLOAD = "yj_is_upload";
    public static final String KEY_JUMP_FCM = "yj_jump_fcm";
    public static final String KEY_GAME_ROLE = "game_role";
    public static final String KEY_ACCOUNT_NAME = "yj_account_name";
    public static final String KEY_ACCOUNT_PWD = "yj_account_pwd";
    public static final String KEY_NEVER_REMINDER_BIND = "yj_is_never_reminder_bind";
    public static final String KEY_IS_AUTO_LOGIN = "yj_is_auto_login";
    public static final String KEY_PRIVACY_AGREEMENT = "is_privacy_agreement";
    public static final String KEY_LAST_MENU_DIALOG_TIME_V2 = "mh_last_show_menu_dialog_time_v2";
    public static final String KEY_LAST_MENU_DIALOG_TIME = "mh_last_show_menu_dialog_time";
    public static final String KEY_REDPOINT_COUNT = "hx_userinfo_show_redpoint_count";
    public static final String KEY_BINDING_PHONE_FLAG = "binding_phone_flag";
    public static final String KEY_BINDING_PHONE_FLAG_INDEX = "binding_phone_flag_index";
    public static final String KEY_FIRST_REGIST_TIME = "is_first_regist_account_time";
    public static final String KEY_ACCOUNT_LOGIN_COUNT = "account_login_count";
    public static final String KEY_FLOAT_VIEW_GUIDE = "is_show_flowatview_guide";
    public static final String KEY_LAST_GIFT_ID = "last_gift_id";
    public static final String KEY_FIRST_USE_APP = "is_first_useapp";
    public static final String KEY_SEPARATOR = "_";

    /**
     * Reads the stored count, then name i and password i; no count gives an empty list, and a
     * missing entry yields an empty string rather than null.
     */
    public static List<AccountInfo> getAccountList(Context context) {
        SharedPreferences pref = getPrefs(context, PREF_ACCOUNT_KEEPER);
        int size = pref.getInt(KEY_ACCOUNT_LIST_SIZE, 0);
        List<AccountInfo> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            AccountInfo info = new AccountInfo();
            String name = pref.getString(KEY_ACCOUNT_LIST + i, "");
            info.setName(name);
            String pwd = pref.getString(KEY_PASSWORD_LIST + i, "");
            info.setPassword(pwd);
            list.add(info);
        }
        return list;
    }

    /**
     * Overwrites the count and entries 0..size-1 without removing higher indexes: shrinking from 5
     * to 2 leaves entries 2-4 in the file, but getAccountList stops at the stored count and never
     * reads them. apply() writes asynchronously.
     */
    public static void saveAccountList(Context context, List<AccountInfo> list) {
        SharedPreferences.Editor editor = getPrefs(context, PREF_ACCOUNT_KEEPER).edit();
        editor.putInt(KEY_ACCOUNT_LIST_SIZE, list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(KEY_ACCOUNT_LIST + i, list.get(i).getName());
            editor.putString(KEY_PASSWORD_LIST + i, list.get(i).getPassword());
        }
        editor.apply();
    }

    public static String getUserBean(Context context) {
        return getValue(context, KEY_USER_BEAN, "");
    }

    /**
     * getStringPref also reads PREF_FILE_NAME, so this behaves like getValue with an empty-string
     * default.
     */
    public static String getAppVersion(Context context) {
        return getStringPref(context, KEY_APP_VERSION);
    }

    public static void saveUserBean(Context context, String bean) {
        putValue(context, KEY_USER_BEAN, bean);
    }

    public static void saveAppVersion(Context context, String version) {
        putValue(context, KEY_APP_VERSION, version);
    }

    public static String getStringPref(Context context, String key) {
        SharedPreferences pref = getDefaultPrefs(context);
        return pref.getString(key, "");
    }

    /**
     * A missing key counts as true, so every install starts as first use, and auto-login below is
     * likewise on by default.
     */
    public static boolean isFirstUseApp(Context ctx) {
        return getValue(ctx, KEY_FIRST_USE_APP, true);
    }

    public static void setFirstUseApp(Context ctx, boolean isFirst) {
        putValue(ctx, KEY_FIRST_USE_APP, isFirst);
    }

    public static boolean isAutoLogin(Context context) {
        return getValue(context, KEY_IS_AUTO_LOGIN, true);
    }

    public static void setAutoLogin(Context context, boolean isAutoLogin) {
        putValue(context, KEY_IS_AUTO_LOGIN, isAutoLogin);
    }

    /**
     * Holds the single current account, separate from the indexed list; commit() writes
     * synchronously, so a following getSavedAccount sees it.
     */
    public static void saveAccount(Context context, AccountInfo info) {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.putString(KEY_ACCOUNT_NAME, info.getName());
        editor.putString(KEY_ACCOUNT_PWD, info.getPassword());
        editor.commit();
    }

    public static AccountInfo getSavedAccount(Context context) {
        SharedPreferences pref = getDefaultPrefs(context);
        String name = pref.getString(KEY_ACCOUNT_NAME, null);
        String pwd = pref.getString(KEY_ACCOUNT_PWD, null);
        // Both parts must be non-empty; otherwise null, which the red-point and menu-dialog
        // helpers treat as no account.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            return null;
        }
        AccountInfo mAccountInfo = new AccountInfo();
        mAccountInfo.setName(name);
        mAccountInfo.setPassword(pwd);
        return mAccountInfo;
    }

    public static boolean isPrivacyAgreed(Context context) {
        return getValue(context, KEY_PRIVACY_AGREEMENT, false);
    }

    /**
     * In-memory only: this class never persists it, and it starts false in each process regardless
     * of the stored agreement.
     */
    public static boolean privacyChecked = false;

    public static void setPrivacyAgreed(Context context, boolean isAgreed) {
        putValue(context, KEY_PRIVACY_AGREEMENT, isAgreed);
    }

    public static int getLastGiftId(Context ctx, String username) {
        // The parameter is reused to hold the key, for example user abc gives last_gift_id_abc; a
        // null username formats as the text null, and a missing entry reads as 0.
        username = String.format("%s%s%s", KEY_LAST_GIFT_ID, KEY_SEPARATOR, username);
        return getIntPref(ctx, username);
    }

    public static void saveLastGiftId(Context ctx, String username, int giftId) {
        username = String.format("%s%s%s", KEY_LAST_GIFT_ID, KEY_SEPARATOR, username);
        putValue(ctx, username, giftId);
    }

    public static int getIntPref(Context context, String key) {
        SharedPreferences pref = getDefaultPrefs(context);
        return pref.getInt(key, 0);
    }

    public static Boolean getBooleanPref(Context context, String key) {
        SharedPreferences pref = getDefaultPrefs(context);
        return pref.getBoolean(key, false);
    }

    /**
     * Both generic helpers use PREF_FILE_NAME, the same file getDefaultPrefs opens, so values
     * written here are visible to getStringPref, getIntPref and getBooleanPref.
     */
    public static <T> void putValue(Context context, String key, T value) {
        putValueInFile(context, PREF_FILE_NAME, key, value);
    }

    public static <T> T getValue(Context context, String key, T defaultValue) {
        return getValueInFile(context, PREF_FILE_NAME, key, defaultValue);
    }

    /**
     * Removes only from PREF_FILE_NAME; putValueInFile relies on this for null values whatever
     * file it was given.
     */
    public static void removePref(Context context, String key) {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.remove(key);
        editor.commit();
    }

    public static SharedPreferences getDefaultPrefs(Context context) {
        return getPrefs(context, PREF_FILE_NAME);
    }

    public static boolean shouldShowRedPoint(Context context) {
        int count = 0;
        // No saved account leaves count at 0, which shows the dot. Otherwise the per-name count
        // defaults to 1 and shows while at most 3: unset, 2 and 3 show, and the third increment
        // stores 4, which hides it.
        if (getSavedAccount(context) != null) {
            count = getValue(context, String.format("%s_%s", KEY_REDPOINT_COUNT, getSavedAccount(context).getName()), 1);
        }
        return count <= 3;
    }

    public static void incrementRedPointCount(Context context) {
        if (getSavedAccount(context) != null) {
            // Uses the same default of 1, so the first increment stores 2; with no saved account
            // nothing is written.
            int count = getValue(context, String.format("%s_%s", KEY_REDPOINT_COUNT, getSavedAccount(context).getName()), 1);
            putValue(context, String.format("%s_%s", KEY_REDPOINT_COUNT, getSavedAccount(context).getName()), count + 1);
        }
    }

    public static <T> void putValueInFile(Context context, String fileName, String key, T value) {
        // 值为空时从默认配置文件中删除该键
        if (value == null) {
            removePref(context, key);
            return;
        }
        SharedPreferences pref = getPrefs(context, fileName);
        SharedPreferences.Editor editor = pref.edit();
        // Only Integer, Long, Boolean, Float and String are written; any other type, such as
        // Double, reaches commit() with nothing put and stores nothing.
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static <T> T getValueInFile(Context context, String fileName, String key, T defaultValue) {
        SharedPreferences pref = getPrefs(context, fileName);
        // The default's runtime type picks the getter, so callers must pass a default of the
        // stored type, such as 0L for longs; a key stored as another type makes SharedPreferences
        // throw ClassCastException. A null or unsupported default is returned without reading.
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(pref.getInt(key, ((Integer) defaultValue).intValue()));
        }
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(pref.getLong(key, ((Long) defaultValue).longValue()));
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(pref.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return (T) Float.valueOf(pref.getFloat(key, ((Float) defaultValue).floatValue()));
        }
        if (defaultValue instanceof String) {
            return (T) pref.getString(key, (String) defaultValue);
        }
        return defaultValue;
    }

    public static SharedPreferences getPrefs(Context context, String fileName) {
        // Mode 0 is Context.MODE_PRIVATE, so the files are private to the app.
        return context.getSharedPreferences(fileName, 0);
    }

    public static long getNotBindLastTime(Context ctx, String username) {
        String key = String.format("%s%s%s", KEY_NOT_BIND_LAST_TIME, KEY_SEPARATOR, username);
        return getValue(ctx, key, 0L);
    }

    public static void saveNotBindTime(Context ctx, String username, long time) {
        String key = String.format("%s%s%s", KEY_NOT_BIND_LAST_TIME, KEY_SEPARATOR, username);
        putValue(ctx, key, time);
    }

    public static boolean isNotBindCooldownExpired(Context ctx, String username, int hours) {
        long lastTime = getNotBindLastTime(ctx, username);
        long now = System.currentTimeMillis();
        // Returns true when nothing is recorded or more than the given hours have passed, and
        // records now, so a true result starts a new window; 24 hours needs over 86,400,000 ms.
        // The product is int arithmetic, exact only up to 596 hours.
        if (lastTime == 0 || now - lastTime > hours * 60 * 60 * 1000) {
            saveNotBindTime(ctx, username, now);
            return true;
        }
        return false;
    }

    public static boolean takeBindingPhoneFlag(Context ctx, String index) {
        // One-shot flag: returns the stored value, true when unset, then stores false, so only the
        // first call per index gives true until resetBindingPhoneFlag stores true again.
        Boolean res = getValue(ctx, String.format("%s_%s", KEY_BINDING_PHONE_FLAG, index), true);
        putValue(ctx, String.format("%s_%s", KEY_BINDING_PHONE_FLAG, index), false);
        return res;
    }

    public static boolean takeBindingPhoneFlagIndex(Context ctx, String index) {
        // Same read-then-clear pattern under its own key, so resetBindingPhoneFlag does not affect
        // it.
        Boolean res = getValue(ctx, String.format("%s_%s", KEY_BINDING_PHONE_FLAG_INDEX, index), true);
        putValue(ctx, String.format("%s_%s", KEY_BINDING_PHONE_FLAG_INDEX, index), false);
        return res;
    }

    public static void resetBindingPhoneFlag(Context ctx, String index) {
        putValue(ctx, String.format("%s_%s", KEY_BINDING_PHONE_FLAG, index), true);
    }

    public static boolean isFlowViewGuideShown(Context ctx, String index) {
        return getValue(ctx, String.format("%s_%s", KEY_FLOAT_VIEW_GUIDE, index), false);
    }

    public static void setFlowViewGuide(Context ctx, String index, boolean isShow) {
        putValue(ctx, String.format("%s_%s", KEY_FLOAT_VIEW_GUIDE, index), isShow);
    }

    public static boolean isPermissionExpired(Context context, String permission) {
        if (TextUtils.isEmpty(permission))
            return true;
        // Times here are seconds. An empty name or a never-saved time of 0 counts as expired. With
        // a save at 1000 s, a check at 2800 s gives false and one at 2801 s gives true, since the
        // window is 30 * 60 = 1800 s.
        long lastTime = getValue(context, "permission_" + permission, 0L);
        long now = System.currentTimeMillis() / 1000;
        return now > lastTime + 30 * 60;
    }

    public static void savePermissionTime(Context context, String permission) {
        if (TextUtils.isEmpty(permission))
            return;
        long now = System.currentTimeMillis() / 1000;
        putValue(context, "permission_" + permission, now);

    }

    public static boolean isNeverReminderBind(Context context, String index) {
        return getBooleanPref(context, String.format("%s%s%s", KEY_NEVER_REMINDER_BIND, KEY_SEPARATOR, index));
    }

    public static void setNeverReminderBind(Context ctx, String index, boolean isNeverRemind) {
        putValue(ctx, String.format("%s%s%s", KEY_NEVER_REMINDER_BIND, KEY_SEPARATOR, index), isNeverRemind);
    }

    public static void saveMenuDialogTime(Context ctx, int gameId) {
        if (getSavedAccount(ctx) != null) {
            // Stores true rather than a time under a key joined from the base, gameId and account
            // name; shouldShowMenuDialog negates it, so it returns false for that game and account
            // afterwards.
            putValue(ctx, String.format("%s_%s_%s", KEY_LAST_MENU_DIALOG_TIME_V2, gameId, getSavedAccount(ctx).getName()), true);
        }
    }

    public static int getAccountLoginCount(Context ctx, String index) {
        return getValue(ctx, String.format("%s_%s", KEY_ACCOUNT_LOGIN_COUNT, index), 0);
    }

    public static void increaseLoginCount(Context ctx, String index) {
        String key = String.format("%s_%s", KEY_ACCOUNT_LOGIN_COUNT, index);
        // Read-then-write with a default of 0, so the first call stores 1.
        int count = getValue(ctx, key, 0);
        putValue(ctx, key, count + 1);
    }

    public static boolean shouldShowMenuDialog(Context ctx, int gameId) {
        boolean res = false;
        // With no saved account res stays false and the method returns true.
        if (getSavedAccount(ctx) != null) {
            res = getValue(ctx, String.format("%s_%s_%s", KEY_LAST_MENU_DIALOG_TIME_V2, gameId, getSavedAccount(ctx).getName()), false);
        }
        return !res;
    }

}
