/*
 * Adds two login-success callbacks, each given the logged-in UserBean, to the base detail
 * listener.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

/**
 * Login results of the one-key (operator) login and the channel login.
 */
public interface GameApiListener extends BaseOnDetailListener {
    void onSuccessPhoneNumberOperatorLogin(UserBean user);

    void onSuccessChannelLogin(UserBean user);
}
