/*
 * Adds two optional callbacks to BaseView, for cancellation and phone changes, both empty by
 * default.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseView;

public interface SdkView extends BaseView {
    default void onAccountCancelled() {
    }

    default void onPhoneChanged(UserBean userBean) {

    }
}
