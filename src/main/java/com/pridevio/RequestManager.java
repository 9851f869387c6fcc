/*
 * Runs the SDK's network calls off the calling thread. Each public method wraps one API call
 * (user, package, account-security or pay) in a SafeCallable and hands it to executeTask.
 * executeTask runs the call on RequestThreadPool and posts the result back through
 * MainHandlerUtil. Every call shown uses an empty tag, either directly or through doRequest.
 * Exceptions thrown by an API call are caught, logged and replaced by a null result, so callbacks
 * must treat null as failure. A null callback makes a call fire-and-forget. Access goes through
 * the lazily created singleton from getInstance.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;

public class RequestManager implements ApiClient2 {
    public static RequestManager instance;

    public static RequestManager getInstance() {
        // The lock is taken on every call, not only the first, so threads racing on the first call
        // still share one instance.
        synchronized (RequestManager.class) {
            if (instance == null) {
                instance = new RequestManager();
            }
        }
        return instance;
    }

    /**
     * 获取随机账户信息.
     */
    @Override
    public void getRandomAccount(Context context, ApiCallback callback) {
        // The context parameter is not used; a new PackageApi is created for each call, inside the
        // worker task.
        executeTask("", new SafeCallable<RandomAccountBean>() {
            @Override
            public RandomAccountBean execute() throws Exception {

                return new PackageApi().getRandomAccount();
            }
        }, callback);
    }

    @Override
    public void register(Context context, String username, String password, ApiCallback callback) {
        executeTask("", new SafeCallable<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> execute() throws Exception {
                // username and password are captured by the anonymous class, so they must stay
                // effectively final.
                return new UserApi().register(username, password);
            }
        }, callback);
    }

    @Override
    public void resetPassword(String uid, String oldPassword, String newPassword, String token, ApiCallback callback) {
        // Goes through doRequest, which is executeTask with an empty tag.
        doRequest(new SafeCallable<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                return new AccountSecurityApi().resetPassword(uid, oldPassword, newPassword, token);
            }
        }, callback);
    }


    /**
     * 以空标签执行请求
     *
     * @param request  请求回调
     * @param callback 结果
     * @param <T>
     */
    public <T> void doRequest(SafeCallable<T> request, ApiCallback callback) {
        // Behaviour for a null request or null callback is exactly that of executeTask.
        executeTask("", request, callback);
    }

    @Override
    public <T> void getPackageDetail(Context context, ApiCallback<T> callback) {
        // The channel is read inside the task, so AppUtils2.getChannel runs on the worker thread
        // together with the API call, using the captured context.
        executeTask("", new SafeCallable<PackageDetailBean>() {
                    @Override
                    public PackageDetailBean execute() throws Exception {
                        // 获取当前渠道号
                        String channel = AppUtils2.getChannel(SdkConstants2.GAME_ID_KEY);
                        // 调用接口
                        return new PackageApi().getPackageDetail(context, channel);
                    }
                }
                , callback
        );
    }

    @Override
    public void forgetPassword(String username, String password, String verifyCode, ApiCallback callback) {
        // The raw BaseBean reaches the callback unchanged, or null if the API threw.
        doRequest(new SafeCallable<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                return new PackageApi().forgetPassword(username, password, verifyCode);
            }
        }, callback);
    }

    /**
     * Unlike most neighbours this is not an interface override; context is unused, and token is
     * passed before uid.
     */
    public void loginByUid(Context context, String token, String uid, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> execute() throws Exception {
               return new UserApi().loginByUid(token,uid);
            }
        }, callback);
    }

    @Override
    public void authRealName(String realName, String idCard, ApiCallback callback) {
        // The response is typed BaseBean<HeartbeatEventBean>, the same type HeartbeatTypeToken
        // describes, not a user bean.
        doRequest(new SafeCallable<BaseBean<HeartbeatEventBean>>() {
            @Override
            public BaseBean<HeartbeatEventBean> execute() throws Exception {
                return new UserApi().authRealName(realName, idCard);
            }
        }, callback);
    }

    @Override
    public void unbindPhone(String phoneNumber, String verificationCode, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                return new AccountSecurityApi().unbindPhone(phoneNumber,verificationCode);
            }
        }, callback);
    }

    /**
     * 账号密码登录
     */
    @Override
    public void loginByUsername(Context context, String username, String password, ApiCallback callback) {
        // Calls executeTask directly with an empty tag, which is equivalent to doRequest.
        executeTask("", new SafeCallable<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> execute() throws Exception {
                return new UserApi().loginByUsername(username, password);
            }
        }, callback);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(LoginType type, PhoneActionType actionType, String phoneNum, ApiCallback callback) {
        // type, actionType and phoneNum are passed through unchanged to PackageApi.sendVerifyCode.
        doRequest(new SafeCallable<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                return new PackageApi().sendVerifyCode(type, actionType, phoneNum);
            }
        }, callback);
    }

    @Override
    public void loginByMobile(String mobile, String verifyCode, boolean isVerifyType, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> execute() throws Exception {
                return new UserApi().loginByMobile(mobile, verifyCode, isVerifyType);
            }
        }, callback);
    }

    /**
     * 上报角色信息
     */
    @Override
    public void reportUserExtraData(YLUserExtraData extraData) {
        // With a null callback the result is never posted, so failures show up only in the log.
        doRequest(new SafeCallable<Void>() {
            @Override
            public Void execute() throws Exception {
                new UserApi().submitRoleData(extraData);
                // A Void task has to return null explicitly.
                return null;
            }
        }, null);
    }

    /**
     * 绑定手机号
     */
    @Override
    public void bindPhone(String phoneNumber, String verificationCode, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                return new AccountSecurityApi().bindPhone(phoneNumber, verificationCode);
            }
        }, callback);
    }

    /**
     * 创建支付订单
     */
    public void createPayOrder(YLPayParams ylPayParams, ApiCallback callback) {
        // Not an interface override; the callback receives BaseBean<PayBean>, or null on error.
        // queryPayResult follows the same pattern with PayResultBean.
        doRequest(new SafeCallable<BaseBean<PayBean>>() {
            @Override
            public BaseBean<PayBean> execute() throws Exception {
                return new PayApi().createOrder(ylPayParams);
            }
        }, callback);
    }



    /**
     * 查询支付订单状态
     */
    public void queryPayResult(PayBean payBean, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean<PayResultBean>>() {
            @Override
            public BaseBean<PayResultBean> execute() throws Exception {
              return new PayApi().queryOrder(payBean);
            }
        }, callback);
    }

    @Override
    public void requestWithFlag(ApiCallback callback, int flag) {

    }

    @Override
    public void initSdk(Context context) {

    }

    @Override
    public <T extends BaseBean> void requestWithSixParams(int flag, String type, String model, String deviceId, String timestamp, String signature, ApiCallback<T> callback) {

    }

    @Override
    public void requestWithContextFour(Context context, String account, String password, String mobile, String email, ApiCallback callback) {

    }

    @Override
    public void bindWithCallback(Context context, ApiCallback callback) {

    }

    @Override
    public void deleteWithContext(Context context, ApiCallback callback) {

    }

    @Override
    public void checkNameValue(String name, String value, ApiCallback callback) {

    }

    @Override
    public void checkByName(String name, ApiCallback callback) {

    }

    @Override
    public void deleteDefault(ApiCallback callback) {

    }

    @Override
    public void checkDefault(ApiCallback callback) {

    }

    @Override
    public void deleteByName(String name, ApiCallback callback) {

    }

    @Override
    public void bindByName(String name, ApiCallback callback) {

    }

    @Override
    public void deleteFourParams(String name, String value, String additionalParam, String operation, ApiCallback callback) {

    }

    @Override
    public void refreshDefault(ApiCallback callback) {

    }

    @Override
    public void queryDefault(ApiCallback callback) {

    }

    @Override
    public void refreshByName(String name, ApiCallback callback) {

    }

    @Override
    public void loadNameValue(String id, String filePath, ApiCallback callback) {

    }

    @Override
    public void loadByName(String name, ApiCallback callback) {

    }

    @Override
    public void queryByName(String name, ApiCallback callback) {

    }

    @Override
    public void queryNameValue(String name, String value, ApiCallback callback) {

    }

    @Override
    public void bindDefault(ApiCallback callback) {

    }

    @Override
    public void bindNameValue(String name, String value, ApiCallback callback) {

    }

    @Override
    public void bindFourParams(String name, String value, String additionalParam, String operation, ApiCallback callback) {

    }

    @Override
    public void requestTypeAsync(int type, ApiCallback callback) {

    }

    @Override
    public void submitDefault(ApiCallback callback) {

    }

    @Override
    public void requestByTypeWithParams(int type, String param1, String param2, ApiCallback callback) {

    }

    @Override
    public void setStringValue(String key, String value) {

    }

    @Override
    public void loadDefault(ApiCallback callback) {

    }

    @Override
    public void submitByName(String name, ApiCallback callback) {

    }

    @Override
    public void requestNameValueType(String name, String value, int type, ApiCallback callback) {

    }

    @Override
    public void fetchDefault(ApiCallback callback) {

    }

    @Override
    public void uploadDefault(ApiCallback callback) {

    }

    @Override
    public void fetchByName(String name, ApiCallback callback) {

    }

    @Override
    public void uploadByName(String name, ApiCallback callback) {

    }

    @Override
    public void requestByType(int type, ApiCallback callback) {

    }

    @Override
    public void cancelDefault(ApiCallback callback) {

    }

    @Override
    public void requestDefault(ApiCallback callback) {

    }

    @Override
    public void requestNameValueExtra(String name, String value, String details, ApiCallback callback) {

    }

    @Override
    public void requestByName(String name, ApiCallback callback) {

    }

    @Override
    public void requestFourParams(String phoneNumber, String loginType, String code, String userInfo, ApiCallback callback) {

    }

    @Override
    public void requestByNameAndType(String name, int type, ApiCallback callback) {

    }

    /**
     * 执行任务并处理回调
     *
     * @param tag      标签
     * @param request  请求的可调用对象
     * @param callback 结果回调
     * @param <T>      返回结果类型
     */
    @Override
    public <T> void executeTask(final String tag, final SafeCallable<T> request, final ApiCallback callback) {
        // A null request is dropped with a warning, and the callback is never called.
        if (request == null) {
            Log.w("IRequest must not be null");
            return;
        }

        // execute() runs on RequestThreadPool; only the posted result comes back through
        // MainHandlerUtil.
        RequestThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null when execute() throws, so to the callback a failure looks the same as
                // a legitimately null result.
                T result = null;
                try {
                    result = request.execute();
                } catch (Exception e) {
                    // All exceptions are swallowed here; only a generic message and the stack
                    // trace are logged.
                    Log.e("IConnector doRequest Exception");
                    e.printStackTrace();
                }
                // Checked after the work, so a null callback still lets the request run.
                if (callback != null) {
                    // For example, a loginByUsername whose API call throws posts the empty tag, a
                    // null result and its callback.
                    MainHandlerUtil.postResult(tag, result, callback);
                }
            }
        });
    }


}
