/*
 * Reports a registration to XJStatistics with the stored type and channel: after currency data
 * only when getIsReg() is 1, and after any failure regardless of the message.
 */
package com.pridevio;

import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.plugins.XJStatistics;

public class RegisterCallback implements LoginException {
  public final String type;
  public final String channel;

  public RegisterCallback(PaymentListener callback, String type, String channel) {
    this.type = type;
    this.channel = channel;
  }

  @Override
  public void onCurrencyData(CurrencyDataBean loginData) {
    int isReg = loginData.getIsReg();
    // Any other flag value, such as 0, records nothing.
    if (isReg == 1) {
      XJStatistics.getInstance().registered(type, channel);
    }
  }

  @Override
  public void onFailure(String e) {
    XJStatistics.getInstance().registered(type, channel);
  }
}
