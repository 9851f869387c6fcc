/*
 * Runs a password-reset dialog. The user enters a mobile number, asks for a verification code,
 * types a new password twice and submits a reset. Clicks go through onClick and a debounced
 * listener to AccountRequest calls, and the replies come back into handleResponse keyed by the
 * request id. A successful code request starts a 60-second countdown that disables the code
 * button, and a successful reset closes the dialog. The mode field, set by showMode, decides where
 * closing or finishing leads: the login dialog, the user center or account switch, or the account
 * dialog otherwise.
 */
package com.pridevio;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.listener.DebounceClickListener;

//忘记密码对话框
public class ForgetPwdDialog extends BaseDialog implements View.OnClickListener {

    public EditText phoneInput, codeInput;

    public EditText passwordInput;

    public EditText confirmInput;

    public View closeView;

    public View backView;

    public Button submitButton;

    public TextView getCodeView;

    public Button switchModeButton;

    /**
     * Set only by showMode. It stays 0 when the dialog is opened with plain show(), and 0 matches
     * neither mode constant, so close and success fall to the AccountDialog branches.
     */
    public int mode;

    public final int modeDialog = 1;

    public final int modeUserCenter = 2;

    public CheckBox showPwdCheck;

    public CheckBox showPwdCheck2;

    public ForgetPwdDialog(Context context) {
        super(context);
    }

    /**
     * In user-center mode this reveals the account-switch button, retitles the dialog and fills
     * the phone field with the logged-in user's mobile. It then turns off touch focus so that
     * number can't be edited by tapping.
     */
    public void showMode(int i) {
        super.show();
        mode = i;
        if (mode == modeUserCenter) {
            switchModeButton.setVisibility(View.VISIBLE);
            setTitleText(getResString("yj_title_modify_pwd_text"));
            phoneInput.setText(YLManager.getInstance().getUserBean().getMobile());
            phoneInput.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backView) {
            goBack();
        } else if (view == closeView) {
            // Closing goes back to the screen picked by mode. The login dialog is reopened with
            // auto login turned off.
            dismiss();
            if (mode == modeDialog) {
                LoginDialog f = new LoginDialog(getActivity());
                f.setAutoLogin(false);
                f.show();
            } else if (mode == modeUserCenter) {
                YLManager.getInstance().openUsercenter();
            } else {
                AccountDialog.getInstance(getActivity()).show();
            }
        } else if (view == submitButton) {
            String mobile = phoneInput.getText().toString().trim();
            String mPassword = passwordInput.getText().toString().trim();
            String password2 = confirmInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            // Checks run in this order: phone, password, code, then whether both passwords match.
            // Each failure shows one toast and stops, so only the first problem is reported; for
            // example, an empty phone and an empty code give only the phone toast. All four values
            // are trimmed, so surrounding spaces never count.
            if (!checkPhone(mobile)) {
                return;
            }

            if (checkPassword(mPassword)) {
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.toastShow(getContext(), "验证码不能为空");
                } else if (!mPassword.equals(password2)) {
                    ToastUtils.toastShow(getContext(), "两次密码不一致，请重新输入密码");
                } else {
                    // setCallback(this) sends the reply to this request into handleResponse.
                    AccountRequest b = new AccountRequest(getActivity());
                    b.setCallback(this);
                    b.resetPassword(mobile, mPassword, code);
                }
            }
        } else if (view == switchModeButton) {
            // Replaces this dialog with the account-switch dialog.
            SwitchAccountDialog mSwitchAccountDialog = new SwitchAccountDialog(mContext);
            mSwitchAccountDialog.show();
            dismiss();
        }
    }

    /**
     * Builds the listener for the code button. It validates the phone first, then asks for a code
     * with id 209. That id comes back as what in handleResponse, where a success starts the
     * countdown.
     */
    private DebounceClickListener createCodeClickListener() {
        return new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                String mobile = phoneInput.getText().toString().trim();
                if (checkPhone(mobile)) {
                    AccountRequest b = new AccountRequest(getActivity());
                    b.setCallback(ForgetPwdDialog.this);
                    b.sendCode(209, AccountType.MOBILE, RequestScene.FORGET_PASSWOR, mobile);
                }
            }
        };
    }


    /**
     * Returns true only for a non-empty number that ValidateUtils.isMobile accepts. Otherwise it
     * toasts the reason and returns false.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码不能为空");
            return false;
        } else if (!ValidateUtils.isMobile(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码格式错误");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("yl_view_findpwd");
    }

    @Override
    public void initView(View v) {

        setTitleText(getResString("yj_title_find_pwd_text"));

        phoneInput = (EditText) v.findViewById(getViewId("gr_forgetpwd_phone_dialog"));

        codeInput = (EditText) v.findViewById(getViewId("gr_code_forgetpwd_dialog"));

        passwordInput = (EditText) v.findViewById(getViewId("gr_forgetpwd_password_dialog"));

        confirmInput = (EditText) v.findViewById(getViewId("gr_forgetpwd_password_dialog2"));

        closeView = v.findViewById(getCloseViewId());

        getCodeView = (TextView) v.findViewById(getViewId("gr_getcode_forgetpwd_dialog"));

        submitButton = (Button) v.findViewById(getViewId("gr_account_forgetpwd_log_dialog"));

        switchModeButton = v.findViewById(getViewId("gr_account_forgetpwd_log_dialog_switch_mode"));

        showPwdCheck = v.findViewById(getViewId("cb_xj_forget_password_show_pwd"));
        View layout = v.findViewById(getViewId("rl_xj_forget_password_layout"));
        // Tapping anywhere on the row toggles the checkbox. performClick changes its checked
        // state, which fires the show-password listener.
        layout.setOnClickListener(view -> showPwdCheck.performClick());

        showPwdCheck2 = v.findViewById(getViewId("cb_xj_forget_password_show_pwd2"));
        View layout2 = v.findViewById(getViewId("rl_xj_forget_password2_layout"));
        layout2.setOnClickListener(view -> showPwdCheck2.performClick());

        // Each checkbox gets its own listener instance, but the code inside tells the two apart by
        // comparing buttonView.
        showPwdCheck.setOnCheckedChangeListener(createShowPwdListener());
        showPwdCheck2.setOnCheckedChangeListener(createShowPwdListener());

        // The close view comes from getCloseViewId and may be absent from the layout, hence the
        // null guard.
        if (null != closeView) {
            closeView.setOnClickListener(this);
        }

        getCodeView.setOnClickListener(createCodeClickListener());
        submitButton.setOnClickListener(this);
        switchModeButton.setOnClickListener(this);

        // The back control is shown only when this dialog is not the root one.
        setBackVisible(!isRootDialog());
        adjustLayout();
    }

    /**
     * Switches the matching field between visible text and masked password. TYPE_CLASS_TEXT is
     * kept in both settings, because the variation flag alone does not give a text field.
     */
    public final CompoundButton.OnCheckedChangeListener createShowPwdListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == showPwdCheck) {
                    if (isChecked) {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                } else if (buttonView == showPwdCheck2) {
                    if (isChecked) {
                        confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
            }
        };
    }

    @Override
    public void handleResponse(int what, Object response) {
        // The response is cast to BaseBean. Every case treats a null bean as a failure.
        BaseBean baseBean = (BaseBean) response;

        switch (what) {
            case 209:
                // Only a successful reply starts the countdown and disables the code button. On
                // failure the button stays clickable for another try.
                if (baseBean != null && baseBean.getCode() == ResultCodes.CODE_OK) {
                    codeTimer.start();
                    getCodeView.setEnabled(false);
                }
                break;
            case 210:
                // On success the countdown is stopped and the code button restored before the
                // dialog closes. The next screen is then picked by mode; user-center mode switches
                // account rather than reopening the user center.
                if (baseBean != null && baseBean.getCode() == ResultCodes.CODE_OK) {
                    codeTimer.cancel();
                    getCodeView.setEnabled(true);
                    getCodeView.setText(getResString("yj_get_verification_code_text"));
                    closeDialog();
                    if (mode == modeDialog) {
                        LoginDialog loginDialog = new LoginDialog(YLManager.getInstance().getActivity());
                        loginDialog.setAutoLogin(false);
                        loginDialog.show();
                    } else if (mode == modeUserCenter) {
                        YJAPI.getInstance().switchAccount(YLManager.getInstance().getActivity());
                    } else {
                        AccountDialog.getInstance(getActivity()).show();
                    }
                    Toast.makeText(mContext, "修改密码成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case 700:
                // For id 700, a null response shows a timeout toast, a non-OK code shows the
                // server's message, and an OK code shows nothing.
                if (null != baseBean) {
                    if (baseBean.getCode() != ResultCodes.CODE_OK) {
                        ToastUtils.toastShow(getContext(), baseBean.getMsg());
                    }
                } else {
                    ToastUtils.toastShow(getContext(), "请求超时，请稍后重试！！！");
                }
                break;
        }
    }

    /**
     * Runs 60 000 ms with a tick every 1 000 ms. Each tick shows whole seconds left, for example
     * 42 700 ms left shows 42 in the retry text. onFinish re-enables the button and restores its
     * label.
     */
    public CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setText(String.format(getResFormat("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            getCodeView.setEnabled(true);
            getCodeView.setText(getResString("yj_get_verification_code_text"));
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops ticks from writing into the button of a closed dialog.
        if (null != codeTimer) codeTimer.cancel();
    }

    /**
     * Accepts a password whose length is between the minimum and maximum, both ends included. An
     * empty password gets its own toast before the length check.
     */
    public final boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toastShow(getContext(), "密码不能为空");
            return false;
        } else if (password.length() < SdkConstants.PASSWORD_MIN_LENGTH || password.length() > SdkConstants.PASSWORD_MAX_LENGTH) {
            ToastUtils.toastShow(getContext(), String.format(getResFormat("yj_grAcount_check"), SdkConstants.PASSWORD_MIN_LENGTH, SdkConstants.PASSWORD_MAX_LENGTH));
            return false;
        } else {
            return true;
        }
    }

}
