/*
 * Runs an in-app purchase. pay creates an order on the server and opens the payment dialog with
 * the returned PayBean. pollOrder schedules OrderPollTask, keyed by the order's out_trade_no, to
 * query the order's status. OrderQueryCallback reports a paid order to the SDK callback, removes
 * the stored order, cancels the schedule and may send a statistics event; an unpaid status
 * schedules another round through pollOrder.
 */
package com.pridevio;

import android.app.Activity;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.ThreadPoolUtil;

public class PayHandler {
    public Activity activity;

    public PayHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付
     */
    public void pay(YLPayParams payParams) {
        // The progress indicator shown here is dismissed only in onResult, not in onSuccess or
        // onFail.
        YLManager.getInstance().showProgress(activity);
        RequestManager.getInstance().createPayOrder(payParams, new ResponseHandler<BaseBean<PayBean>>() {
            @Override
            public void onSuccess(BaseBean<PayBean> response) {
                super.onSuccess(response);
                Log.d("paybean:" + response.getResult().getOut_trade_no());
                new PayDialogFragment.Builder().setPayBean(response.getResult()).build().showIn(activity);
            }

            @Override
            public void onFail(BaseBean<PayBean> response) {
                // The failure popup is shown on the manager's current activity rather than on the
                // activity passed to the constructor.
                new TextPopupDialog(YLManager.getInstance().getActivity()).showPopup(1, response.getMsg());
            }

            @Override
            public void onResult(String json, BaseBean<PayBean> o) {
                YLManager.getInstance().dismissProgress();
            }
        });
    }

    public void pollOrder(PayBean payBean, PayResultBean payResultBean) {
        // When the scheduler gives up, it calls onFail, which reports -150 to the game and deletes
        // the stored order for the current user.
        ThreadPoolUtil.loopOrderSchedule(payBean.getOut_trade_no(), new OrderPollTask(this, payBean), new MethodPasserCallback() {
            @Override
            public void onFail() {
                YLManager.getInstance().sdkCallBack.onPayResult(-150);
                PrefsStore.removePayOrder(YLManager.getInstance().getUserBean().getUid(), payBean.getOut_trade_no());
            }
        });
    }

    /**
     * 轮询订单支付状态任务
     */
    public static class OrderPollTask implements Runnable {
        public final PayHandler handler;
        public final PayBean payBean;

        public OrderPollTask(PayHandler handler, PayBean payBean) {
            this.handler = handler;
            this.payBean = payBean;
        }

        @Override
        public void run() {
            RequestManager.getInstance().queryPayResult(payBean, new OrderQueryCallback(this));
        }

        public static class OrderQueryCallback implements ApiCallback<BaseBean<PayResultBean>> {

            public final OrderPollTask pollTask;

            public OrderQueryCallback(OrderPollTask pollTask) {
                this.pollTask = pollTask;
            }

            @Override
            public void onResult(String json, BaseBean<PayResultBean> response) {
                // A null response, or a code other than CODE_OK, does nothing here, so this
                // callback schedules no further query in that case.
                if (response != null && response.getCode() == ResultCodes.CODE_OK) {
                    PayResultBean payResultBean = response.getResult();
                    if (payResultBean.getStatus() > 0) {
                        //支付成功
                        Log.d("订单：《" + pollTask.payBean.getOut_trade_no() + "》 支付成功");
                        // A status above 0 reports -153, drops the order from storage and cancels
                        // its schedule by trade number.
                        YLManager.getInstance().sdkCallBack.onPayResult(-153);
                        PrefsStore.removePayOrder(YLManager.getInstance().getUserBean().getUid(), pollTask.payBean.getOut_trade_no());
                        ThreadPoolUtil.cancelableLoopOrderSchedule(pollTask.payBean.getOut_trade_no());
                        if (payResultBean.getIs_report() == 1) {
                            // The amount sent is the money truncated to int and raised to at least
                            // 1; for example, 0.5 becomes 0 and is sent as 1.
                            XJStatistics.getInstance().pay(payResultBean.getProductname(), payResultBean.getProductid(), String.valueOf(payResultBean.getDtorid()), true, Math.max((int) payResultBean.getMoney(), 1), pollTask.payBean.getOut_trade_no());
                        }
                    } else {
                        //未支付,继续轮询
                        pollTask.handler.pollOrder(pollTask.payBean, payResultBean);
                        Log.d("支付查询订单号：" + pollTask.payBean.getOut_trade_no() + ",失败");
                    }
                }
            }

        }

    }
}
