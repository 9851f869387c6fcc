/*
 * Declares a generic callback whose single method receives an operation name and a result typed by
 * T. It also holds string constants naming the operations, so one receiver can tell which call a
 * result belongs to.
 */
package com.pridevio;

public interface ApiCallback<T> {

    /**
     * These values are passed as the methodName argument of onResult. Receivers compare against
     * the exact string, so changing a value breaks any receiver that matches on it.
     */
    String LOGIN = "login";

    String ORDER = "order";

    String PAY = "pay";

    /**
     * The string values of these three constants begin with "uploads" while their names begin with
     * UPLOAD. Match on the value, not the constant's name.
     */
    String UPLOAD_ALIPAY_INFO = "uploadsAlipayInfo";
    String UPLOAD_WECHAT_INFO = "uploadsWechatInfo";
    String UPLOAD_UPMP_ORDER_INFO = "uploadsUpmpOrderInfo";

    String PLATFORM_PAY = "platformPay";
    String SUBMIT_PAY_DATA = "submitPayData";

    String SUPPORT_PAYMENT_METHODS = "supportPaymentMethod";
    String CHECK_PAY_STATE = "checkPayState";
    String TOKEN = "token";

    String GET_USER_STATUS = "getUserStatus";

    /**
     * The value spells "2" where the constant name says TO. The same holds for SEND_CODE_TO_PHONE
     * below.
     */
    String SUBMIT_DATA_TO_SERVER = "submitData2Server";

    String GET_GAME_INFO = "getGameInfo";

    String HIDE_FLOAT_WIN = "hideFloatWin";
    String REPORT_LEVEL = "reportLevel";
    String REPORT_PAY_LEVEL = "reportPayLevel";
    String LOGOUT = "logout";

    String REAL_NAME = "realName";

    String GET_RANDOM_ACCOUNT = "getRandomAccount";

    String GET_BIND_PHONE_CODE = "getBindPhoneVerificationCode";

    String BIND_PHONE = "bindPhone";

    String MODIFY_PASSWORD = "modifyPassword";

    String GET_MESSAGE_INFO = "getMessageInfo";

    String UPDATE_MSG_READ_STATE = "updateMsgReadState";
    String GET_GIFT_INFO = "getGiftInfo";
    String GET_GIFT_CODE = "getGiftCode";

    String GET_FIND_PASSWORD_CODE = "getFindPasswordVerificationCode";

    String VERIFY_FIND_PASSWORD_CODE = "verifyFindPasswordVerificationCode";
    String FIND_PASSWORD = "findPassword";
    String GET_REGISTER_CODE = "getRegisterVerificationCode";
    String GET_BOUND_PHONE_ACCOUNTS = "getBoundPhoneAccountList";
    String GET_ANNOUNCEMENT = "getAnnouncement";
    String SEND_CODE_TO_PHONE = "sendCode2Phone";
    String REGISTER_BY_PHONE = "registerByPhone";
    String REGISTER_BY_ACCOUNT = "registerByAccount";
    String THIRD_PARTY_AUTO_LOGIN = "thirdPartyAutoLogin";
    String CHECK_VERSION_UPDATE = "checkVersionUpdate";
    String GET_LOGIN_TYPE = "getLoginType";
    String GET_REAL_NAME_STATE = "getRealNameVerifiedState";
    String LOGIN_REG_WITH_PHONE = "loginAndRegWithPhone";
    String LOGIN_REG_WITH_PHONE_CODE = "loginAndRegWithPhoneCode";
    String NPPA_REAL_NAME_VERIFY = "nppaRealNameVerify";
    String NPPA_REAL_NAME_QUERY = "nppaRealNameQuery";
    String NPPA_SUBMIT_ACTION = "nppaSubmitAction";

    /**
     * Receives the outcome of one operation. methodName is normally one of the names above;
     * MainHandlerUtil.postResult forwards whatever string it is given. data is the typed result.
     */
    void onResult(String methodName, T data);
}
