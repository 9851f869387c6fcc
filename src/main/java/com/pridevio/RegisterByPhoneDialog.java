/*
 * Phone registration dialog. bindViewsExtra finds the phone, code and optional password fields and
 * wires the buttons. The code button's click validates the phone and calls requestVerifyCode, and
 * the register button runs checkAgreement before doRegister hands the trimmed phone and code to
 * onRegister. Results come back through onDialogResultData by task type: 211 for the code request
 * and 212 for the registration. toggleCodeButton, the timer callbacks and resetCodeState share the
 * code button state and the countdown, and dismiss resets them so a reopened dialog starts with an
 * enabled button. bindViewsExtra must run before any click or result, because every handler reads
 * the fields it sets.
 */
package com.pridevio;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.listener.DebounceClickListener;

/**
 * Registration dialog taking a phone number, an SMS code and a password. Sending the code locks
 * the code button behind a 60 second countdown.
 */
public class RegisterByPhoneDialog extends BaseRegisterDialog {
    public static final String TAG = "YJRegisterByAccountDialog";
    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public Button registerButton;
    public Button codeButton;
    public View accountRegisterLayout;
    /**
     * 是否正在重新获取验证码
     */
    public boolean isRetrying = false;

    /**
     * When true, checkAgreement rejects an empty code field. When false, the code is not required.
     */
    public boolean isCodeLogin = true;
    /**
     * Runs for 60 s and ticks once a second. The label shows whole seconds left, so 59 999 ms
     * shows 59. When it finishes, the code button is enabled again.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The resource text is a format pattern that takes the whole seconds left as its one
            // argument.
            codeButton.setText(String.format(getStringValue("yj_retry_interval_text"),
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the default label and enables the button once the 60 s run has ended.
            toggleCodeButton(true);
        }
    };

    /**
     * Clears the retry flag and re-enables the code button, which also cancels a running
     * countdown.
     */
    private void resetCodeState() {
        isRetrying = false;
        toggleCodeButton(true);
    }

    public RegisterByPhoneDialog(Activity activity) {
        super(activity);
    }

    /**
     * Returns a new DebounceClickListener on each call, and bindViewsExtra attaches it once to the
     * code button.
     */
    private DebounceClickListener getCodeClickListener() {
        return new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A code is only requested for a phone number that passes validation. Focus moves
                // to the code field so the user can type the code straight away.
                if (validatePhone()) {
                    codeInput.requestFocus();
                    requestVerifyCode(phoneInput.getText().toString());
                }
            }
        };
    }

    /**
     * The only path from a register click to onRegister, and the values it gets are already
     * trimmed.
     */
    private void doRegister(String phone,String code){
        onRegister(phone,code);
    }

    /**
     * Hook called with the trimmed phone and code, only after checkAgreement has passed.
     */
    public void onRegister(String phone,String code){
        
    }

    /**
     * Hook called only after validatePhone has passed. The phone it gets is not trimmed, although
     * validatePhone checked the trimmed text, so surrounding spaces reach it.
     */
    public void requestVerifyCode(String phone) {

    }

    @Override
    public boolean checkAgreement() {
        // The phone is checked first, so a bad phone shows only the phone toast and the code and
        // password are not examined.
        if (!validatePhone()) {
            return false;
        }
        // An empty code is only rejected while isCodeLogin is true.
        if (TextUtils.isEmpty(codeInput.getText()) && isCodeLogin) {
            ToastUtils.toastShow(getContext(), "验证码不能为空");
            return false;
        }
        // The password must be 6 to 18 characters inclusive, so 5 is rejected and 18 is accepted.
        // The check is skipped when the layout has no password field.
        if (passwordInput != null && (passwordInput.getText().length() < SdkConstants.PASSWORD_MIN_LENGTH || passwordInput.getText().length() > SdkConstants.PASSWORD_MAX_LENGTH)) {
            ToastUtils.toastShow(this.getContext(), getLengthTip());
            return false;
        }
        // The base class makes the final decision, and only after every local check has passed.
        return super.checkAgreement();
    }

    /**
     * Checks the trimmed phone, so "  " counts as empty. An empty value or a format that
     * ValidateUtil rejects shows its own toast and returns false, so callers need not show one.
     */
    public boolean validatePhone() {

        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), "请填写手机号码");
            return false;
        }
        if (!ValidateUtil.isMobileNumber(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码格式错误");
            return false;
        }
        return true;
    }

    @Override
    public void onDialogResultData(int taskType, Object answer) {
        // Task 211 is the code request. A null answer or a code other than 200 re-enables the
        // button so the user can ask again. Success only shows a toast.
        switch (taskType) {
            case 211:
                // The cast comes before the null check. A null answer casts without error and then
                // re-enables the button.
                BaseBean baseBean = (BaseBean) answer;
                if (baseBean == null || baseBean.getCode() != ResultCodes.CODE_OK) {
                    toggleCodeButton(true);
                }else {
                    ToastUtils.toastShow(getContext(),"验证码已发送");
                }
                break;
            // Task 212 resets the code state before the result is handed on with the trimmed phone
            // and password, or "" where the layout has no password field.
            case 212:
                this.resetCodeState();
                onAccountResult(answer, phoneInput.getText().toString().trim(), passwordInput == null ? "" : passwordInput.getText().toString().trim());
                break;
        }
    }

    @Override
    public void bindViewsExtra(View mainView) {
        // The register button and the optional account-register layout both route to onClick.
        setTitleText(getStringId("yj_title_register_phone_text"));
        // The phone field, the code field and both buttons must exist in the layout. Only the
        // password field and the account layout may be missing, as the later null checks allow.
        phoneInput = (EditText) mainView.findViewById(getViewId("yj_et_register_phone"));
        codeInput = (EditText) mainView.findViewById(getViewId("yj_et_register_code"));
        codeButton = (Button) mainView.findViewById(getViewId("yj_btn_get_verify_code"));
        codeButton.setOnClickListener(getCodeClickListener());
        // 增加密码
        passwordInput = (EditText) mainView.findViewById(getViewId("yj_et_register_password"));
        registerButton = (Button) mainView.findViewById(getViewId("yj_btn_register_phone"));
        // The dialog itself handles register clicks, through onClick.
        registerButton.setOnClickListener(this);
        // 使用账号注册
        accountRegisterLayout = mainView
                .findViewById(getViewId("yj_layout_account_register"));
        if (accountRegisterLayout != null) {
            accountRegisterLayout.setOnClickListener(this);
        }
    }

    /**
     * true enables the button, restores its label and cancels the countdown. false disables the
     * button and starts the 60 s countdown.
     */
    public final void toggleCodeButton(boolean enabled) {
        codeButton.setEnabled(enabled);
        if (enabled) {
            codeButton.setText(getStringId("yj_get_verification_code_text"));
            // countDownTimer is set by its field initializer, which runs only after the super
            // constructor returns, so during that constructor it is still null.
            if (countDownTimer != null)
                countDownTimer.cancel();
        } else {
            if (countDownTimer != null)
                countDownTimer.start();
        }
    }

    @Override
    public int getLayoutId() {
        return getLayoutId("");
    }

    @Override
    public void dismiss() {
        // Resetting after super.dismiss cancels the countdown and re-enables the button, so a
        // reopened dialog shows no old timer.
        super.dismiss();
        resetCodeState();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, and the register and account-layout branches run
        // after it.
        super.onClick(v);
        // Fields lose focus only after all checks pass. Phone and code are passed trimmed.
        if (v == registerButton) {
            if (checkAgreement()) {
                phoneInput.clearFocus();
                if (passwordInput != null) {
                    passwordInput.clearFocus();
                }
                codeInput.clearFocus();
                doRegister(phoneInput.getText().toString().trim(),codeInput.getText().toString().trim());
            }
        } else if (v == accountRegisterLayout) {
            // Tapping the account-register layout closes this dialog, and through dismiss that
            // also resets the code state.
            dismiss();
        }
    }
}
