/*
 * Phone-number login dialog that signs in with either a password or an SMS code, layered on
 * RegisterByPhoneDialog's phone field, mode flag and submit handling. The constructor loads the
 * saved phone logins from PrefsStore into a newest-first list. show uses that list to prefill the
 * fields, and the adapter uses it to fill a dropdown of past accounts. Clicks are dispatched in
 * onClick, and submits go through onRegister to UserRequester. Results come back through
 * onDialogResultData as code 218 for a login, where the credentials are saved, or 219 for a code
 * request. Other buttons dismiss this dialog and open the account login, account register or
 * password-reset dialogs.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.AccountInfo;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.utils.MappingDerUtil;
import com.pridevio.sdk.utils.ThreadPoolUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class PhoneLoginView extends RegisterByPhoneDialog {
    public View passwordLayout;
    public View phoneCodeLayout;
    public View accountLoginBtn;
    public View accountRegisterBtn;
    public TextView loginTypeText;
    public TextView forgetPasswordText;
    public View historyToggle;
    public CheckBox showPwdCheckBox;
    public EditText passwordEdit;
    public RelativeLayout showPwdLayout;
    public ImageView deletePwdIcon;

    /**
     * Newest entry first. loadAccountHistory replaces the whole list, and the adapter reads this
     * field on every call, so a reload followed by notifyDataSetChanged is enough to refresh the
     * dropdown.
     */
    public LinkedList<AccountInfo> accountHistory;
    public PopupWindow historyPopup;
    public ListView historyList;
    public AccountHistoryAdapter historyAdapter;
    /**
     * Never null once the constructor has run. It holds the newest saved account, or a fresh empty
     * AccountInfo when there is none.
     */
    public AccountInfo lastAccount;
    public ImageView dropdownArrow;
    /**
     * True while the popup is open and for 100 ms after it is dismissed. While it is true,
     * showHistoryPopup does nothing.
     */
    public boolean historyShowing = false;

    public Context context2;
    public String inputPassword;
    public View footerView;

    public PhoneLoginView(Activity activity) {
        super(activity);
        // The constructor loads history at once, so accountHistory and lastAccount exist before
        // show or showWithAccount reads them.
        this.context2=activity;
        loadAccountHistory();
    }

    /**
     * Opens the saved-account dropdown under the phone field. It returns without showing anything
     * while the popup is open, or when there is no history.
     */
    private void showHistoryPopup() {
        if (historyShowing) {
            return;
        }
        if (accountHistory==null||accountHistory.size()< 1) return;
        // The list, adapter and popup are each built once and reused afterwards. Later calls only
        // refresh the arrow icon and show the popup again.
        if (historyPopup == null) {
            if (historyAdapter == null) {
                historyAdapter = new AccountHistoryAdapter();
                historyList = new ListView(getActivity());
                historyList.setDivider(null);
                historyList.setDividerHeight(0);
                historyList.setCacheColorHint(Color.TRANSPARENT);
                historyList.setBackgroundResource(MappingDerUtil.getResource(context, "drawable","xj_login_history_popup_bg"));
                // Converts 35 dp into pixels for the divider inset passed to LineDrawable. For
                // example, at a density of 2.0 this gives 70 px.
                int insetPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 35.0f,
                        context.getResources().getDisplayMetrics()
                );
                // Replaces the null divider set a few lines above, while the zero divider height
                // set there is kept.
                historyList.setDivider(new LineDrawable(Color.parseColor("#ABABAB"), insetPx));
                historyList.setAdapter(historyAdapter);
            }
            // The popup's width is taken from the phone field's width the first time the popup is
            // built, and it is not updated afterwards.
            historyPopup = new PopupWindow(historyList, phoneInput.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            historyPopup.setOutsideTouchable(true);
            historyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the flag 100 ms after dismissal means a tap on the toggle that
                    // arrives in that window is ignored. This covers the same touch that closed
                    // the outside-touchable popup, so it does not reopen it at once.
                    ThreadPoolUtil.schedule(new Runnable() {
                        @Override
                        public void run() {
                            historyShowing = false;
                        }
                    }, 100, TimeUnit.MILLISECONDS);
                    // Restores the closed-state arrow. Opening the popup uses a different mipmap
                    // resource for the open state.
                    dropdownArrow.setBackgroundResource(getDrawableId("yj_icon_login_dropdown"));
                }

            });
        }
        // The flag is set before showing so that a repeated click cannot open a second popup.
        historyShowing = true;
        dropdownArrow.setBackgroundResource(MappingDerUtil.getResource(context, "mipmap","xj_icon_login_pull_up_down"));
        historyPopup.showAsDropDown(phoneInput);
    }

    /**
     * Binds accountHistory entries to rows. Each row fills the phone and password fields when its
     * account text is tapped, and deletes the saved entry when its delete icon is tapped.
     */
    public class AccountHistoryAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        @Override
        public int getCount() {
            // Reads the current list on every call, so a list replaced by loadAccountHistory is
            // picked up on the next notifyDataSetChanged.
            return accountHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        public class ViewHolder {
            public ImageView deleteIcon;
            public TextView accountText;

            /**
             * The row, its text and its delete icon all take the row position as their view id.
             */
            public void setIds(int position) {
                accountText.setId(position);
                deleteIcon.setId(position);
            }
        }

        AccountHistoryAdapter() {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Name and password are captured when the row is bound, so the click handlers below
            // act on the account shown at that moment.
            final String name = accountHistory.get(position).getName();
            final String password = accountHistory.get(position).getPassword();
            ViewHolder holder;

            // Recycled rows reuse the ViewHolder stored in their tag, and only new rows are
            // inflated and looked up.
            if (convertView == null) {
                convertView = inflater.inflate(
                        getLayoutId("yj_login_history_popup"), null);
                holder = new ViewHolder();
                holder.accountText = (TextView) convertView.findViewById(getViewId("gr_history_account"));
                holder.deleteIcon=(ImageView) convertView.findViewById(getViewId("iv_xj_account_deletion"));
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();

            if (holder != null) {
                // Because rows are recycled, the id, text and listeners are reset on every bind,
                // so a reused view never keeps an earlier row's data.
                convertView.setId(position);
                holder.setIds(position);
                holder.accountText.setText(name);
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before removal, so its list is not shown while
                        // the data behind it changes.
                        historyPopup.dismiss();
                        new HistoryAccountRemover(getActivity()).remove(name, new MethodPasserCallback() {
                            @Override
                            public void onPass() {
                                // After removal, the list is reloaded and the fields are filled
                                // with the newest remaining account. If none is left, lastAccount
                                // is a fresh AccountInfo.
                                loadAccountHistory();
                                historyAdapter.notifyDataSetChanged();
                                loadAccountHistory();
                                phoneInput.setText(lastAccount.getName());
                                passwordEdit.setText(lastAccount.getPassword());
                            }
                        });
                    }
                });
                holder.accountText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Selecting an account closes the popup and copies its saved name and
                        // password into the input fields.
                        historyPopup.dismiss();
                        phoneInput.setText(name);
                        phoneInput.clearFocus();
                        passwordEdit.setText(password);
                        passwordEdit.clearFocus();
                        historyAdapter.notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }
    }
    /**
     * Rebuilds accountHistory and lastAccount from PrefsStore phone login data. It is called at
     * construction and after each deletion.
     */
    public final void loadAccountHistory() {
        accountHistory = new LinkedList<>();
        LinkedHashMap<String, String> phoneLogins = PrefsStore.getPhoneLoginData();
        for (String name : phoneLogins.keySet()) {
            AccountInfo info = new AccountInfo();
            info.setName(name);
            info.setPassword(phoneLogins.get(name));
            accountHistory.add(info);
        }
        // The map's iteration order is reversed so that its last entry comes first. For example,
        // entries A, B, C become the list C, B, A, and lastAccount becomes C.
        Collections.reverse(accountHistory);
        if (accountHistory.size()>0) {
            lastAccount = accountHistory.get(0);
        } else {
            lastAccount = new AccountInfo();
        }

    }

    /**
     * Handles result codes after the superclass has handled them. Code 218 carries a UserBean from
     * login, code 219 carries a BaseBean from a code request, and every other code is ignored
     * here.
     */
    @Override
    public void onDialogResultData(int result, Object data) {
        super.onDialogResultData(result, data);
        switch (result) {
            // 处理登录成功的结果
            case 218:
                // 密码登录，手机号验证登录成功
                onAccountResult(data, phoneInput.getText().toString(), "");
                // For code 218, data must be a UserBean, or this cast throws.
                UserBean userBean = (UserBean)data;
                if(userBean.getIsfst()==1){
                    ToastUtils.toastShow(getActivity(),"当前手机号暂无注册记录，已注册为新账号，如有疑问，请联系客服");
                    RegistrationTracker.getInstance().reportRegistration("phoneRegister",userBean.getUid());
                }
                // In code-login mode, the password the server returned is saved. In password mode,
                // the typed password is saved, keyed by the trimmed phone number.
                if(isCodeLogin){
                    PrefsStore.savePhoneLoginData(phoneInput.getText().toString().trim(), userBean.getPassword());
                }else{
                    PrefsStore.savePhoneLoginData(phoneInput.getText().toString().trim(), passwordEdit.getText().toString().trim());
                }
                break;
            case 219:
                //验证码请求结果
                BaseBean resultBean = (BaseBean) data;
                // A null bean, or any code other than CODE_OK, re-enables the code button instead
                // of disabling it.
                if (resultBean != null && resultBean.getCode() == ResultCodes.CODE_OK) {
                    ToastUtils.toastShow(getContext(), "验证码已发送");
                    toggleCodeButton(false);
                } else {
                    toggleCodeButton(true);
                }
                break;
        }
    }

    @Override
    public void bindViewsExtra(View root) {
        super.bindViewsExtra(root);
        setTitleText(getStringId("hx_phone_login"));
        accountLoginBtn = root.findViewById(getViewId("gr_account_login"));
        accountRegisterBtn = root.findViewById(getViewId("gr_account_reg"));
        accountLoginBtn.setOnClickListener(this);
        accountRegisterBtn.setOnClickListener(this);

        phoneCodeLayout = root.findViewById(getViewId("rl_phone_code_layout"));
        passwordLayout = root.findViewById(getViewId("rl_phone_password_layout"));

        passwordEdit = (EditText) root.findViewById(getViewId("yj_et_phone_password"));
        // The delete icon shows only when the password field gains focus while it already holds
        // text, and it hides whenever focus leaves.
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (passwordEdit.getText().length() > 0) {
                        deletePwdIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    deletePwdIcon.setVisibility(View.GONE);
                }
            }
        });

        loginTypeText = (TextView) root.findViewById(getViewId("tv_phone_login_type"));
        loginTypeText.setOnClickListener(this);

        forgetPasswordText = (TextView) root.findViewById(getViewId("gr_login_forget_password"));
        forgetPasswordText.setOnClickListener(this);

        historyToggle = root.findViewById(getViewId("gr_phone_login_more"));
        historyToggle.setOnClickListener(this);

        dropdownArrow = (ImageView) root.findViewById(getViewId("iv_phone_login_dropdown_arrow"));

        showPwdCheckBox = (CheckBox) root.findViewById(getViewId("cb_xj_phone_show_pwd"));
        // The initial input type follows the checkbox's current state, so the visible and hidden
        // password modes match before any toggle.
        if (showPwdCheckBox != null) {
            if(showPwdCheckBox.isChecked()){
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示明文
            }else{
                passwordEdit.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));//显示密文
            }
                // Every later check change switches the field between plain and masked password
                // input.
                showPwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示明文
                    } else {
                        passwordEdit.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));//显示密文
                    }
                }
            });

        }

        deletePwdIcon = (ImageView) root.findViewById(getViewId("iv_xj_phone_del_password"));
        deletePwdIcon.setOnClickListener(this);
        showPwdLayout = (RelativeLayout) root.findViewById(getViewId("rl_xj_phone_password_show_layout"));
        // Tapping anywhere on the surrounding layout toggles the checkbox through performClick,
        // which also fires the listener above.
        showPwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPwdCheckBox.performClick();
            }
        });
        footerView = root.findViewById(getViewId("yj_phone_login_footer"));
    }
    /**
     * Shows the dialog with the given credentials instead of lastAccount. It calls super.show(),
     * so the prefill and footer hiding done in this class's show are skipped.
     */
    public void showWithAccount(String phoneNumber, String password){
        super.show();
        if (accountHistory.size() < 1) {
            historyToggle.setVisibility(View.GONE);
        }else{
            historyToggle.setVisibility(View.VISIBLE);
        }
            if(YLManager.getInstance().isHideAccountRegistration)accountRegisterBtn.setVisibility(View.GONE);
            if(YLManager.getInstance().isHideAccountLogin)accountLoginBtn.setVisibility(View.GONE);
        //手动触发登录类型切换
        loginTypeText.performClick();
        // performClick on loginTypeText above goes through onClick and flips isCodeLogin once, so
        // the final mode is the opposite of the one before the call. The fields are filled after
        // the switch.
        phoneInput.setText(phoneNumber);
        passwordEdit.setText(password);
    }

    @Override
    public int getLayoutId() {
        return getLayoutId("yl_login_by_phone");

    }

    /**
     * The superclass handles the click first. The branches below then react to this dialog's own
     * buttons.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 切换到账号登录/注册页面
        if (v == accountLoginBtn) {
            dismiss();
            LoginDialog loginDialog = LoginDialog.getInstance(getActivity());
            loginDialog.setCancelableFlag(false);
            loginDialog.show();
        } else if (v == accountRegisterBtn) {
            dismiss();
            RegisterByAccountDialog registerDialog = RegisterByAccountDialog.getInstance(getActivity());
            registerDialog.setCancelableFlag(false);
            registerDialog.show();

            // 切换登录类型，验证码登录/密码登录
        } else if (v == loginTypeText) {
            // Example: with isCodeLogin true, a click switches to password mode. The password
            // layout is shown, the code layout is hidden, and the button text offers code login as
            // the way back.
            if (isCodeLogin) {
                isCodeLogin = false;
                loginTypeText.setText(MappingDerUtil.getResource(context2,"string","xj_phone_code_login"));
                passwordLayout.setVisibility(View.VISIBLE);
                phoneCodeLayout.setVisibility(View.GONE);
            } else {
                isCodeLogin = true;
                loginTypeText.setText(MappingDerUtil.getResource(context2,"string","xj_phone_password_login"));
                passwordLayout.setVisibility(View.GONE);
                phoneCodeLayout.setVisibility(View.VISIBLE);
            }
            // 找回密码
        } else if (v == forgetPasswordText) {
            dismiss();
            new ForgetPasswordDialog(getActivity()).showWithMode(ForgetPasswordDialog.MODE_RESET);
        } else if (v == historyToggle) {
            showHistoryPopup();
        } else if (v == registerButton) {
            // The submit button only records the trimmed password here, and only in password mode.
            // In code mode, inputPassword stays empty.
            inputPassword = "";
            if (passwordEdit.getText() != null&&!isCodeLogin) {
                inputPassword = passwordEdit.getText().toString().trim();
            }
            //清除密码
        } else if (v == deletePwdIcon) {
            // Clears the password and hides the icon. The focus listener shows the icon again only
            // on the next focus gain with text.
            passwordEdit.setText("");
            deletePwdIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 显示登录对话框
     */
    @Override
    public void show() {
        // Prefills the fields with the newest saved account. The history toggle is shown only when
        // at least one saved account exists.
        super.show();
        if (accountHistory.size() < 1) {
            historyToggle.setVisibility(View.GONE);
        }else{
            historyToggle.setVisibility(View.VISIBLE);
        }
        if(YLManager.getInstance().isHideAccountRegistration)accountRegisterBtn.setVisibility(View.GONE);
        if(YLManager.getInstance().isHideAccountLogin)accountLoginBtn.setVisibility(View.GONE);
        // The footer is hidden only when both account login and account registration are hidden.
        if(YLManager.getInstance().isHideAccountRegistration&&YLManager.getInstance().isHideAccountLogin)footerView.setVisibility(View.GONE);
        phoneInput.setText(lastAccount.getName());
        passwordEdit.setText(lastAccount.getPassword());
    }

    /**
     * <p>通过网络请求发送短信验证码到手机</p>
     *
     * @param phone 输入用户的手机号
     */
    @Override
    public void requestVerifyCode(final String phone) {
        //创建短信处理实例
        SmsLoginManager sms = new SmsLoginManager(getActivity());
        //设置回调监听
        sms.setListener(this);
        //调用发送至手机的接口
        sms.requestWithDialog(219, LoginType.MOBILE, PhoneActionType.LOGIN, phone);
    }

    /**
     * 提交后的手机号登录处理
     *
     * @param phone    用户手机号
     * @param code 输入框中输入的验证码
     */
    @Override
    public void onRegister(String phone, String code) {
        // 手机号和验证码登录
        UserRequester am = new UserRequester(getActivity());
        // This dialog receives the login response, which arrives through onDialogResultData as
        // code 218.
        am.setCallback(this);
        // In code mode, the code is sent with the flag true. In password mode, the typed password
        // is sent instead of the code parameter, with the flag false.
        if (this.isCodeLogin) {
            am.loginRemember(phone, code, true);
        } else {
            am.loginRemember(phone, passwordEdit.getText().toString().trim(), this.isCodeLogin);
        }
    }
}
