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
    public void initSdkWithCallback(Context context, ApiCallback callback) {
        String tag = "";

        executeTask(tag, new SafeCallable<RandomAccountBean>() {
            @Override
            public RandomAccountBean execute() throws Exception {

                return new PackageApi().getRandomAccount();
            }
        }, callback);
    }

    @Override
    public void bindWithContext(Context context, String mobile, String password, ApiCallback callback) {
        String tag = "";

        executeTask(tag, new SafeCallable<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> execute() throws Exception {
                return new UserApi().register(mobile, password);
            }
        }, callback);
    }

    @Override
    public void checkFourParams(String mobile, String authCode, String halfToken, String mPassword, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                return new AccountSecurityApi().resetPassword(mobile, authCode, halfToken, mPassword);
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
        executeTask("", request, callback);
    }

    @Override
    public <T> void checkWithContext(Context context, ApiCallback<T> callback) {
        String tag = "";
        executeTask(tag, new SafeCallable<PackageDetailBean>() {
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
    public void bindNameValueExtra(String first, String second, String third, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                return new PackageApi().forgetPassword(first, second, third);
            }
        }, callback);
    }

    public void register(Context context, String account, String password, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> execute() throws Exception {
               return new UserApi().loginByUid(account,password);
            }
        }, callback);
    }

    @Override
    public void refreshNameValue(String safeStr, String key, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean<HeartbeatEventBean>>() {
            @Override
            public BaseBean<HeartbeatEventBean> execute() throws Exception {
                return new UserApi().authRealName(safeStr, key);
            }
        }, callback);
    }

    @Override
    public void deleteNameValue(String name, String value, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                return new AccountSecurityApi().unbindPhone(name,value);
            }
        }, callback);
    }

    /**
     * 账号密码登录
     */
    @Override
    public void requestWithContext(Context context, String mobile, String password, ApiCallback callback) {
        String tag = "";

        executeTask(tag, new SafeCallable<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> execute() throws Exception {
                return new UserApi().loginByUsername(mobile, password);
            }
        }, callback);
    }

    /**
     * 发送验证码
     */
    public void requestWithParams(LoginType type, PhoneActionType actionType, String phoneNum, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                return new PackageApi().sendVerifyCode(type, actionType, phoneNum);
            }
        }, callback);
    }

    @Override
    public void requestNameValueFlag(String mobile, String pwd, boolean isHalfToken, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> execute() throws Exception {
                return new UserApi().loginByMobile(mobile, pwd, isHalfToken);
            }
        }, callback);
    }

    /**
     * 上报角色信息
     */
    @Override
    public void reportUserExtraData(YLUserExtraData extraData) {
        doRequest(new SafeCallable<Void>() {
            @Override
            public Void execute() throws Exception {
                new UserApi().submitRoleData(extraData);
                return null;
            }
        }, null);
    }

    /**
     * 绑定手机号
     */
    @Override
    public void requestNameValue(String mPassword, String key, ApiCallback callback) {
        doRequest(new SafeCallable<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                return new AccountSecurityApi().bindPhone(mPassword, key);
            }
        }, callback);
    }

    /**
     * 创建支付订单
     */
    public void createPayOrder(YLPayParams ylPayParams, ApiCallback callback) {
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
        if (request == null) {
            Log.w("IRequest must not be null");
            return;
        }

        ThreadPoolUtil2.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = request.execute();
                } catch (Exception e) {
                    Log.e("IConnector doRequest Exception");
                    e.printStackTrace();
                }
                if (callback != null) {
                    MainHandlerUtil.postResult(tag, result, callback);
                }
            }
        });
    }


}
