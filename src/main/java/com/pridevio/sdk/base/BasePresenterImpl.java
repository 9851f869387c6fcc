/*
 * Adapts network result listeners to view callbacks. Each success method forwards its bean to one
 * of the protected view fields, and onFailure routes errors by request type. None of the fields is
 * set here. A subclass must assign the view that a callback uses before that callback fires,
 * because each method dereferences its field without a null check.
 */
package com.pridevio.sdk.base;

import android.content.Context;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.AccountChangeListener;
import com.pridevio.EventListener;
import com.pridevio.ExtendedDetailListener;
import com.pridevio.GameApiListener;
import com.pridevio.PayCallbackView;
import com.pridevio.PaymentListener;
import com.pridevio.PrivacyUrlCallback;
import com.pridevio.PrivacyUrlListener;
import com.pridevio.SdkDataListener;
import com.pridevio.SdkView;
import com.pridevio.UserView;
import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;

public class BasePresenterImpl implements EventListener, ExtendedDetailListener, PrivacyUrlListener,
        AccountChangeListener, GameApiListener, PaymentListener {
    protected Context context;
    protected UserView loginView;
    protected PayCallbackView payView;
    protected SdkDataListener gameConfigurationView;
    protected SdkView accountInformationView;
    protected PrivacyUrlCallback privacyUrlView;

    /**
     * Registration data and heartbeat results both go to gameConfigurationView, the same view that
     * receives failures of types 5002 and 5005.
     */
    @Override
    public void onSuccessMediaRegistrationEventReport(CurrencyDataBean currencyDataBean) {
        gameConfigurationView.onCurrencyData(currencyDataBean);
    }

    @Override
    public void onSuccessHeartbeatEvent(HeartbeatEventBean heartbeatEventBean) {
        gameConfigurationView.onHeartbeat(heartbeatEventBean);
    }

    /**
     * A requestType without a case here is ignored, so a new request type needs its own case to
     * reach any view. Only the message text is passed on.
     */
    @Override
    public void onFailure(int requestType, int code, String message) {
        switch (requestType) {
            case 5002:
            case 5005:
                gameConfigurationView.onFailure(message);
                break;
            case 3006:
            case 3007:
                accountInformationView.onFailure(message);
                break;
            case 2006:
            case 2007:
                loginView.onFailure(message);
                break;
            case 4003:
                payView.onFailure(message);
                break;
        }
    }

    /**
     * Operator (phone number) login and channel login reach loginView through two separate view
     * methods.
     */
    @Override
    public void onSuccessPhoneNumberOperatorLogin(UserBean user) {
        loginView.onOperatorLoginSuccess(user);
    }

    @Override
    public void onSuccessChannelLogin(UserBean loginBean) {
        loginView.onLoginSuccess(loginBean);
    }

    @Override
    public void onSuccessPrivacyUrl(PackageDetailBean packageDetailBean) {
        privacyUrlView.addPrivacyUrl(packageDetailBean);
    }

    /**
     * Order creation and order notification both end in onPaySuccess, so the pay view cannot tell
     * them apart from the call alone.
     */
    @Override
    public void onSuccessChannelCreateOrder(PayBean payBean) {
        payView.onPaySuccess(payBean);
    }

    @Override
    public void onSuccessChannelOrderNotify(PayBean payBean) {
        payView.onPaySuccess(payBean);
    }

    /**
     * Phone change and account cancellation both go to accountInformationView, which also gets
     * failures of types 3006 and 3007.
     */
    @Override
    public void onSuccessChangePhone(UserBean userBean) {
        accountInformationView.onPhoneChanged(userBean);
    }

    @Override
    public void onSuccessAccountCancellation() {
        accountInformationView.onAccountCancelled();
    }
}
