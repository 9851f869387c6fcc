/*
 * Holds the string keys used as request parameter names. Because the constants are declared in an
 * interface, each is implicitly public static final, so callers read them as ParamKeys.KEY_... or
 * inherit them by implementing the interface. Several concepts appear under more than one
 * spelling, and each spelling is its own separate key string.
 */
package com.pridevio;

/**
 * description 请求参数键名
 */
public interface ParamKeys {
     String KEY_GAME_ID = "gameid";
     String KEY_REG_TIME = "reg_time";
     String KEY_GAME_NAME = "gameName";
     String KEY_YEAR_OF_BIRTH = "year_of_birth";
     String KEY_HD = "hd";
     String KEY_IS_REALNAME = "is_realname";
     String KEY_ID_CARD = "idcard";
     String KEY_MONEY = "money";
     /**
      * The value is "id_card", unlike KEY_ID_CARD's "idcard". A receiver that matches keys exactly
      * treats the two as different parameters, so the constant must match the spelling the
      * receiver expects.
      */
     String KEY_ID_CARD_NUMBER = "id_card";
     String KEY_TARGET = "target";
     String KEY_IMEI = "imei";
     String KEY_ACCESS_TOKEN = "accessToken";
     String KEY_IP_ADDRESS = "ipAdress";
     String KEY_NEW_SEND_CODE = "new_send_code";
     String KEY_LOGIN_FLAG = "login_flag";
     String KEY_MONEY_NUM = "moneyNum";
     String KEY_MTYPE = "mtype";
     String KEY_NETWORK_TYPE = "networkType";
     String KEY_NEW_PWD = "newpwd";
     String KEY_NOTICE_ID = "notice_id";
     String KEY_ORDER_ID = "orderid";
     String KEY_OS = "os";
     String KEY_PAY_MONEY = "paymoney";
     String KEY_PAYMENT_METHOD = "payment_method";
     String KEY_PAYMENT_TYPE = "payment_type";
     String KEY_PHONE = "phone";
     String KEY_PHP_SESSION_ID = "phpsessid";
     String KEY_PLACE_ID = "placeid";
     String KEY_PLATFORM = "platform";
     String KEY_PWD = "pwd";
     String KEY_REG_TYPE = "reg_type";
     /**
      * The three role id keys "roleID", "roleId" and "role_id" differ only in case or separator.
      * They are not interchangeable strings.
      */
     String KEY_ROLE_ID_UPPER = "roleID";
     String KEY_ROLE_ID = "roleId";
     String KEY_ACTION = "action";
     String KEY_ROLE_ID_SNAKE = "role_id";
     String KEY_AD_ID = "adid";
     String KEY_ROLE_NAME = "roleName";
     String KEY_AGENT_ID = "agent_id";
     String KEY_ROLE_LEVEL = "roleLevel";
     /**
      * "agentid" and "agent_id" are separate keys, as are "appid"/"appID", "corpsid"/"corps_id",
      * "siteid"/"site_id" and "gameid"/"game_id".
      */
     String KEY_AGENT_ID_PLAIN = "agentid";
     String KEY_ROLE_NAME_SNAKE = "role_name";
     String KEY_ANDROID_VERSION = "androidVersion";
     String KEY_ROLE_LEVEL_SNAKE = "role_level";
     String KEY_APP_ID = "appid";
     String KEY_SDK_VERSION_CODE = "sdkVersionCode";
     String KEY_APP_ID_UPPER = "appID";
     /**
      * The server id exists in three spellings here: "server_id", "serverid" and "serverID".
      */
     String KEY_SERVER_ID_SNAKE = "server_id";
     String KEY_CHANNEL_ID = "channelid";
     String KEY_SERVER_ID = "serverid";
     /**
      * "channelid" and "channelID" differ only in letter case, so a case-sensitive lookup sees
      * them as two keys.
      */
     String KEY_CHANNEL_ID_UPPER = "channelID";
     String KEY_SERVER_ID_UPPER = "serverID";
     String KEY_CHANNEL_KEY = "channelkey";
     String KEY_SESSION_ID = "session_id";
     String KEY_CODE = "code";
     String KEY_SERVER_NAME = "serverName";
     String KEY_CORPS_ID = "corps_id";
     String KEY_SIGN = "sign";
     String KEY_CORPS_ID_PLAIN = "corpsid";
     String KEY_SITE_ID = "siteid";
     String KEY_CPLACE_ID = "cplaceid";
     String KEY_SITE_ID_SNAKE = "site_id";
     String KEY_CPU_CORES = "cpuCores";
     String KEY_TIME = "time";
     String KEY_CPU_HZ = "cpuHz";
     String KEY_TOTAL_MEMORY = "totalMemory";
     String KEY_DATA_TYPE = "dataType";
     String KEY_TRUE_NAME = "truename";
     String KEY_DEVICE_ID = "device_id";
     String KEY_TYPE = "type";
     String KEY_DO = "do";
     /**
      * The user name has four spellings across these constants: "uname", "username", "user_name"
      * and "userName". Pick the one the receiving endpoint reads.
      */
     String KEY_UNAME = "uname";
     String KEY_EMAIL = "email";
     String KEY_USERNAME = "username";
     String KEY_EXT = "ext";
     String KEY_USER_NAME = "user_name";
     String KEY_EXTENSION = "extension";
     String KEY_USER_NAME_CAMEL = "userName";
     String KEY_FROM = "from";
     String KEY_USER_ID = "userid";
     /**
      * "gameVersion" and "game_version" are distinct keys, like the other camel and snake pairs
      * above.
      */
     String KEY_GAME_VERSION = "gameVersion";
     String KEY_UID = "uid";
     String KEY_GAME_VERSION_SNAKE = "game_version";
     String KEY_UUID = "uuid";
     String KEY_GAME_ID_SNAKE = "game_id";
     String KEY_VERSION = "version";

}
