package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseView;

public interface SdkView extends BaseView {
    default void onReady() {
    }

    default void onUserLoaded(UserBean userBean) {

    }
}
