/*
 * Shared constants: resource and config file names, flag strings, account and password length
 * limits, small state and mode values, and setting key names with the YJSDK_ prefix.
 */
package com.pridevio;

/**
 * 常量类
 *
 */
public interface SdkConstants {

    String SPLASH_RES_NAME = "yj_splash";
    String SPLASH_IMG_RES_NAME = "yj_splash_img";
    String SPLASH_LAYOUT_RES_NAME = "yj_splash_layout";

    /**
     * 占位值
     */
    String GAME_ACTIVITY_PLACEHOLDER = "{YJSDK_Game_Activity}";

    /**
     * 配置文件名
     */
    String GAME_CONFIG_FILE = "yjGameConfig.ini";
    String GR_CONFIG_FILE = "grConfig.ini";
    String GAME_CORPS_FILE = "yjGameCorps.ini";
    String GAME_CID_FILE = "yjGameCid.ini";

    String ACTIVATE_XML_NAME = "activate_xml";

    /**
     * Flags are stored as the strings 'yes' and 'no'; 'NULL' is a third string, different from
     * Java null.
     */
    String FLAG_KEY = "yj_flag";
    String VALUE_YES = "yes";
    String VALUE_NO = "no";
    String VALUE_NULL = "NULL";

    /**
     * 密码长度
     */
    int PASSWORD_MIN_LENGTH = 6;
    /**
     * The password and account limits both span 6 to 18 characters.
     */
    int PASSWORD_MAX_LENGTH = 18;

    /**
     * 账号长度
     */
    int ACCOUNT_MIN_LENGTH = 6;
    int ACCOUNT_MAX_LENGTH = 18;

    /**
     * The STATE values 0, 1 and 2 are distinct, so a state is compared by plain equality.
     */
    int STATE_NONE = 0;
    int STATE_ACTIVE = 1;
    int STATE_PAUSED = 2;

    int TYPE_CODE_67 = 67;

    int MODE_SINGLE = 1;

    int LEVEL_TEN = 10;
    int LEVEL_ELEVEN = 11;

    int CODE_101 = 101;
    int CODE_102 = 102;

    int FLAG_OFF = 0;
    int FLAG_ON = 1;

    /**
     * KEY_CHANNEL_ID has no underscore between CHANNEL and ID, unlike its neighbours, so lookups
     * should use the constant rather than a retyped string.
     */
    String KEY_GAME_ID = "YJSDK_GAME_ID";
    String KEY_APP_KEY = "YJSDK_APP_KEY";
    String KEY_CHANNEL_KEY = "YJSDK_CHANNEL_KEY";
    String KEY_CHANNEL_ID = "YJSDK_CHANNELID";
    String KEY_GAME_VERSION = "YJSDK_GAME_VERSION";
    String KEY_GAME_TYPE = "YJSDK_GAME_TYPE";
    String KEY_VERSION_CODE = "YJSDK_VERSION_CODE";
    String KEY_LOGO_SHOW = "YJSDK_LOGO_SHOW";
    String KEY_APPLICATION_PROXY_NAME = "YJSDK_APPLICATION_PROXY_NAME";
    String KEY_SDK_KEY = "YJSDK_SDK_KEY";
    String KEY_LOGIN_CLOSE_HIDE = "YJSDK_LOGIN_CLOSE_HIDE";
    String KEY_AUTO_INIT = "YJSDK_AUTO_INIT";
    String KEY_AUTO_RELOGIN = "YJSDK_AUTO_RELOGIN";
    String KEY_LOGOUT_RELOGIN = "YJSDK_LOGOUT_RELOGIN";
    String KEY_PRE_INIT_AD = "YJSDK_PRE_INIT_AD";
    String KEY_IS_TRANSFER = "YJSDK_IS_TRANSFER";
    String KEY_IS_TRANSFER_NEW = "YJSDK_IS_TRANSFER_NEW";
}
