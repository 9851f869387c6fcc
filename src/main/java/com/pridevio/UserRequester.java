/*
 * Sends account requests through RequestManager and turns each reply into a call on the
 * PopupDialog callback, tagged by a task code. The codes are 0 for identity, register and
 * username-login success, -100 for a failed username login, 100 for a uid login with request code
 * 1, and 218 for a mobile login. setCallback must run before any reply arrives, because the
 * handlers call callback with no null check. Successful logins and registrations also save the
 * account through AccountManager. The methods that show progress cast the context to Activity, so
 * they need an Activity context.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;

public class UserRequester {

    public Context context;
    public PopupDialog callback;

    public UserRequester(Context context) {
        this.context = context;
    }

    public void setCallback(PopupDialog callback) {
        this.callback = callback;
    }

    public void verifyIdentity(final String realName, final String identifyCard) {
        // The cast needs an Activity context. Of these handlers, only onResult dismisses the
        // progress.
        YLManager.getInstance().showProgress((Activity) context);
        RequestManager.getInstance().authRealName(realName, identifyCard, new ResponseHandler<BaseBean<HeartbeatEventBean>>() {
            @Override
            public void onFail(BaseBean<HeartbeatEventBean> baseBean) {
                super.onFail(baseBean);
            }

            @Override
            public void onResult(String msg, BaseBean<HeartbeatEventBean> baseBean) {
                YLManager.getInstance().dismissProgress();
            }

            @Override
            public void onSuccess(BaseBean<HeartbeatEventBean> baseBean) {
                super.onSuccess(baseBean);
                UserBean userBean = YLManager.getInstance().getUserBean();
                UserBean.Auth auth = new UserBean.Auth();
                char[] realNameChar = realName.toCharArray();
                //脱敏处理
                for (int i = 1; i < realNameChar.length; i++) {
                    realNameChar[i] = '*';
                }
                String handledRealName = new String(realNameChar);
                auth.setRealname(handledRealName);
                char[] cards = identifyCard.toCharArray();
                // Keeps the first six and the last two characters. An 18-character number keeps
                // indices 0 to 5 and 16 to 17 and masks 10, and a number of eight or fewer
                // characters stays unchanged.
                for (int i = 6; i < cards.length - 2; i++) {
                    cards[i] = '*';
                }
                String handledIdentifyCard = new String(cards);
                auth.setCard(handledIdentifyCard);
                // Only the masked values go into the Auth object that is saved below.
                userBean.setAuth(auth);
                userBean.setIsauth(1);

                // The token from the reply replaces the user's token before the bean is saved, so
                // the stored copy carries the new token.
                HeartbeatEventBean result = baseBean.getResult();
                String token = result.getToken();
                userBean.setToken(token);

                AccountStore.saveUserBean(AppUtils2.getAppContext(), JsonUtils.toJson(userBean));
                int un_adult = result.getUn_adult();
                // A value of 1 starts the heartbeat. Any other value leaves it alone.
                if (un_adult == 1) {
                    HeartbeatManager.getInstance().sendHeartbeat();
                }
                // The dialog receives the whole reply under task 0, not the user bean.
                callback.onDialogResultData(0, baseBean);
            }
        });

    }


    public void register(final String accountName, final String password) {
        YLManager.getInstance().showProgress((Activity) context);
        // On success the user bean goes to the dialog first, and the account name and password are
        // saved after it.
        RequestManager.getInstance().register(context, accountName, password, new LoginResponseHandler<BaseBean<UserBean>>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // A null reply is ignored, and nothing is passed to the dialog.
                if (baseBean != null) {
                    UserBean userBean = (UserBean) baseBean.getResult();
                    RegistrationTracker.getInstance().reportRegistration("userRegister", userBean.getUid());

                    callback.onDialogResultData(0, userBean);
                    //保存注册成功后返回的结果到本地
                    AccountManager.getInstance(context)
                            .saveAccount(accountName, password);

                }
            }
        });
    }

    public void loginWithCallback(final String token, final String uid, final YJAPI.SDKCallBack sdkCallBack, final int requestCode) {
        RequestManager.getInstance().loginByUid(context, token, uid, new LoginResponseHandler<BaseBean<UserBean>>() {
            @Override
            public void onFail(BaseBean baseBean) {
                // On failure the account is switched on the current activity and the server
                // message is shown as a long toast. The callback is not called.
                YJAPI.getInstance().switchAccount(YLManager.getInstance().getActivity());
                Toast.makeText(YLManager.getInstance().getActivity(), baseBean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // Only requestCode 1 forwards the user bean to the dialog, as task 100.
                if (requestCode == 1) {
                    UserBean userBean = (UserBean) baseBean.getResult();
                    callback.onDialogResultData(100, userBean);
                }
            }
        });
    }

    public void login(final String accountName, final String password) {
        YLManager.getInstance().showProgress((Activity) context);
        RequestManager.getInstance().loginByUsername(context, accountName, password, new LoginResponseHandler<BaseBean<UserBean>>() {
            @Override
            public void onFail(BaseBean baseBean) {
                super.onFail(baseBean);
                // A failed username login still hands the dialog whatever user bean the reply
                // carries, under -100, provided the reply is not null.
                if (baseBean != null) {
                    UserBean userBean = (UserBean) baseBean.getResult();
                    callback.onDialogResultData(-100, userBean);
                }
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                if (baseBean != null) {
                    UserBean userBean = (UserBean) baseBean.getResult();

                    callback.onDialogResultData(0, userBean);

                    //保存登录成功后返回的结果到本地
                    AccountManager.getInstance(context)
                            .saveAccount(accountName, password);
                    // The password is also stored with the user's mobile number for phone login.
                    PrefsStore.savePhoneLoginData(userBean.getMobile(), password);

                    int isfst = userBean.getIsfst();
                    if (isfst == 1) {
                        //首次登录时上报注册
                        String uid = userBean.getUid();
                        RegistrationTracker.getInstance().reportRegistration("userRegister", uid);
                    }
                }
            }
        });
    }

    public void loginRemember(final String accountName, final String verifyCode, final boolean isVerifyType) {
        YLManager.getInstance().showProgress((Activity) context);
        RequestManager.getInstance().loginByMobile(accountName, verifyCode, isVerifyType, new LoginResponseHandler<BaseBean<UserBean>>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                if (baseBean != null) {
                    UserBean userBean = (UserBean) baseBean.getResult();
                    callback.onDialogResultData(218, userBean);
                    // isVerifyType decides what is saved as the password. true saves the password
                    // from the reply, and false saves verifyCode as given.
                    if (isVerifyType) {
                        //保存返回的结果到本地
                        AccountManager.getInstance(context)
                                .saveAccount(accountName, userBean.getPassword());
                    } else {
                        //保存返回的结果到本地
                        AccountManager.getInstance(context)
                                .saveAccount(accountName, verifyCode);
                    }

                    // The whole user bean is also stored under the account name.
                    PrefsStore.saveUserBean(accountName, userBean);
                }
            }
        });
    }


    /**
     * 上报游戏服务信息
     */
    public void uploadUserExtraData(YLUserExtraData extraData) {
        // Shows no progress and calls no callback, so the result of the report is not handed back.
        RequestManager.getInstance().reportUserExtraData(extraData);
    }
}
