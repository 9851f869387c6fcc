package com.pridevio;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BasePresenterImpl;

import java.util.HashMap;

public class GamePresenter extends BasePresenterImpl implements ResultListener, AccountFilledCallback, ResultCallback2,
        SdkCallback, RequestSender, PayRequester {
    public AccountLoginDialog sdkService;
    public ReportApi gameService;
    public PrivacyUrlLoader privacyService;
    public SdkCallbackBridge accountService;
    public AccountApi loginService;
    public DeviceApi payService;

    @Override
    public void onResult(PrivacyUrlCallback privacyUrlCallback) {
        this.privacyUrlView = privacyUrlCallback;
        if (privacyService == null) {
            privacyService = new UserApiModel(0);
        }
        privacyService.loadPrivacyUrl(this);
    }

    @Override
    public void onSuccess(SdkDataListener sdkDataListener) {
        this.gameConfigurationView = sdkDataListener;
        if (gameService == null) {
            gameService = new UserApiModel(3);
        }
        gameService.loadMediaRegistrationEventReport(this);
    }

    @Override
    public void onError(SdkDataListener sdkDataListener) {
        this.gameConfigurationView = sdkDataListener;
        if (gameService == null) {
            gameService = new UserApiModel(4);
        }
        gameService.loadHeartbeatEvent(this);
    }

    @Override
    public void notifyView(SdkView sdkView) {
        this.accountInformationView = sdkView;
        if (accountService == null) {
            accountService = new UserApiModel(1);
        }
        accountService.accountCancellation(this);
    }

    @Override
    public void notifyViewWithDetails(String phoneNumber, String participant, String uuid, String question, SdkView sdkView) {
        this.accountInformationView = sdkView;
        if (accountService == null) {
            accountService = new UserApiModel(1);
        }
        accountService.changePhone(phoneNumber, participant, uuid, question, this);
    }

    @Override
    public void sendRequest(String username, String password, UserView userView) {
        this.loginView = userView;
        if (loginService == null) {
            loginService = new UserApiModel(1);
        }
        loginService.requestCode(username, password, this);
    }

    @Override
    public void sendRequest(String token, String username, String password, UserView userView) {
        this.loginView = userView;
        if (loginService == null) {
            loginService = new UserApiModel(1);
        }
        loginService.requestCodeWithPassword(token, username, password, this);
    }

    @Override
    public void requestPay(YLPayParams params, String usify, PayCallbackView payCallbackView) {
        this.payView = payCallbackView;
        if (payService == null) {
            payService = new UserApiModel(2);
        }
        payService.thirdPartPayment(params, usify, this);
    }

    @Override
    public void requestPayWithBean(String payType, String verifyKey, String signKey, PayBean payRequestModel, PayCallbackView payCallbackView) {
        this.payView = payCallbackView;
        if (payService == null) {
            payService = new UserApiModel(2);
        }
        payService.purchaseCallBack(payType, verifyKey, signKey, payRequestModel, this);
    }

    @Override
    public void onAccountSelected(String username, String area, HashMap<String, String> params) {
        if (sdkService == null) {
            sdkService = new UserApiModel(3);
        }
        sdkService.report(username, area, params, this);
    }
}
