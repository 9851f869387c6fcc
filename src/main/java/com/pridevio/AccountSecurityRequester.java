/*
 * Runs three account actions through RequestManager, each behind a progress dialog: unbinding a
 * phone, binding a phone and changing the password. Every method shows its dialog and starts the
 * request; in the callback it closes the dialog and hands a non-null BaseBean to listener under a
 * fixed tag. The result's code is not inspected here, so the listener must tell success from
 * failure.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.model.BaseBean;

public class AccountSecurityRequester {

    /**
     * Used only to build the progress dialogs and to look up their style.
     */
    public Context context;

    /**
     * Must be set before any response arrives, because every non-null result is passed to it.
     */
    public PopupDialog listener;

    public AccountSecurityRequester(Context context) {
        this.context = context;
    }

    public void setListener(PopupDialog listener){
        this.listener = listener;
    }


    public void unbindPhone(String phoneNumber, String verificationCode){
        // Shown before the request starts, so it covers the whole wait; each call makes its own
        // dialog.
        ProgressDialog progressDialog = new ProgressDialog(context, ResourceHelper.getInstance(context).getStyleId("yj_LoginDialog"));
        progressDialog.show();
        // The progress dialog closes on every response. The listener is called only for a non-null
        // result, tagged 223 to tell it apart from bindPhone (202) and resetPassword (220).
        RequestManager.getInstance().unbindPhone(phoneNumber, verificationCode, new ApiCallback<BaseBean>() {
            @Override
            public void onResult(String code, BaseBean result) {
                progressDialog.dismiss();
                if(result != null){
                    listener.onDialogResultData(223, result);
                }
            }
        });
    }




    public void bindPhone(String phoneNumber, String verificationCode){
        ProgressDialog progressDialog = new ProgressDialog(context, ResourceHelper.getInstance(context).getStyleId("yj_LoginDialog"));
        progressDialog.show();
        RequestManager.getInstance().bindPhone(phoneNumber, verificationCode, new ApiCallback<BaseBean>() {
            @Override
            public void onResult(String code, BaseBean result) {
                // A null result only closes the dialog, so the listener hears nothing for that
                // request.
                progressDialog.dismiss();
                if(result != null){
                    listener.onDialogResultData(202, result);
                }
            }
        });
    }


    public void resetPassword(String uid, String oldPassword, String newPassword, String token){
        ProgressDialog progressDialog = new ProgressDialog(context, ResourceHelper.getInstance(context).getStyleId("yj_LoginDialog"));
        progressDialog.show();
        RequestManager.getInstance().resetPassword(uid, oldPassword, newPassword, token, new ApiCallback<BaseBean>() {
            @Override
            public void onResult(String code, BaseBean result) {
                // The code argument is ignored in all three callbacks; only result decides whether
                // the listener runs.
                progressDialog.dismiss();
                if(result != null){
                    listener.onDialogResultData(220, result);
                }
            }
        });
    }
}
