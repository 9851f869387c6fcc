/*
 * Login view whose two success hooks default to doing nothing, so implementers override only what
 * they use.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseView;

public interface UserView extends BaseView {
    default void onLoginSuccess(UserBean userResponseBean) {
    }

    default void onOperatorLoginSuccess(UserBean userResponseBean) {
    }
}
