/*
 * Lets the user reset a password by phone. It validates the number, asks SmsLoginManager to send
 * an SMS code, then submits the number, new password and code for verification. Both requests
 * register this dialog as listener, so results come back into onDialogResultData keyed by request
 * code: 209 for code sent, 210 for password changed, 700 for failure. A 60-second countdown locks
 * the get-code link after a successful send, and dismiss stops it. currentMode, set by
 * showWithMode, decides where the user lands after closing or succeeding: phone login, the user
 * center, or the login dialog.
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

public class ForgetPasswordDialog extends BaseDialog2 implements View.OnClickListener {
    public CheckBox showPwdCheckBox;
    public CheckBox showPwdCheckBox2;
    public EditText passwordEdit;
    public EditText passwordEdit2;
    public Button submitButton;
    public Button switchModeButton;
    public EditText phoneEdit;
    public EditText codeEdit;
    public View backButton;
    public View closeButton;
    public TextView getCodeText;
    /**
     * MODE_RESET routes back to a PhoneLoginView and MODE_USER_CENTER to the user center. A dialog
     * opened with plain show() keeps currentMode at 0 and takes the default LoginDialog route.
     */
    public static final int MODE_RESET = 1, MODE_USER_CENTER = 2;
    public int currentMode;
    /**
     * Runs 60 s with one tick per second, and the link text shows the whole seconds left. For
     * example, 59000 ms remaining displays as 59 through the yj_retry_interval_text format.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setText(String.format(getStringValue("yj_retry_interval_text"),
                    millisUntilFinished / 1000));

        }

        @Override
        public void onFinish() {
            // Re-enables the link that onDialogResultData disabled when the code was sent, and
            // restores its original label.
            getCodeText.setEnabled(true);
            getCodeText.setText(getStringValue("yj_get_verification_code_text"));
        }
    };

    /**
     * Shows a toast naming the problem and returns false for an empty number or one ValidateUtil
     * rejects; callers stop on false.
     */
    private boolean checkPhoneValid(String phoneNum) {
        boolean valid = true;
        if (TextUtils.isEmpty(phoneNum)) {
            valid = false;
            ToastUtils.toastShow(getContext(), "手机号码不能为空");
        } else if (!ValidateUtil.isMobileNumber(phoneNum)) {
            valid = false;
            ToastUtils.toastShow(getContext(), "手机号码格式错误");
        }
        return valid;
    }

    public ForgetPasswordDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return getLayoutId("yl_view_findpwd");
    }

    @Override
    public void initView(View dialogView) {
        setTitleText(getStringValue("yj_title_find_pwd_text"));
        this.phoneEdit = dialogView.findViewById(getViewId("gr_forgetpwd_phone_dialog"));
        this.codeEdit = dialogView
                .findViewById(getViewId("gr_code_forgetpwd_dialog"));
        this.passwordEdit = dialogView
                .findViewById(getViewId("gr_forgetpwd_password_dialog"));

        this.passwordEdit2 = dialogView
                .findViewById(getViewId("gr_forgetpwd_password_dialog2"));


        closeButton = dialogView.findViewById(getLeftButtonId());

        getCodeText = dialogView
                .findViewById(getViewId("gr_getcode_forgetpwd_dialog"));
        submitButton = dialogView
                .findViewById(getViewId("gr_account_forgetpwd_log_dialog"));
        switchModeButton = dialogView.findViewById(getViewId("gr_account_forgetpwd_log_dialog_switch_mode"));
        showPwdCheckBox = dialogView.findViewById(getViewId("cb_xj_forget_password_show_pwd"));
        View showPwdRow = dialogView.findViewById(getViewId("rl_xj_forget_password_layout"));
        // The whole row forwards its click to the checkbox, so tapping the label toggles
        // visibility through the same change listener.
        showPwdRow.setOnClickListener(v -> showPwdCheckBox.performClick());
        showPwdCheckBox2 = dialogView.findViewById(getViewId("cb_xj_forget_password_show_pwd2"));
        showPwdRow = dialogView.findViewById(getViewId("rl_xj_forget_password2_layout"));
        showPwdRow.setOnClickListener(v -> showPwdCheckBox2.performClick());
        // Each checkbox gets its own instance of one listener, which tells the two apart by
        // identity.
        showPwdCheckBox.setOnCheckedChangeListener(createPwdVisibilityListener());
        showPwdCheckBox2.setOnCheckedChangeListener(createPwdVisibilityListener());

        // Only wired when the layout has a view with the left-button id.
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        getCodeText.setOnClickListener(createSendCodeListener());
        submitButton.setOnClickListener(this);
        switchModeButton.setOnClickListener(this);
        setBackVisible(!isRootDialog());
        onViewsBound();
    }

    private DebounceClickListener createSendCodeListener() {
        return new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Each valid tap creates a new SmsLoginManager. Its result arrives in
                // onDialogResultData under request code 209, which starts the countdown only on
                // CODE_OK.
                String phoneStr = phoneEdit.getText().toString().trim();

                if (!checkPhoneValid(phoneStr)) {
                    return;
                }
                SmsLoginManager smsLoginManager = new SmsLoginManager(getActivity());
                smsLoginManager.setListener(ForgetPasswordDialog.this);
                smsLoginManager.requestWithDialog(209, LoginType.MOBILE, PhoneActionType.FORGET_PASSWOR, phoneStr);
            }
        };
    }

    public final CompoundButton.OnCheckedChangeListener createPwdVisibilityListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == showPwdCheckBox) {
                    if (isChecked) {
                        // Switches the field between the visible-password and masked-password
                        // input types.
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        passwordEdit.setInputType(
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    return;
                }

                if (buttonView == showPwdCheckBox2) {
                    if (isChecked) {
                        passwordEdit2.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        passwordEdit2.setInputType(
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
            }

        };
    }

    public void showWithMode(int mode) {
        super.show();
        currentMode = mode;
        // In user-center mode the phone number is prefilled from the signed-in user, and touch
        // focus is removed so tapping cannot edit it; other modes leave the form blank.
        if (mode == MODE_USER_CENTER) {
            switchModeButton.setVisibility(View.VISIBLE);
            setTitleText(getStringValue("yj_title_modify_pwd_text"));
            phoneEdit.setText(YLManager.getInstance().getUserBean().getMobile());
            phoneEdit.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onClick(View view) {
        String phoneStr, passwordStr, code, passwordStr2;
        if (view == backButton) {
            goBack();
        } else if (view == closeButton) {
            // Closing abandons the flow and routes by mode: a non-cancelable PhoneLoginView for
            // reset, the user center for user-center mode, and the login dialog otherwise.
            dismiss();
            if (currentMode == MODE_RESET) {
                PhoneLoginView phoneLoginView = new PhoneLoginView(getActivity());
                phoneLoginView.setCancelableFlag(false);
                phoneLoginView.show();
            } else if (currentMode == MODE_USER_CENTER) {
                YLManager.getInstance().openUsercenter();
            } else {
                LoginDialog.getInstance(getActivity()).show();
            }

        } else if (view == submitButton) {
            phoneStr = phoneEdit.getText().toString().trim();
            passwordStr = passwordEdit.getText().toString().trim();
            passwordStr2 = passwordEdit2.getText().toString().trim();
            code = codeEdit.getText().toString().trim();
            // Checks run in order: phone, password length, code present, then passwords equal. The
            // first failure toasts and stops, so only one message shows per tap.
            if (!checkPhoneValid(phoneStr)) {
                return;
            }
            if (!checkPasswordValid(passwordStr)) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), "验证码不能为空");
                return;
            }
            if (!passwordStr.equals(passwordStr2)) {
                ToastUtils.toastShow(getContext(), "两次密码不一致，请重新输入密码");
                return;
            }
            SmsLoginManager smsLoginManager = new SmsLoginManager(getActivity());
            smsLoginManager.setListener(this);
            // The outcome of verification arrives in onDialogResultData under 210 on success or
            // 700 on failure.
            smsLoginManager.verifySmsCode(phoneStr, passwordStr, code);
        }
        // Independent of the branches above, the switch-mode button opens ResetPasswordDialog and
        // closes this one.
        if (view == switchModeButton) {
            new ResetPasswordDialog(context).show();
            dismiss();
        }
    }

    /**
     * Accepts lengths from PASSWORD_MIN_LENGTH to PASSWORD_MAX_LENGTH inclusive. The toast text
     * fills yj_grAcount_check with both bounds.
     */
    public final boolean checkPasswordValid(String passwordStr) {
        if (TextUtils.isEmpty(passwordStr)) {
            ToastUtils.toastShow(getContext(), "密码不能为空");
            return false;
        } else if (passwordStr.length() < SdkConstants.PASSWORD_MIN_LENGTH || passwordStr.length() > SdkConstants.PASSWORD_MAX_LENGTH) {
            ToastUtils.toastShow(getContext(), String.format(getStringValue("yj_grAcount_check"), SdkConstants.PASSWORD_MIN_LENGTH, SdkConstants.PASSWORD_MAX_LENGTH));
            return false;
        }

        return true;
    }

    @Override
    public void onDialogResultData(int requestCode, Object obj) {
        // A null bean is only reported in the 700 branch. Under 209 and 210 a null bean, like a
        // non-OK code, leaves the dialog unchanged.
        BaseBean bean = (BaseBean) obj;
        switch (requestCode) {
            case 209:
                if (bean != null && bean.getCode() == ResultCodes.CODE_OK) {
                    countDownTimer.start();
                    getCodeText.setEnabled(false);
                }
                break;
            case 210:
                if (bean != null && bean.getCode() == ResultCodes.CODE_OK) {
                    // Resets the countdown and link, closes the dialogs, then routes by mode.
                    // User-center mode switches account instead of opening a login view.
                    countDownTimer.cancel();
                    getCodeText.setEnabled(true);
                    getCodeText.setText(getStringValue("yj_get_verification_code_text"));
                    closeDialogs();
                    switch (currentMode) {
                        case MODE_RESET:
                            PhoneLoginView phoneLoginView = new PhoneLoginView(YLManager.getInstance().getActivity());
                            phoneLoginView.setCancelableFlag(false);
                            phoneLoginView.show();
                            break;
                        case MODE_USER_CENTER:
                            YJAPI.getInstance().switchAccount(YLManager.getInstance().getActivity());
                            break;
                        default:
                            LoginDialog.getInstance(getActivity()).show();
                            break;

                    }
                    Toast.makeText(context, "修改密码成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case 700:
                if (bean != null) {
                    if (bean.getCode() != ResultCodes.CODE_OK) {
                        // Non-OK responses show the server's message, and a null bean is treated
                        // as a timeout.
                        ToastUtils.toastShow(getContext(), bean.getMsg());
                    }
                } else {
                    ToastUtils.toastShow(getContext(), "请求超时，请稍后重试！！！");
                }
                break;

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops pending ticks from updating the link after the dialog is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
