/*
 * Non-cancelable dialog that binds a mobile number to the signed-in user. The send-code button
 * checks the number and asks SmsLoginManager for a code under request code 221. The bind button
 * checks the number and code and sends them through AccountSecurityRequester. Both requesters get
 * this dialog as listener, so their replies reach onDialogResultData. There a successful 221
 * disables the send button and starts a 60-second countdown. A successful reply under 202 stores
 * the returned mobile on the user bean, resets the button and closes the dialog.
 */
package com.pridevio;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.listener.DebounceClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneDialog extends BaseDialog2 implements View.OnClickListener {

    public View userCenterView;
    public EditText phoneInput;
    public EditText codeInput;
    public Button bindButton;
    public TextView sendCodeButton;
    /**
     * Runs 60 s in 1 s ticks, and each tick shows the remaining whole seconds through the
     * yj_retry_interval_text format. For example, 42,300 ms left shows 42. onFinish re-enables the
     * button, which was disabled when the code was sent.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText(String.format(getStringValue("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getStringValue("yj_get_verification_code_text"));
        }
    };


    public BindPhoneDialog(Context context) {
        super(context);
        // The dialog cannot be cancelled by the back key or an outside touch. It closes through
        // the user-centre button, a successful bind or dismiss.
        setCancelable(false);
    }

    /**
     * Sends a code request only after checkPhone passes. Because this dialog is set as the
     * helper's listener, the reply comes back to onDialogResultData under request code 221.
     */
    private DebounceClickListener createPhoneClickListener() {
        return new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                String phone = phoneInput.getText().toString().trim();
                //校验手机号是否合法
                if (!checkPhone(phone)) return;
                //发送验证码
                SmsLoginManager helper = new SmsLoginManager(getActivity());
                helper.setListener(BindPhoneDialog.this);
                helper.requestWithDialog(221, LoginType.MOBILE, PhoneActionType.BIND_PHONe, phone);

            }
        };
    }

    @Override
    public int getLayoutId() {
        return getLayoutId("yl_view_bindphone");
    }

    @Override
    public void initView(View view) {
        // Views are found by resource name. The account label shows the username of YLManager's
        // current user bean.
        setTitleText(getStringValue("yj_personal_center_bindphone"));
        TextView tv_username = view.findViewById(getViewId("gr_bindphone_tv_account_dialog"));
        sendCodeButton = view.findViewById(getViewId("gr_getcode_forgetpwd_dialog"));
        phoneInput = view.findViewById(getViewId("gr_bind_phone_dialog"));
        codeInput = view.findViewById(getViewId("gr_code_bindphone_dialog"));
        bindButton = view.findViewById(getViewId("gr_btn_bind_phone_dialog"));
        userCenterView = view.findViewById(getLeftButtonId());
        tv_username.setText(YLManager.getInstance().getUserBean().getUsername());
        // The left button may be absent from the layout, so it gets a listener only when found.
        if (userCenterView != null) {
            userCenterView.setOnClickListener(this);
        }
        sendCodeButton.setOnClickListener(createPhoneClickListener());
        bindButton.setOnClickListener(this);
        // The back button is shown only when this dialog is not the root dialog.
        setBackVisible(!isRootDialog());
        onViewsBound();

    }


    @Override
    public void dismiss() {
        // The countdown is cancelled as well, so ticks stop updating the send button once the
        // dialog is closed.
        super.dismiss();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v == userCenterView) {//返回用户中心
            // Opens the user centre first, then stops the countdown and closes this dialog.
            YLManager.getInstance().openUsercenter();
            countDownTimer.cancel();
            dismiss();
        } else if (v == bindButton) {
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            //校验手机号是否合法
            if (!checkPhone(phone)) return;
            //校验验证码是否为空
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), "验证码不能为空");
                return;
            }

            // Reached only when the number passes checkPhone and the code is non-empty. The format
            // of the code is not checked here.
            bindPhone(phone, code);
        }

    }

    public void bindPhone(String phone, String code) {
        //绑定手机号
        AccountSecurityRequester requester = new AccountSecurityRequester(getActivity());
        // This dialog is the listener, so the bind reply is handled in onDialogResultData.
        requester.setListener(this);
        requester.bindPhone(phone, code);
    }

    /**
     * Shows a toast for an empty or badly formatted number. Only returns true when the number
     * passes ValidateUtil.isMobileNumber.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码不能为空");
            return false;
        } else if (!ValidateUtil.isMobileNumber(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码格式错误");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDialogResultData(int requestCode, Object object) {
        super.onDialogResultData(requestCode, object);

        // The result is cast to BaseBean for every request code. A null result is handled inside
        // each branch.
        BaseBean baseBean = (BaseBean) object;
        switch (requestCode) {
            case 221: //验证码发送结果
                // Only a CODE_OK reply starts the countdown. On any other reply the send button
                // stays enabled and no message is shown.
                if (baseBean != null && baseBean.getCode() == ResultCodes.CODE_OK) {
                    sendCodeButton.setEnabled(false);
                    countDownTimer.start();
                }
                break;
            case 202: //绑定手机返回
                if (baseBean != null && baseBean.getCode() == ResultCodes.CODE_OK) {
                    // The result is turned back into JSON so that its mobile field can be read
                    // with JSONObject.
                    String json = JsonUtils.toJson(baseBean.getResult());
                    try {
                        JSONObject jo = new JSONObject(json);
                        //更新绑定过的手机号码
                        String mobile = jo.optString("mobile");
                        YLManager.getInstance().getUserBean().setMobile(mobile);
                        countDownTimer.cancel();
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText(getStringValue("yj_get_verification_code_text"));

                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (baseBean != null) {
                    Toast.makeText(context, baseBean.getMsg(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }


}
