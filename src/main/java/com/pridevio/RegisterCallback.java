package com.pridevio;

import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.plugins.XJStatistics;

public class RegisterCallback implements LoginException {
  /**
   * Passed unchanged to registered() on both the success and failure paths.
   */
  public final String first;
  public final String second;

  public RegisterCallback(PaymentListener callback, String seat, String cell) {
    this.first = seat;
    this.second = cell;
  }

  @Override
  public void onCurrencyData(CurrencyDataBean loginData) {
    int isReg = loginData.getIsReg();
    // Registration is recorded only when the server marks the login as a new registration (1).
    if (isReg == 1) {
      XJStatistics.getInstance().registered(first, second);
    }
  }

  @Override
  public void onFailure(String e) {
    XJStatistics.getInstance().registered(first, second);
  }
}
