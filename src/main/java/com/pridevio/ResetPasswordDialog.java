/*
 * Changes the signed-in user's password through three fields, each paired with a checkbox that
 * shows it plainly or masks it. Submit trims the fields, checks the old password and then the new
 * pair, and sends uid, old password, the confirmed new password and token through
 * AccountSecurityRequester with this dialog as listener. The reply comes back in
 * onDialogResultData: on success the new password is stored for the username and, if one is set,
 * the mobile number, then the account is switched and the dialog closes. The phone button opens
 * ForgetPasswordDialog only for users with a mobile number; the left button goes to the user
 * center.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.ToastUtils;

/**
 * 修改密码窗口
 */

public class ResetPasswordDialog extends BaseDialog2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Password change dialog. The row areas toggle visibility, and submitButton submits
     * the change.
     */
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public View accountCenterButton;
    public Button submitButton,forgetPasswordByPhoneButton;

    public CheckBox oldPwdToggle;//旧密码 是否显示
    public CheckBox newPwdToggle;//新密码 是否显示
    public CheckBox confirmPwdToggle;//确认密码 是否显示

    public ResetPasswordDialog(Context context) {
        super(context);
        // The back key and outside taps do not close it; the dialog closes only through its
        // buttons or a successful change.
        setCancelable(false);
    }

    @Override
    public void initView(View mainView) {
        setTitleText(getStringId("yj_title_modify_pwd_text"));
        oldPasswordInput = (EditText) mainView.findViewById(getViewId("gr_old_pwd_dialog"));
        newPasswordInput = (EditText) mainView.findViewById(getViewId("gr_new_pwd"));
        confirmPasswordInput = (EditText) mainView.findViewById(getViewId("gr_confirm_new_pwd"));
        accountCenterButton = mainView.findViewById(getLeftButtonId());
        submitButton = (Button) mainView.findViewById(getViewId("gr_account_forgetpwd_log_dialog"));
        forgetPasswordByPhoneButton = (Button) mainView.findViewById(getViewId("gr_account_forgetpwd_log_dialog_phone_code"));

        oldPwdToggle = (CheckBox) mainView.findViewById(getViewId("gr_cbox_opwd"));
        // Tapping the whole row clicks the checkbox, which toggles it and fires onCheckedChanged
        // just as a tap on the box itself would.
        mainView.findViewById(getViewId("rl_cbox_opwd_view")).setOnClickListener(view -> {
            oldPwdToggle.performClick();
        });
        newPwdToggle = (CheckBox) mainView.findViewById(getViewId("gr_cbox_npwd"));
        mainView.findViewById(getViewId("rl_cbox_npwd_view")).setOnClickListener(view -> {
            newPwdToggle.performClick();
        });
        confirmPwdToggle = (CheckBox) mainView.findViewById(getViewId("gr_cbox_cpwd"));
        mainView.findViewById(getViewId("rl_cbox_cpwd_view")).setOnClickListener(view -> {
            confirmPwdToggle.performClick();
        });

        // The left button may be missing from the layout; the other views are used without a null
        // check.
        if (accountCenterButton != null) {
            accountCenterButton.setOnClickListener(this);
        }
        submitButton.setOnClickListener(this);
        forgetPasswordByPhoneButton.setOnClickListener(this);

        confirmPwdToggle.setOnCheckedChangeListener(this);
        oldPwdToggle.setOnCheckedChangeListener(this);
        newPwdToggle.setOnCheckedChangeListener(this);

        // The back control shows only when another dialog opened this one.
        setBackVisible(!isRootDialog());

        onViewsBound();

    }

    @Override
    public int getLayoutId() {
        return getLayoutId("yl_view_resetpwd");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox changes only its own field; every branch sets the whole input type, so the
        // text class is restored along with the password variation.
        if (buttonView == oldPwdToggle) {
            if (isChecked) {
                oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        if (buttonView == newPwdToggle) {
            if (isChecked) {
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        if (buttonView == confirmPwdToggle) {
            if (isChecked) {
                confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == accountCenterButton) {
            YLManager.getInstance().openUsercenter();
            dismiss();
            return;
        }

        // A null or empty mobile stops with a toast; otherwise the forgot-password flow opens in
        // user-center mode and this dialog closes. With no return here, control reaches the submit
        // check, which does not match this view.
        if (v == forgetPasswordByPhoneButton) {
            if (YLManager.getInstance().getUserBean().getMobile() == null
                    || YLManager.getInstance().getUserBean().getMobile().equals("")){
                Toast.makeText(context, "该账号没绑定手机", Toast.LENGTH_SHORT).show();
                return;
            }
            ForgetPasswordDialog forgetPasswordDialog = new ForgetPasswordDialog(getActivity());
            forgetPasswordDialog.showWithMode(ForgetPasswordDialog.MODE_USER_CENTER);
            dismiss();
        }

        if (v == submitButton) {
            // Values are trimmed, so leading and trailing spaces count neither toward emptiness
            // nor toward the length limits.
            String oldPassword = oldPasswordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString().trim();
            String newPassword = newPasswordInput.getText().toString().trim();
            if (!validateOldPassword(oldPassword)) {
                return;
            }
            if (!validateNewPassword(newPassword, confirmPassword)) {
                return;
            }
            AccountSecurityRequester requester = new AccountSecurityRequester(getActivity());
            requester.setListener(this);
            // confirmPassword goes out as the new password; validateNewPassword has already made
            // it equal to newPassword.
            requester.resetPassword(YLManager.getInstance().getUserBean().getUid(), oldPassword, confirmPassword, YLManager.getInstance().getUserBean().getToken());
        }
    }

    /**
     * Rejects an empty value, then a length outside PASSWORD_MIN_LENGTH to PASSWORD_MAX_LENGTH
     * with both ends allowed, showing a toast for the reason.
     */
    private boolean validateOldPassword(String oldPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.toastShow(this.getContext(), "旧密码不能为空");
            return false;
        }

        if (oldPassword.length() < SdkConstants.PASSWORD_MIN_LENGTH || oldPassword.length() > SdkConstants.PASSWORD_MAX_LENGTH) {
            // The format string gets the minimum and maximum lengths as its two arguments.
            ToastUtils.toastShow(this.getContext(), String.format(getStringValue("yj_password_null"), SdkConstants.PASSWORD_MIN_LENGTH, SdkConstants.PASSWORD_MAX_LENGTH));
            return false;
        }

        return true;
    }

    /**
     * Checks run in order, emptiness of either value, then both lengths against the same range,
     * then equality, and the first failure shows one toast and returns false.
     */
    public final boolean validateNewPassword(String password, String rpassword) {

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(rpassword)) {
            ToastUtils.toastShow(this.getContext(), "新密码不能为空");
            return false;
        }

        if (password.length() < SdkConstants.PASSWORD_MIN_LENGTH || password.length() > SdkConstants.PASSWORD_MAX_LENGTH || rpassword.length() < SdkConstants.PASSWORD_MIN_LENGTH || rpassword.length() > SdkConstants.PASSWORD_MAX_LENGTH) {
            ToastUtils.toastShow(this.getContext(), String.format(getStringValue("yj_password_null"), SdkConstants.PASSWORD_MIN_LENGTH, SdkConstants.PASSWORD_MAX_LENGTH));
            return false;
        }

        if (!password.equals(rpassword)) {
            ToastUtils.toastShow(this.getContext(), "新密码和确认密码不一致");
            return false;
        }

        return true;
    }

    @Override
    public void onDialogResultData(int requestCode, Object answer) {
        // Any answer other than the "NULL" string is cast to BaseBean; only CODE_OK counts as
        // success, another bean shows its own message, and a null bean shows a generic failure.
        if (answer != "NULL") {
            BaseBean bean = (BaseBean) answer;
            if (bean != null && bean.getCode() == ResultCodes.CODE_OK) {
                Toast.makeText(context,bean.getMsg(),Toast.LENGTH_SHORT).show();
                //密码保存
                PrefsStore.saveOptionalAccount(YLManager.getInstance().getUserBean().getUsername(),newPasswordInput.getText().toString().trim());
                //保存手机号对应密码
                String mPhone = YLManager.getInstance().getUserBean().getMobile();
                // The phone entry is written only when the user has a non-empty mobile number.
                if (mPhone != null && mPhone.length() > 0) {
                    PrefsStore.savePhoneLoginData(mPhone,newPasswordInput.getText().toString().trim());
                }
                // Runs after both saves and casts context to Activity, so this dialog must be
                // created with an Activity context.
                YJAPI.getInstance().switchAccount((Activity) context);
                dismiss();
            } else if (bean != null){
                Toast.makeText(context,bean.getMsg(),Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
        }
    }

}
