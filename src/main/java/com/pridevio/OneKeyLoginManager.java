/*
 * Runs carrier one-key phone login and falls back to another login flow whenever it cannot finish.
 * initSdk must succeed first, because it sets the shared sdkInitialized flag. checkAndLogin then
 * stores the caller's fallback callback, checks for a cellular connection and runs the SDK
 * pre-login. On success it calls showAuthPage, which builds the auth page UI and asks the SDK for
 * a token. The token is exchanged with the server for a user, and that user is stored, reported to
 * the host callback and followed by the real-name dialog or the notice dialog. Every failure or
 * cancel path calls the same stored fallback callback.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;
import com.pridevio.sdk.utils.LogUtil;
import com.pridevio.sdk.utils.MappingDerUtil;

public class OneKeyLoginManager {

    /**
     * Set only by checkAndLogin. The failure, cancel and other-way paths in showAuthPage and
     * createAuthView all call it, so checkAndLogin must run before either of them.
     */
    public ResultCallback fallbackCallback;
    /**
     * Becomes true only in initSdk's success callback. While it is false, checkAndLogin skips
     * pre-login and falls back at once.
     */
    public boolean sdkInitialized = false;
    /**
     * Created eagerly when the class loads. getInstance always returns this one object, so the
     * flag and fallback callback are shared by all callers.
     */
    public static OneKeyLoginManager instance = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public final void showAuthPage(final Activity activity) {
        UIConfigBuild.Builder userInterfaceBuilder = new UIConfigBuild.Builder();
        // The custom view is created before the rest of the builder is configured so its logo view
        // can be looked up and filled. createAuthView also wires the return and other-way buttons
        // to the fallback.
        View customView = createAuthView(activity, MappingDerUtil.getResource(activity, "layout","xj_oauth_root_view"));

        userInterfaceBuilder.setAuthContentView(customView);
        ImageView logoImageView = (ImageView) customView.findViewById(MappingDerUtil.getResource(activity, "id","cmcc_ouath_image_logo"));
        // The logo image comes from the package details held by YLManager, so those details must
        // be loaded before this page is shown.
        ImageLoader.load(activity, logoImageView, YLManager.getInstance().packageDetailBean.getUi_logo());

        //状态栏
        userInterfaceBuilder.setStatusBar(Color.TRANSPARENT, false);
        //号码栏
        userInterfaceBuilder.setNumberColor(Color.parseColor("#FF57A9FF"));
        userInterfaceBuilder.setNumberSize(20, true);
        userInterfaceBuilder.setNumberOffsetX(0);
        userInterfaceBuilder.setNumberOffsetY(110);

        //登录按钮
        userInterfaceBuilder.setLoginBtnBg(MappingDerUtil.getResource(activity, "drawable","xj_phone_login_button_bg"));
        userInterfaceBuilder.setLoginBtnText("本机号码一键登录");
        userInterfaceBuilder.setLoginBtnTextSize(15);
        userInterfaceBuilder.setLoginBtnTextBold(false);
        userInterfaceBuilder.setLoginBtnWidth(200);
        userInterfaceBuilder.setLoginBtnHight(50);
        userInterfaceBuilder.setLoginBtnTextColor(Color.parseColor("#FF000000"));
        userInterfaceBuilder.setLogBtnOffsetY(150);
        userInterfaceBuilder.setLogBtnMarginLeft(50);

        //条款栏
        userInterfaceBuilder.setProtocolSelected(false);
        userInterfaceBuilder.setProtocol("隐私政策", YLManager.getInstance().getPackageDetailBean().getPrivacy());
        userInterfaceBuilder.setSecondProtocol("用户协议", YLManager.getInstance().getPackageDetailBean().getProtocol());
        userInterfaceBuilder.setPrivacyContentText("阅读并同意$$运营商条款$$ 、隐私政策、用户协议");
        userInterfaceBuilder.setPrivacyColor(Color.parseColor("#FF0085D0"), Color.parseColor("#FF666666"));
        userInterfaceBuilder.setPrivacyOffsetY(10);
        userInterfaceBuilder.setPrivacyOffsetY_B(15);
        userInterfaceBuilder.setPrivacyMarginLeft(50);
        userInterfaceBuilder.setPrivacyTextSize(12);
        userInterfaceBuilder.setClauseBaseColor(Color.parseColor("#FF666666"));
        userInterfaceBuilder.setClauseColor(Color.parseColor("#FF0085D0"));
        userInterfaceBuilder.setIsGravityCenter(false);
        userInterfaceBuilder.setCheckBoxLocation(1);
        userInterfaceBuilder.setCheckBoxImageWidth(15);
        userInterfaceBuilder.setCheckBoxImageheight(15);

        //设置隐私条款弹框
        userInterfaceBuilder.setPrivacyNavBgColor(Color.GREEN);
        userInterfaceBuilder.setPrivacyNavTextColor(Color.BLUE);
        userInterfaceBuilder.setPrivacyNavTextSize(15);

        //设置弹窗模式
        userInterfaceBuilder.setAuthPageWindowMode(true)
                .setAuthPageWindowWith(300)
                .setAuthPageWindowHight(320)
                .setAuthPageWindowOffsetX(0)
                .setAuthPageWindowOffsetY(0)
                .setAuthPageWindowThemeId(MappingDerUtil.getResource(activity, "style","xj_phone_login_Dialog"))
                .setAuthPageWindowBottom(0);

        //设置授权登录页面进场和出场动画
        userInterfaceBuilder.setAuthPageActIn("in_activity", "out_activity");
        userInterfaceBuilder.setAuthPageActOut("in_activity", "out_activity");
        //设置授权页面点击登录后自动销毁授权页
        userInterfaceBuilder.setAutoClosAuthPage(true);

        // Every setting has to be applied before build(). The resulting config is only used by the
        // login call below.
        UIConfigBuild userInterfaceConfig = userInterfaceBuilder.build();

        // Login is asynchronous: one of the two callbacks below reports the outcome, and nothing
        // is returned to the caller of showAuthPage.
        RichAuth.getInstance().login(activity, userInterfaceConfig, new TokenCallback() {
            /**
             * token获取失败
             * @param msg 错误日志
             */
            @Override
            public void onTokenFailureResult(String msg) {
                LogUtil.e("TokenFailure:%s", msg);
                Toast.makeText(activity, "获取手机号失败，跳转其他登录方式", Toast.LENGTH_SHORT).show();
                // After the toast, control returns to the caller's alternative login flow.
                fallbackCallback.onResult();
            }

            /**
             * token获取成功
             */
            @Override
            public void onTokenSuccessResult(String token, String accessCode) {
                // The carrier token and access code are exchanged on the server for an account.
                // The user counts as logged in only after onOperatorLoginSuccess runs.
                GamePresenter presenter = new GamePresenter();
                presenter.phoneNumberOperatorLogin(token, accessCode, new UserView() {
                    @Override
                    public void onOperatorLoginSuccess(UserBean userBean) {
                        // The user is saved and set on YLManager before the host callback fires,
                        // so stored account data is in place when the host receives the login.
                        AccountStore.saveUserBean(AppUtils2.getAppContext(), JsonUtils.toJson(userBean));
                        YLManager.getInstance().setUserBean(userBean);
                        // Code 0 marks success in the token handed to the host's sdkCallBack. The
                        // remaining fields are copied one by one from the server's user.
                        YJToken yjToken = new YJToken();
                        yjToken.setCode(0);
                        yjToken.setUserID(userBean.getUid());
                        yjToken.setUsername(userBean.getUsername());
                        yjToken.setSign(userBean.getSign());
                        yjToken.setZone(userBean.getZone());
                        YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);
                        // Example: isauth 0 with authtype 2 opens the real-name dialog, and its
                        // first argument is true because 2 != 1. With authtype 3, or with isauth
                        // other than 0, the else branch runs instead.
                        if (userBean.getIsauth() == 0 && YLManager.getInstance().packageDetailBean.getAuthtype() != 3) {
                            RealNameDialogFragment dialog = new RealNameDialogFragment();
                            dialog.setDialogArguments(
                                    YLManager.getInstance().packageDetailBean.getAuthtype() != 1,
                                    -1, false
                            );
                            dialog.showIn(YLManager.getInstance().getActivity());
                        } else {
                            // The else branch runs only when no real-name dialog is shown. The
                            // notice appears only when its state is exactly 1.
                            if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
                                AfterNoticeDialog afterNoticeDialog = new AfterNoticeDialog(YLManager.getInstance().getActivity());
                                afterNoticeDialog.show();
                            }

                        }
                        // An isfst of 1 triggers a toast and a registration report, whichever
                        // dialog branch ran above.
                        if (userBean.getIsfst() == 1) {
                            ToastUtils.toastShow(activity,"当前手机号暂无注册记录，已注册为新账号，如有疑问，请联系客服");
                            RegistrationTracker.getInstance().reportRegistration("phoneRegister",userBean.getUid());
                        }
                        // 保存账号密码/手机号
                        PrefsStore.saveOptionalAccount(userBean.getMobile(),userBean.getPassword());
                        // The mobile number and the server-side password are saved twice. The
                        // phone login data written here is what PhoneLoginView later reads back as
                        // its history list.
                        PrefsStore.savePhoneLoginData(userBean.getMobile(), userBean.getPassword());
                        // The floating view is shown last, after all user state has been stored.
                        YLManager.getInstance().showFloat();
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                        // A server-side failure shows the server's message and then falls back,
                        // the same way a token failure does.
                        fallbackCallback.onResult();
                    }
                });
            }
        });

    }

    /**
     * Must be called, and must succeed, before checkAndLogin can do anything other than fall back.
     * The result arrives asynchronously through the callback.
     */
    public void initSdk(Activity parent) {
        // Initialisation is attempted only with a non-empty appid. With an empty one,
        // sdkInitialized stays false and every checkAndLogin call falls back immediately.
        if (YLManager.getInstance().getPackageDetailBean().getRapid().getAppid().length() > 0) {
            RichAuth.getInstance().init(parent, YLManager.getInstance().getPackageDetailBean().getRapid().getAppid(), new InitCallback() {
                @Override
                public void onInitSuccess() {
                    sdkInitialized = true;
                }

                @Override
                public void onInitFailure(String msg) {
                    // Failure is only logged: sdkInitialized stays false and no retry is made
                    // here.
                    Log.e("XJ_SDK", "TXPhone InitFailure:" + msg, new Object[0]);
                }
            });
        }
    }

    /**
     * Entry point for one-key login. The callback is always called exactly once on any path that
     * does not reach the auth page, and it may be called later from the auth page itself.
     */
    public void checkAndLogin(final Activity activity, final ResultCallback callback) {
        // Stored before any branch so that the auth page callbacks, which run later, reach the
        // same callback.
        this.fallbackCallback = callback;

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // An active cellular connection is required. No active network, or any type other than
        // TYPE_MOBILE such as Wi-Fi, goes straight to the fallback.
        if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            callback.onResult();
            return;
        }
        // The auth page is shown only from the pre-login success callback, never directly from
        // here.
        if (sdkInitialized) {
            RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
                /**
                 * 预登录成功，显示授权页面
                 */
                @Override
                public void onPreLoginSuccess() {
                    //sdk预登录成功，接下来调用拉起授权页的方法
                    showAuthPage(activity);
                }

                /**
                 * 预登录失败，不显示授权页
                 * @param msg 错误日志
                 */
                @Override
                public void onPreLoginFailure(String msg) {
                    LogUtil.e("Phone error:%s", msg);
                    callback.onResult();
                }
            });
        } else {
            // The SDK has not reported a successful init, so the fallback runs without contacting
            // it.
            callback.onResult();
        }
    }

    /**
     * 创建授权页默认控件
     */
    public final View createAuthView(Activity activity, int layoutId) {
        // The wrapper only serves as the inflation parent, so the layout's root attributes resolve
        // to RelativeLayout parameters. Because attachToRoot is false, the wrapper is dropped and
        // authRootView is returned.
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout authRootView = (RelativeLayout) inflater.inflate(layoutId, relativeLayout, false);

        // The return button closes the SDK's auth page first and then hands control to the
        // fallback login.
        ImageView returnImageView = (ImageView) authRootView.findViewById(MappingDerUtil.getResource(activity, "id","cmcc_ouath_navi_return"));
        returnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                RichAuth.getInstance().closeOauthPage();
                fallbackCallback.onResult();
            }
        });
        TextView stateTextView = (TextView) authRootView.findViewById(MappingDerUtil.getResource(activity, "id","cmcc_ouath_state_text"));
        // Operator codes "1", "2" and "3" each pick a provider line. Any other non-null value
        // leaves the text defined in the layout.
        String operator = RichAuth.getInstance().getOperatorType(activity);
        switch (operator) {
            case "1":
                stateTextView.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                stateTextView.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                stateTextView.setText("手机认证服务由中国电信提供");
                break;
        }
        // Behaves like the return button: close the auth page, then fall back.
        authRootView.findViewById(MappingDerUtil.getResource(activity, "id","cmcc_ouath_other_way")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                RichAuth.getInstance().closeOauthPage();
                fallbackCallback.onResult();
            }
        });

        return authRootView;
    }

}
