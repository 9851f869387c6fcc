package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

/**
 *  支付监听
 */
public interface PaymentListener extends BaseOnDetailListener {

  /**
   * Called on a successful channel order notification.
   */
  void onSuccessChannelOrderNotify(PayBean order);
  /**
   * Called with the bean of a channel order after it is created.
   */
  void onSuccessChannelCreateOrder(PayBean payBean);
}
