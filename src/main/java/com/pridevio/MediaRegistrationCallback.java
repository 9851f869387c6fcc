/*
 * Turns a successful media-registration report response into a CurrencyDataBean with
 * AccountScreenshot.fromJson and passes it to the listener; the config argument is not stored.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseBeanCallBack;
import com.pridevio.sdk.bean.CurrencyDataBean;

public class MediaRegistrationCallback implements BaseBeanCallBack {
    public final PrivacyUrlLoader listener;

    public MediaRegistrationCallback(SdkConfig commonSDKInfo, PrivacyUrlLoader listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        CurrencyDataBean currencyDataBean = AccountScreenshot.fromJson(result, CurrencyDataBean.class);
        listener.onSuccessMediaRegistrationEventReport(currencyDataBean);
    }

}
