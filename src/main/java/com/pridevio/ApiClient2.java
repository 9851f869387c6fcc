/*
 * Declares the SDK client operations: initialisation, random-account, username and mobile login,
 * registration, phone bind and unbind, password change and recovery, real-name authentication,
 * package detail, and many generically named request, bind, check, delete, query, load, submit,
 * fetch and upload variants. Nearly every operation returns void and takes an ApiCallback, so
 * results arrive asynchronously through onResult rather than as return values. SafeCallable lets
 * work that may throw be handed to executeTask together with the name its result is reported
 * under.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.BaseBean;

public interface ApiClient2 {

    /**
     * Like Callable, execute may throw any exception, so a task passed to executeTask does not
     * have to catch its own checked errors.
     */
    public static interface SafeCallable<T> {
        T execute() throws Exception;
    }

    /**
     * The int requestType selects the request. This method and requestTypeAsync, requestWithFlag
     * and requestByNameAndType differ only in which extra key, name or flag accompanies that code.
     */
    void requestByType(int requestType,ApiCallback passerCallback);
    void requestByTypeWithParams(int requestType,String key,String param,ApiCallback passerCallback);
    <T extends BaseBean> void requestWithSixParams(int requestType,String type,String loginToken,String extraParam,String realName,String idNumber,ApiCallback<T> passerCallback);
    /**
     * The only member that takes nothing but a Context, with no callback attached.
     */
    void initSdk(Context context);
    void getRandomAccount(Context context, ApiCallback passerCallback);
    void loginByUsername(Context requestContext,String username,String password,ApiCallback passerCallback);
    void requestWithContextFour(Context requestContext,String paramOne,String paramTwo,String paramThree,String paramFour,ApiCallback passerCallback);
    /**
     * Takes the game-side extra data object and reports through no callback, so its caller gets no
     * result.
     */
    void reportUserExtraData(YLUserExtraData userExtraData);
    void requestDefault(ApiCallback passerCallback);
    void requestWithFlag(ApiCallback passerCallback,int requestFlag);
    void requestByNameAndType(String requestName,int requestType,ApiCallback passerCallback);
    <T> void executeTask(String methodName,SafeCallable<T> callable,ApiCallback autoLoginPasser);
    void requestByName(String tokenLogin,ApiCallback passerCallback);
    /**
     * The parameters mirror onResult's (methodName, data) pair, but data here is a plain String
     * and no callback is involved.
     */
    void setStringValue(String methodName, String data);
    void requestNameValueType(String paramOne,String paramTwo, int flag,ApiCallback passerCallback);
    void bindPhone(String phoneNumber, String verificationCode,ApiCallback passerCallback);
    void requestNameValueExtra(String paramOne,String paramTwo,String paramThree,ApiCallback passerCallback);
    void requestFourParams(String paramOne,String paramTwo,String paramThree,String paramFour,ApiCallback passerCallback);
    /**
     * isVerifyType is a boolean passed alongside the mobile number and verification code.
     */
    void loginByMobile(String mobile,String verifyCode,boolean isVerifyType,ApiCallback passerCallback);
    void requestTypeAsync(int requestType,ApiCallback passerCallback);
    void bindWithCallback(Context bindContext,ApiCallback bindCallback);
    void register(Context bindContext,String username,String password,ApiCallback bindCallback);
    void bindNameValue(String key, String value,ApiCallback bindCallback);
    void bindByName(String bindName,ApiCallback bindCallback);
    void bindDefault(ApiCallback bindCallback);
    void forgetPassword(String username,String password,String verifyCode,ApiCallback bindCallback);
    void bindFourParams(String bindName,String bindToken,String callbackUrl,String method,ApiCallback bindCallback);
    <T> void getPackageDetail(Context requestContext,ApiCallback<T> logCallback);
    void checkDefault(ApiCallback logCallback);
    void checkByName(String checkName,ApiCallback logCallback);
    void checkNameValue(String name,String token,ApiCallback logCallback);
    /**
     * Carries both the old and new password together with the uid and a token.
     */
    void resetPassword(String uid,String oldPassword,String newPassword,String token,ApiCallback logCallback);
    void deleteWithContext(Context requestContext,ApiCallback logCallback);
    void deleteDefault(ApiCallback logCallback);
    void deleteByName(String type,ApiCallback logCallback);
    void unbindPhone(String phoneNumber,String verificationCode,ApiCallback logCallback);
    void deleteFourParams(String type,String version,String type1,String extra,ApiCallback logCallback);
    void refreshDefault(ApiCallback logCallback);
    void refreshByName(String type,ApiCallback logCallback);
    /**
     * Takes a name and an id-card number, the same pair requestWithSixParams carries.
     */
    void authRealName(String realName,String idCard,ApiCallback logCallback);
    void queryDefault(ApiCallback logCallback);
    void queryByName(String sdkLogin,ApiCallback logCallback);
    void queryNameValue(String version,String type,ApiCallback logCallback);
    void loadDefault(ApiCallback logCallback);
    void loadByName(String submit,ApiCallback logCallback);
    void loadNameValue(String type,String version,ApiCallback logCallback);
    void submitDefault(ApiCallback logCallback);
    void submitByName(String sdkLogin,ApiCallback logCallback);
    void fetchDefault(ApiCallback logCallback);
    void fetchByName(String type,ApiCallback logCallback);
    void uploadDefault(ApiCallback logCallback);
    void uploadByName(String version,ApiCallback passerCallback);
    void cancelDefault(ApiCallback logCallback);
}
