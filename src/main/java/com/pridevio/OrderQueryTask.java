/*
 * Queries the payment state of one order and acts on the answer. A bean with code CODE_OK and a
 * status above 0 counts as paid: the SDK callback gets -153, the stored order for the current user
 * is cleared, the order's loop schedule is cancelled, and the payment is sent to statistics when
 * is_report is 1. A status of 0 or below hands the order and result to presenter.pollOrder. A null
 * bean or any other code does nothing.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.ThreadPoolUtil;

public class OrderQueryTask implements Runnable{
    private final PayPresenter presenter;
    private final PayBean payBean;

    public OrderQueryTask(PayPresenter presenter, PayBean payBean) {
        this.presenter = presenter;
        this.payBean = payBean;
    }

    @Override
    public void run() {
        final HistoryAccountRemover apiManager = HistoryAccountRemover.getInstance();
        apiManager.queryPayOrder(payBean, new ResultCallback3<BaseBean<PayResultBean>>() {
            @Override
            public void onBeanResponse(String key, BaseBean<PayResultBean> bean) {
                if (null != bean && bean.getCode() == ResultCodes.CODE_OK) {
                    PayResultBean payResultBean = bean.getResult();
                    if (payResultBean.getStatus() > 0) {
                        Log.d("订单：《" + payBean.getOut_trade_no() + "》 支付成功");
                        YLManager.getInstance().sdkCallBack.onPayResult(-153);
                        SmsLoginManager.clearOrder(YLManager.getInstance().getUserBean().getUid(), payBean.getOut_trade_no());
                        ThreadPoolUtil.cancelableLoopOrderSchedule(payBean.getOut_trade_no());
                        if (payResultBean.getIs_report() == 1) {
                            // Money is cast to int and never reported below 1, so 0 reports 1.
                            XJStatistics.getInstance().pay(payResultBean.getProductname(), payResultBean.getProductid(), String.valueOf(payResultBean.getDtorid()), true, Math.max((int) payResultBean.getMoney(), 1), payBean.getOut_trade_no());
                        }
                    } else {
                        presenter.pollOrder(payBean, payResultBean);
                        Log.d("支付查询订单号：" + payBean.getOut_trade_no() + ",失败");
                    }
                }
            }
        });
    }
}
