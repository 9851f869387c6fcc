/*
 * Holds an ApiClient and forwards account and password EditText setup to it. The context and
 * callback go to the DataLogicException parent.
 */
package com.pridevio;

import android.content.Context;
import android.widget.EditText;

public class LoginInputHelper extends DataLogicException {

    public final ApiClient apiClient;

    public LoginInputHelper(ApiClient apiClient, Context context, InputCallback callback) {
        super(context, callback);
        this.apiClient = apiClient;
    }

    public void bindAccountInput(EditText mMobileEdt) {
        apiClient.setupAccountEdit(mMobileEdt);
    }

    public void bindPasswordInput(EditText mPwdEdt) {
        apiClient.setupPasswordEdit(mPwdEdt);
    }
}
