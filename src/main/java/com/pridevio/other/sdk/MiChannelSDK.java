/*
 * Connects the Xiaomi game center SDK (MiCommplatform) to the MWChannels interface. init saves the
 * activity and the ReportData sink and tells the platform the user agreed. login and pay forward
 * to the platform and pass its result codes to the MiCode singleton, which holds the login and pay
 * callbacks. init must run before login, because login stores its callback and then returns until
 * init has run. pay and exitGame use the activity saved by init or login.
 */
package com.pridevio.other.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;

import java.util.HashMap;

public class MiChannelSDK implements MWChannels {
    private Activity activity;
    /**
     * Guards login: until init runs, reportData is still null, so login returns before its first
     * report.
     */
    private boolean isMiInit = false;
    private ReportData reportData;

    @Override
    public void init(Activity activity, boolean isLog, ReportData reportData, String... str) {
        this.activity = activity;
        this.reportData = reportData;
        isMiInit = true;
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    @Override
    public void onApplicationInit(Application application, String... str) {

    }

    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {
        this.activity = activity;
        // The callback is stored before the init check, so switchAccountLogin can still find it
        // even when login returned early.
        MiCode.getInstance().setLoginCallBack(loginCallBack);
        if (!isMiInit) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("point_position", "beforeLogin");
        reportData.report("xiaomi", map);

        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Only code 0 passes account info to MiCode. Codes -18006 and -12 are dropped
                // without a report, and every other code is reported as loginFailed with the
                // number as its message.
                switch (code) {
                    case 0:
                        MiCode.getInstance().setUserLoginRet(miAccountInfo);
                        break;
                    case -18006:
                        break;
                    case -12:
                        break;
                    default:
                        HashMap<String, String> map = new HashMap<>();
                        map.put("point_position", "loginFailed");
                        map.put("message", String.valueOf(code));
                        reportData.report("xiaomi", map);
                        break;
                }
            }
        });

        // Sent as soon as miLogin returns, whatever code the listener receives.
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("point_position", "afterLogin");
        reportData.report("xiaomi", map2);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void pay(YLPayParams ylPayParams, PayBean payBean, PayStatusCallBack cb) {
        // Stored first so the MiCode result methods called from the listener reach this payment's
        // callback.
        MiCode.getInstance().setPayStatusCallBack(cb);
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // The same trade number serves as both the CP order id and the CP user info.
        miBuyInfo.setCpOrderId(payBean.getOut_trade_no());
        miBuyInfo.setCpUserInfo(payBean.getOut_trade_no());
        // The money value is cast to int before the integer division by 100, and the result is
        // raised to at least 1: 650 gives 6, 199 gives 1, and 50 gives 0, which becomes 1.
        miBuyInfo.setAmount(Math.max((int) ylPayParams.getMoney() / 100, 1));

        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // Only 0 reports success, and -18006 leaves the pay callback untouched; unlisted
                // codes are treated the same as -18003.
                switch (code) {
                    case 0://购买成功
                        MiCode.getInstance().paySucceeded();

                        MiReportOrder miReportOrder = new MiReportOrder();
                        //设置游戏内的订单号
                        miReportOrder.setCpOrderId(payBean.getOut_trade_no());
                        //设置该订单是否发货成功，如果发货成功则miReportOrder.setDelivery(true)，反之miReportOrder.setDelivery(false)
                        miReportOrder.setDelivery(true);
                        //[选填]设置发货失败信息，如果发货失败则可以设置发货失败的具体信息
                        miReportOrder.setErrMsg("发货成功");
                        break;

                    case -18006://正在处理中(充值处理中)
                        break;

                    case -18003: //购买失败
                        MiCode.getInstance().payFailed();
                        break;

                    case -18004: //取消购买
                        MiCode.getInstance().closePay();
                        break;

                    default://购买失败
                        MiCode.getInstance().payFailed();
                        break;
                }
            }
        });
    }

    @Override
    public void switchAccountLogin() {
        // Does nothing until some login call has stored a callback. After that, it tells the
        // callback about the switch and reruns login on the last saved activity with that same
        // callback.
        if (MiCode.getInstance().getLoginCallBack() == null) return;
        MiCode.getInstance().getLoginCallBack().switchAccount();
        login(activity, MiCode.getInstance().getLoginCallBack());
    }

    @Override
    public void exitGame(final ExitCallBack exitCallBack) {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only 10001 ends the game: the caller's exit callback runs first, then the
                // activity finishes and the process exits with status 0. Any other code leaves the
                // game running.
                if (code == 10001) {
                    exitCallBack.exit();
                    activity.finish();
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
