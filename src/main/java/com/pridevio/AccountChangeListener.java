/*
 * Callbacks for account changes: a phone rebind delivers the updated UserBean, and account
 * cancellation reports success without data.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

public interface AccountChangeListener extends BaseOnDetailListener {
    //换绑手机成功
    void onSuccessChangePhone(UserBean userBean);
    //注销账号
    void onSuccessAccountCancellation();


}
