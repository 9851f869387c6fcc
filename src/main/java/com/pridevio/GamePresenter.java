/*
 * Routes SDK requests from views to lazily created UserApiModel instances and passes itself as the
 * result callback. Each request method first stores the given view in the matching inherited view
 * field, then creates its service on first use and forwards the arguments. Services are grouped by
 * field: privacy, game reporting, account, login, pay and event reporting each keep one instance
 * for the presenter's lifetime.
 */
package com.pridevio;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BasePresenterImpl;

import java.util.HashMap;

public class GamePresenter extends BasePresenterImpl implements ReportRequester, EventReporter, PrivacyUrlRequester,
        SdkCallback, RequestSender, PayRequester {
    public EventReportApi sdkService;
    public ReportApi gameService;
    public PrivacyUrlLoader privacyService;
    public SdkCallbackBridge accountService;
    public AccountApi loginService;
    public ChannelPayApi payService;

    @Override
    public void loadPrivacyUrl(PrivacyUrlCallback privacyUrlCallback) {
        this.privacyUrlView = privacyUrlCallback;
        if (privacyService == null) {
            privacyService = new UserApiModel(0);
        }
        privacyService.loadPrivacyUrl(this);
    }

    @Override
    public void loadMediaRegistrationEventReport(SdkDataListener sdkDataListener) {
        this.gameConfigurationView = sdkDataListener;
        // gameService is shared with loadHeartbeatEvent, so whichever of the two runs first
        // decides the constructor argument: media report first builds it with 3, heartbeat first
        // with 4, and the other call reuses that instance.
        if (gameService == null) {
            gameService = new UserApiModel(3);
        }
        gameService.loadMediaRegistrationEventReport(this);
    }

    @Override
    public void loadHeartbeatEvent(SdkDataListener sdkDataListener) {
        this.gameConfigurationView = sdkDataListener;
        if (gameService == null) {
            gameService = new UserApiModel(4);
        }
        gameService.loadHeartbeatEvent(this);
    }

    @Override
    public void accountCancellation(SdkView sdkView) {
        this.accountInformationView = sdkView;
        if (accountService == null) {
            // accountService and loginService are separate instances even though both are built
            // with 1.
            accountService = new UserApiModel(1);
        }
        accountService.accountCancellation(this);
    }

    @Override
    public void changePhone(String phone, String code, String oldPhone, String action, SdkView sdkView) {
        this.accountInformationView = sdkView;
        if (accountService == null) {
            accountService = new UserApiModel(1);
        }
        accountService.changePhone(phone, code, oldPhone, action, this);
    }

    @Override
    public void phoneNumberOperatorLogin(String token, String number, UserView userView) {
        this.loginView = userView;
        if (loginService == null) {
            loginService = new UserApiModel(1);
        }
        loginService.phoneNumberOperatorLogin(token, number, this);
    }

    @Override
    public void channelLogin(String type, String api, String data, UserView userView) {
        this.loginView = userView;
        if (loginService == null) {
            loginService = new UserApiModel(1);
        }
        loginService.channelLogin(type, api, data, this);
    }

    @Override
    public void requestPay(YLPayParams params, String type, PayCallbackView payCallbackView) {
        // payView is replaced on every call, so only the latest pay request's view is held.
        this.payView = payCallbackView;
        if (payService == null) {
            payService = new UserApiModel(2);
        }
        payService.thirdPartPayment(params, type, this);
    }

    @Override
    public void channelOrderNotify(String type, String api, String data, PayBean payRequestModel, PayCallbackView payCallbackView) {
        this.payView = payCallbackView;
        if (payService == null) {
            payService = new UserApiModel(2);
        }
        payService.purchaseCallBack(type, api, data, payRequestModel, this);
    }

    @Override
    public void reportEvent(String username, String area, HashMap<String, String> params) {
        // Unlike the other requests, reportEvent stores no view, and sdkService is built with 3
        // independently of gameService.
        if (sdkService == null) {
            sdkService = new UserApiModel(3);
        }
        sdkService.report(username, area, params, this);
    }
}
