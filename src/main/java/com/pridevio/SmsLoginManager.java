/*
 * Sends SMS verification codes and submits password resets through RequestManager, mapping each
 * response to a result code for the listener's onDialogResultData. A CODE_OK response passes the
 * caller's code (for a send) or 210 (for a reset). Any other code passes 700, and a null response
 * produces no callback. setListener must be called before a response arrives, since both callbacks
 * dereference listener.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.model.BaseBean;

/**
 * 短信验证码的发送与校验，结果码通过监听器回传。
 */
public class SmsLoginManager {
    // 用于展示加载对话框
    public Context context;
    // 接收结果码的监听器，失败时回传700
    public PopupDialog listener;

    public SmsLoginManager(Context context) {
        this.context = context;
    }

    public void setListener(PopupDialog listener) {
        this.listener = listener;
    }

    /**
     * 显示加载对话框并发起请求，成功时以传入的 result 作为结果码回传
     */
    public void requestWithDialog(final int result, LoginType type, PhoneActionType actionType, final String value) {
        // The progress dialog is created from context, so context must be able to show a dialog.
        final ProgressDialog dialog = new ProgressDialog(context,
                ResourceHelper.getInstance(context).getStyleId("yj_LoginDialog"));
        dialog.show();
        // 发送验证码到手机
        RequestManager.getInstance().sendVerifyCode(type, actionType, value, new ApiCallback<BaseBean>() {
            @Override
            public void onResult(String type, BaseBean bean) {
                // The dialog is dismissed before the null check, so it closes even when no
                // response bean arrives.
                dialog.dismiss();
                if (null != bean) {
                    if (bean.getCode() != ResultCodes.CODE_OK) {
                        listener.onDialogResultData(700, bean);
                    } else {
                        listener.onDialogResultData(result, bean);
                    }
                }
            }
        });
    }

    /**
     * 网络校验短信验证码，成功时回传210
     */
    public void verifySmsCode(String phone, String password, String code) {
        // A reset uses the phone number, the new password and the code, and only the response code
        // decides between 210 and 700.
        RequestManager.getInstance().forgetPassword(phone, password, code, new ApiCallback<BaseBean>() {
            @Override
            public void onResult(String type, BaseBean result) {
                if (null != result) {
                    if (result.getCode() != ResultCodes.CODE_OK) {
                        listener.onDialogResultData(700, result);
                    } else {
                        listener.onDialogResultData(210, result);
                    }
                }
            }
        });
    }
}
