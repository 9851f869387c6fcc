/*
 * Parses a successful phone-number operator login response into a UserBean and passes it to the
 * listener; unlike the channel login callback it neither saves the user nor reads channel data.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseBeanCallBack;

public class PhoneLoginCallback implements BaseBeanCallBack {
    public final PrivacyUrlRequester listener;

    public PhoneLoginCallback(SdkConfig commonSDKInfo, PrivacyUrlRequester listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        UserBean userBean = AccountScreenshot.fromJson(result, UserBean.class);
        listener.onSuccessPhoneNumberOperatorLogin(userBean);
    }
}
