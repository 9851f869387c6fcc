package com.pridevio;

import android.content.Context;

import com.fenmevel.core.model.BaseBean;

public class LoginRequester {

    public Context context;

    /**
     * Must be set before any response arrives, because every non-null result is passed to it.
     */
    public PopupDialog listener;

    public LoginRequester(Context context) {
        this.context = context;
    }

    public void setListener(PopupDialog listener){
        this.listener = listener;
    }


    public void loginWithPassword(String username, String password){
        ProgressDialog progressDialog = new ProgressDialog(context, ResourceHelper.getInstance(context).getTypeValue("yj_LoginDialog"));
        progressDialog.show();
        // The progress dialog closes on every response. The listener is called only for a non-null
        // result, tagged 223 to tell it apart from quickLogin (202) and register (220).
        RequestManager.getInstance().deleteNameValue(username, password, new ApiCallback<BaseBean>() {
            @Override
            public void onResult(String code, BaseBean result) {
                progressDialog.dismiss();
                if(result != null){
                    listener.onDialogResultData(223, result);
                }
            }
        });
    }




    public void quickLogin(String uid, String token){
        ProgressDialog progressDialog = new ProgressDialog(context, ResourceHelper.getInstance(context).getTypeValue("yj_LoginDialog"));
        progressDialog.show();
        RequestManager.getInstance().requestNameValue(uid, token, new ApiCallback<BaseBean>() {
            @Override
            public void onResult(String code, BaseBean result) {
                progressDialog.dismiss();
                if(result != null){
                    listener.onDialogResultData(202, result);
                }
            }
        });
    }


    public void register(String username, String password, String lfDate, String identifyingCode){
        ProgressDialog progressDialog = new ProgressDialog(context, ResourceHelper.getInstance(context).getTypeValue("yj_LoginDialog"));
        progressDialog.show();
        RequestManager.getInstance().checkFourParams(username, password, lfDate, identifyingCode, new ApiCallback<BaseBean>() {
            @Override
            public void onResult(String code, BaseBean result) {
                progressDialog.dismiss();
                if(result != null){
                    listener.onDialogResultData(220, result);
                }
            }
        });
    }
}
